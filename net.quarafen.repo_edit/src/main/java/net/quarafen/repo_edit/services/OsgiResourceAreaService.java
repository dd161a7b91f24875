/*
 * Manages a per-installation resource area beside the configuration area, and makes sure the
 * platform configuration has an updatable site. handleResourceAreaIfAvailable locks the directory
 * that holds all resource areas and records the current install location in this area's
 * install-areas.properties. It then deletes sibling areas that no existing installation other than
 * the current one still lists. addUpdatableSiteIfMissing works independently: when no configured
 * site is updatable, it adds a managed site in a site folder next to the configuration area.
 */
package net.quarafen.repo_edit.services;

import java.io.Closeable;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.nio.channels.FileLock;
import java.util.Map;
import java.util.Properties;

import net.quarafen.repo_edit.base.Activator;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.osgi.service.datalocation.Location;
import org.eclipse.update.configurator.ConfiguratorUtils;
import org.eclipse.update.configurator.IPlatformConfiguration;
import org.eclipse.update.configurator.IPlatformConfiguration.IFeatureEntry;
import org.eclipse.update.configurator.IPlatformConfiguration.ISiteEntry;
import org.eclipse.update.configurator.IPlatformConfiguration.ISitePolicy;

/**
 * This service handles disposable resource area in OSGI applications. 
 * It protects resource area from removal if it belongs to some other application  
 */
public class OsgiResourceAreaService {

    /**
     * Name of the properties file kept in each resource area; its keys are install-area paths.
     */
    static final String INSTALL_AREAS_PROPERTIES_FILE_NAME = "install-areas.properties";
    /**
     * Value stored against each install path; entries with any other value are ignored when
     * deciding whether to keep an area.
     */
    static final String INSTALL_AREA_MARK = "install-area";

    public boolean addUpdatableSiteIfMissing() throws IOException {

        IPlatformConfiguration platformConfiguration = ConfiguratorUtils
                .getCurrentPlatformConfiguration();

        ISiteEntry[] sites = platformConfiguration.getConfiguredSites();
        for (ISiteEntry site : sites) {

            // if there is an updateable site we have nothing to do, return.
            if (site.isUpdateable()) {
                return false;
            }
        }

        // The directory is created under the configuration area's parent, so the URL climbs one
        // level from platform:/config to match it.
        String siteInstallDirUrl = createSiteInstallDirUrl();

        // Read before the new site is configured, so the loop below unconfigures exactly the
        // features that were configured beforehand.
        IFeatureEntry[] featureEntries = platformConfiguration
                .getConfiguredFeatureEntries();

        ISitePolicy sitePolicy = platformConfiguration.createSitePolicy(
                ISitePolicy.MANAGED_ONLY, new String[] {});

        ISiteEntry newSite = platformConfiguration.createSiteEntry(new URL(
                siteInstallDirUrl), sitePolicy);

        platformConfiguration.configureSite(newSite);

        // unconfigure all features...
        for (int i = 0; i < featureEntries.length; i++) {
            IFeatureEntry featureEntry = featureEntries[i];
            platformConfiguration.unconfigureFeatureEntry(featureEntry);
        }

        // Nothing is persisted until save; returning true tells the caller the configuration
        // changed.
        platformConfiguration.save();
        return true;
    }

    private static String createSiteInstallDirUrl() {
        File configDir = locationToFile(Platform.getConfigurationLocation());
        if (configDir == null) {
            return null;
        }
        File siteInstallDir = new File(configDir.getParentFile(), "site");
        // mkdirs returns false when the directory already exists, so isDirectory separates that
        // case from a real failure.
        if (!siteInstallDir.mkdirs() && !siteInstallDir.isDirectory()) {
            return null;
        }
        return "platform:/config/../site/";
    }

