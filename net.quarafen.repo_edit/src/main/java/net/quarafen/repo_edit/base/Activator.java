package net.quarafen.repo_edit.base;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The activator of the repo_edit bundle.
 */
public class Activator extends AbstractUIPlugin
{
    public static final String PLUGIN_ID = "net.quarafen.repo_edit"; //$NON-NLS-1$

    //The shared instance.
    private static Activator plugin;

    public void start(BundleContext context) throws Exception
    {
        super.start(context);
        plugin = this;
    }

    public void stop(BundleContext context) throws Exception
    {
        plugin = null;
        super.stop(context);
    }

    /**
     * Returns the shared instance, null before start and after stop.
     */
    public static Activator getDefault()
    {
        return plugin;
    }

    /**
     * True when the platform runs with the debug option net.quarafen.repo_edit/debug set.
     */
    public static boolean isTracing()
    {
        return plugin != null && plugin.isDebugging();
    }

    public static void logError(String message, Throwable ex)
    {
        log(IStatus.ERROR, message, ex);
    }

    public static void logInfo(String message, Throwable ex)
    {
        log(IStatus.INFO, message, ex);
    }

    /**
     * Writes to the bundle's log; the log is reached through the platform, so this works before
     * start and after stop too.
     */
    public static void log(int severity, String message, Throwable ex)
    {
        Platform.getLog(Activator.class).log(new Status(severity, PLUGIN_ID, message, ex));
    }
}
