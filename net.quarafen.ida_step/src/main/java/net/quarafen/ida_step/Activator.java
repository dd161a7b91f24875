/*
 * Keeps a static reference to the running plug-in instance and creates an EditorHistory on demand.
 * On start it registers IdaStepProtocolHandler as a URL stream handler service, and on stop it
 * clears the shared state and unregisters that service before the superclass shuts down.
 */
package net.quarafen.ida_step;

import java.util.Hashtable;

import net.quarafen.ida_step.installation.IdaStepProtocolHandler;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;
import org.osgi.service.url.URLConstants;
import org.osgi.service.url.URLStreamHandlerService;

/**
 * The main plugin class to be used in the desktop.
 */
public class Activator extends AbstractUIPlugin
{
    public static final String PLUGIN_ID = "net.quarafen.ida_step";

    //The shared instance.
    private static Activator plugin;

    private EditorHistory editorHistory;
    private ServiceRegistration<URLStreamHandlerService> protocolHanlerSvc;

    /**
     * The constructor.
     */
    public Activator()
    {
        // getDefault and logError read this static field until stop sets it back to null.
        plugin = this;
    }

    public void start(BundleContext context) throws Exception
    {
        super.start(context);

        // The URL_HANDLER_PROTOCOL property holds a one-element array, so the handler is offered
        // to the URL handlers service for the IdaStepProtocolHandler.PROTOCOL scheme only.
        Hashtable<String, String[]> properties = new Hashtable<>(1);
        properties.put(URLConstants.URL_HANDLER_PROTOCOL, new String[] {IdaStepProtocolHandler.PROTOCOL});
        protocolHanlerSvc = context.registerService(URLStreamHandlerService.class, new IdaStepProtocolHandler(), properties);
    }

    /**
     * This method is called when the plug-in is stopped
     */
    public void stop(BundleContext context) throws Exception
    {
        plugin = null;
        editorHistory = null;

        // The registration stays null if start failed before registerService completed.
        if(protocolHanlerSvc != null)
            protocolHanlerSvc.unregister();

        super.stop(context);
    }

    public EditorHistory getEditorHistory()
    {
        // A new history is built on first use, and again after stop has discarded the previous
        // one.
        if(editorHistory == null)
            editorHistory = new EditorHistory();
        return editorHistory;
    }

    /**
     * Returns the shared instance.
     */
    public static Activator getDefault()
    {
        return plugin;
    }

    public static void logError(String message, Throwable ex)
    {
        // The status carries code 0 and the plug-in id.
        Activator.getDefault().getLog().log(new Status(IStatus.ERROR, PLUGIN_ID, 0, message, ex));
    }
}