    public void handleResourceAreaIfAvailable() throws IOException {
        String resourceAreaDirectory = getResourceAreaDirectory();
        if (resourceAreaDirectory == null) {
            return;
        }
        File resourceAreaDirFile = new File(resourceAreaDirectory);

        File resouceAreaTopDirectory = resourceAreaDirFile.getParentFile();
        Closeable closeableToken = null;
        // Up to 30 attempts 100 ms apart, about three seconds in all; an interrupt only cuts one
        // wait short.
        for (int i = 0; i < 30; i++) {
            closeableToken = tryLockDirectory(resouceAreaTopDirectory);
            if (closeableToken != null) {
                break;
            }
            try {
                // retry after timeout
                Thread.sleep(100);
            } catch (InterruptedException e) {
                //noop
            }
        }
        // cannot lock
        if (closeableToken == null) {
            Activator.logError("Failed to lock resources area", null);
            return;
        }
        try {

            // Returning here still runs the finally block, so the lock is released.
            File installAreaPathFile = locationToFile(Platform.getInstallLocation());
            if (installAreaPathFile == null) {
                return;
            }
            saveInstallAreaPath(installAreaPathFile, resourceAreaDirFile);

            File configAreaPathFile = locationToFile(Platform
                    .getConfigurationLocation());

            // Cleanup runs while the lock is still held, so two callers of this method never
            // register and delete areas at the same time.
            removeStaleResourceAreaDirs(installAreaPathFile, configAreaPathFile,
                    resouceAreaTopDirectory);
        } finally {
            closeableToken.close();
        }
    }

    /**
     * Returns the configuration area's parent as an OS path. It returns null when either location
     * is not on the local file system or the install area is a prefix of it. For example, install
     * /opt/app with config /opt/app/configuration gives null, while config
     * /home/u/.app/x/configuration gives /home/u/.app/x.
     */
    private static String getResourceAreaDirectory() throws IOException {
        URL potentialResourceAreaLocation = FileLocator
                .toFileURL(new URL("platform:/config/../"));
        URL installAreaLocation = FileLocator
                .toFileURL(new URL("platform:/base/./"));

        IPath potentialResourceAreaPath = urlToPath(potentialResourceAreaLocation);
        if (potentialResourceAreaPath == null) {
            return null;
        }

        IPath installAreaPath = urlToPath(installAreaLocation);
        if (installAreaPath == null) {
            return null;
        }

        if (installAreaPath.isPrefixOf(potentialResourceAreaPath)) {
            return null;
        }

        return potentialResourceAreaPath.toOSString();
    }

    /**
     * Only file URLs map to a path; any other protocol yields null, which callers treat as no
     * resource area.
     */
    private static IPath urlToPath(URL url) {
        if (!"file".equals(url.getProtocol())) {
            return null;
        }
        File urlFile = new File(url.getFile());
        return new Path(urlFile.toString());
    }

    private static File locationToFile(Location location) {
        URL locationUrl = location.getURL();
        if (locationUrl == null || !"file".equals(locationUrl.getProtocol())) {
            return null;
        }
        return new File(locationUrl.getFile());
    }

    private static void saveInstallAreaPath(File installAreaPathFile,
            File resourceAreaDirFile) throws IOException {
        Properties installAreas = loadInstallAreas(resourceAreaDirFile);
        // setProperty returns the previous value, so an already marked path means the file is
        // taken as up to date and not rewritten; otherwise the whole set is written back.
        if (INSTALL_AREA_MARK.equals(installAreas.setProperty(
                installAreaPathFile.toString(), INSTALL_AREA_MARK))) {
            // property has been already set.
            // Assume it is already saved in the properties file
            // nothing to do
            return;
        }
        storeInstallAreas(installAreas, resourceAreaDirFile);

    }

    private static Closeable tryLockDirectory(File directory) throws IOException {
        if (!directory.isDirectory()) {
            return null;
        }
        // The lock is taken on a .lock file inside the directory, which rw mode creates if absent.
        File lockFile = new File(directory, ".lock");
        boolean succeeded = false;
        RandomAccessFile raFile = new RandomAccessFile(lockFile, "rw");
        try {
            // Exclusive lock on the first byte; tryLock returns null instead of waiting when
            // another process holds it.
            FileLock lock = raFile.getChannel().tryLock(0, 1, false);
            succeeded = lock != null && lock.isValid();
            // On success the open file is the token: closing it releases the lock, so it stays
            // open until the caller closes it.
            return (succeeded ? raFile : null);
        } catch (IOException e) {
            return null;
        } finally {
            if (!succeeded) {
                raFile.close();
            }
        }
    }

    private static void removeStaleResourceAreaDirs(File installAreaPathFile,
            File configAreaPathFile, File resouceAreaTopDirectory) throws IOException {
        // The directory containing the configuration area is this installation's own area, and the
        // filter skips it.
        final File configAreaParent = configAreaPathFile.getParentFile();
        File[] resourceAreaDirs = resouceAreaTopDirectory
                .listFiles(new FileFilter() {
                    public boolean accept(File pathname) {
                        return OsgiResourceAreaService.acceptResourceAreaDirectory(configAreaParent, pathname);
                    }
                });
        for (File resourceAreaDir : resourceAreaDirs) {
            Properties installAreas = loadInstallAreas(resourceAreaDir);
            boolean keepResourceArea = false;
            // An area is kept only if some marked path still exists and differs from the current
            // install; entries for a deleted /opt/old plus the current install leave it unkept, so
            // it is deleted.
            for (Map.Entry<?, ?> installAreaEntry : installAreas.entrySet()) {
                if (!INSTALL_AREA_MARK.equals(installAreaEntry.getValue())) {
                    continue;
                }
                File installAreaDir = new File(installAreaEntry.getKey()
                        .toString());
                if (!installAreaDir.exists()) {
                    continue;
                }
                if (installAreaDir.equals(installAreaPathFile)) {
                    continue;
                }
                keepResourceArea = true;
                break;
            }
            if (!keepResourceArea) {
                deleteDirectoryRecursively(resourceAreaDir);
            }
        }
    }

    /**
     * Package-private and static so the anonymous filter can call it; a candidate must be a
     * directory holding a readable install-areas.properties.
     */
    static boolean acceptResourceAreaDirectory(File configAreaParent,
            File pathname) {
        if (!pathname.isDirectory()) {
            return false;
        }
        File installAreasPropertiesFile = new File(pathname,
                INSTALL_AREAS_PROPERTIES_FILE_NAME);
        if (!installAreasPropertiesFile.isFile()) {
            return false;
        }
        if (!installAreasPropertiesFile.canRead()) {
            return false;
        }
        if (configAreaParent.equals(pathname)) {
            // this is the directory we started with
            return false;
        }
        return true;
    }

    /**
     * A missing or unreadable file yields an empty Properties, which makes an area look unused.
     */
    private static Properties loadInstallAreas(File resourceAreaDir)
            throws FileNotFoundException, IOException {
        Properties installAreas = new Properties();
        File installAreaPropertyFile = new File(resourceAreaDir,
                INSTALL_AREAS_PROPERTIES_FILE_NAME);
        if (!installAreaPropertyFile.isFile() || !installAreaPropertyFile.canRead()) {
            return installAreas;
        }
        InputStream installAreasIn = new FileInputStream(installAreaPropertyFile);
        try {
            installAreas.load(installAreasIn);
        } finally {
            installAreasIn.close();
        }
        return installAreas;
    }

    private static void storeInstallAreas(Properties installAreas,
            File resourceAreaDir) throws IOException {
        // Overwrites the file with the full property set, including the entries loaded earlier.
        OutputStream installAreasOut = new FileOutputStream(new File(
                resourceAreaDir, INSTALL_AREAS_PROPERTIES_FILE_NAME));
        try {
            installAreas.store(installAreasOut, null);
        } finally {
            installAreasOut.close();
        }
    }

    /**
     * Depth first: listFiles returns null for a plain file, which ends the recursion. Only the top
     * delete's result is returned, so a failed child shows up only as that final delete failing.
     */
    static boolean deleteDirectoryRecursively(File directoryToBeDeleted) {
        File[] allContents = directoryToBeDeleted.listFiles();
        if (allContents != null) {
            for (File file : allContents) {
                deleteDirectoryRecursively(file);
            }
        }
        return directoryToBeDeleted.delete();
    }
}
