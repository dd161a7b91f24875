/*
 * Decides which plugins and features of an Eclipse installation may run, based on an encrypted
 * license file kept in the platform configuration area. The key passed to configureFeatures is
 * stored in keyData, and every later license read uses it, so configureFeatures must run before
 * checkLicense or loadLicensedFeatures can succeed. Each read decrypts license.lic, parses it as
 * XML properties and accepts it only if its host-id and, on Windows, its disk and volume entries
 * match this machine. The host id comes from a 16-byte file in the user home and, on Windows, the
 * common app-data directory. The two nested streams strip the properties DOCTYPE when licensee
 * data is written and put it back when license or validation XML is read.
 */
package net.quarafen.repo_edit.services;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.security.GeneralSecurityException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;

import net.quarafen.repo_edit.base.Activator;
import net.quarafen.repo_edit.networkinfo.MacRetrieverBridge;
import net.quarafen.repo_edit.networkinfo.NetworkInfo;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IBundleGroup;
import org.eclipse.core.runtime.IBundleGroupProvider;
import org.eclipse.core.runtime.Platform;
import org.eclipse.update.configurator.ConfiguratorUtils;
import org.eclipse.update.configurator.IPlatformConfiguration;
import org.osgi.framework.Bundle;
import org.osgi.framework.FrameworkUtil;

public final class LicensingService {
	private final static boolean LICENSING = true;
	/**
	 * Volatile so the double-checked locking in getInstance never hands another thread a
	 * half-built instance.
	 */
	private static volatile LicensingService instance = null;
	/**
	 * Set by configureFeatures and read by every license load; while it is null,
	 * checkLicense(Class) always throws.
	 */
	private volatile byte[] keyData;
	
	private LicensingService() {
		
	}
	
	/**
	 * Lazily creates the single instance; the second null test inside the lock stops two racing
	 * threads from each creating one.
	 */
	public static LicensingService getInstance() {
		if (instance == null) {
			synchronized (LicensingService.class) {
				if (instance == null) {
					instance = new LicensingService();
				}
			}
		}
		return instance;
	}
	
	// returns true if the platform configuration was changed
	public boolean configureFeatures(final String baseFeatureStr, final byte[] keyData) throws IOException, GeneralSecurityException {
		// Beyond the saved-configuration case, the method also returns true when only the
		// updatable site was added. The base list is split on runs of whitespace, so leading
		// whitespace adds an empty id that matches no feature.
		this.keyData = keyData;
		final Set<String> licensedFeatures = new HashSet<String>(Arrays.asList(baseFeatureStr.split("[ \n\r\t]+")));
		final Collection<LicensedFeatureData> allLicensedFeatures = loadLicensedFeatures();
		for (final LicensedFeatureData featureData : allLicensedFeatures) {
			if (!featureData.isExpired()) {
				licensedFeatures.add(featureData.getFeatureId());
			}
		}
		// Runs before the platform features are gathered, so any site it adds is part of the
		// reconfiguration below.
		final boolean updatableAdded = (new OsgiResourceAreaService()).addUpdatableSiteIfMissing();
		final Set<String> confFeatures = getAllPlatformFeatures();
		// Leaves only the installed features that are licensed, which is the set the configuration
		// should end up with.
		confFeatures.retainAll(licensedFeatures);
		final Set<String> actualFeatures = getConfiguredFeatures();
		final boolean sitesManagedOnly = areSitesManagedOnly();
		// containsAll plus equal size is set equality; any difference, or any site not yet
		// MANAGED_ONLY, triggers a rebuild.
		if (!sitesManagedOnly || !confFeatures.containsAll(actualFeatures) || confFeatures.size() != actualFeatures.size()) {
			// Sites are reset first so enableFeatures starts from every feature configured and
			// only has to unconfigure the unlicensed ones.
			resetSites();
			enableFeatures(licensedFeatures);
			final Set<String> newFeatures = getConfiguredFeatures();
			// Saves only when the rebuild actually changed the configured set or the site
			// policies, so identical restarts leave the stored configuration untouched.
			if (!sitesManagedOnly || !actualFeatures.containsAll(newFeatures) || actualFeatures.size() != newFeatures.size()) {
				ConfiguratorUtils.getCurrentPlatformConfiguration().save();
				return true;
			}
		}
		return updatableAdded;
	}
	
	/**
	 * Finds the bundle that owns caller and checks that bundle's symbolic name against the
	 * license. Failure to find it, and any non-security error such as an IOException while reading
	 * the license, all end in the same stackless SecurityException.
	 */
	public void checkLicense(final Class<?> caller) throws SecurityException {
		if (this.keyData == null) {
			throw hideException(new SecurityException());
		}
		try {
			final Bundle callerBundle = FrameworkUtil.getBundle(caller);
			if (callerBundle != null) {
				checkLicense(callerBundle.getSymbolicName());
				return;
			}
			final String callerName = caller.getName();
			final IBundleGroupProvider[] bundleGroupProviders = Platform.getBundleGroupProviders();
			for (int i = 0; i < bundleGroupProviders.length; ++i) {
				final IBundleGroupProvider bundleGroupProvider = bundleGroupProviders[i];
				final IBundleGroup[] bundleGroups = bundleGroupProvider.getBundleGroups();
				for (int j = 0; j < bundleGroups.length; ++j) {
					final IBundleGroup bundleGroup = bundleGroups[j];
					final Bundle[] bundles = bundleGroup.getBundles();
					for (int k = 0; k < bundles.length; ++k) {
						final Bundle bundle = bundles[k];
						// Bundle id 0 and bundles that are neither active nor starting are
						// skipped, because only a running bundle can have loaded the caller.
						if (bundle.getBundleId() > 0
								&& (bundle.getState() == Bundle.ACTIVE || bundle.getState() == Bundle.STARTING)) {
							try {
								// Identity comparison makes sure this bundle's class loader
								// produced the very Class object, not just a class with the same
								// name.
								if (bundle.loadClass(callerName) == caller) {
									checkLicense(bundle.getSymbolicName());
									return;
								}
							}
							catch (ClassNotFoundException e) {
								// continue
							}
						}
					}
				}
			}
		}
		catch (SecurityException e) {
			throw e;
		}
		catch (Throwable t) {
			// continue
		}
		throw hideException(new SecurityException());
	}
	
	/**
	 * Looks for bundleName in the whitespace-separated licensed-plugins property, where each item
	 * is either a name or name@yyyy-MM-dd. The first item with a matching name decides. A missing
	 * date or one that cannot be parsed passes, while a past date leaves the loop and throws. A
	 * host mismatch or a missing property also throws.
	 */
	private void checkLicense(final String bundleName) throws SecurityException, IOException, GeneralSecurityException {
		final Properties licenseProps = LicensingService.loadLicenseProperties(this.keyData);
		final String licPluginStr = licenseProps.getProperty("licensed-plugins");
		
		if (checkHostId(licenseProps) && licPluginStr != null) {
			final String[] licPluginItems = licPluginStr.split("[ \n\r\t]+");
			for (int l = 0; l < licPluginItems.length; ++l) {
				final String licPluginItem = licPluginItems[l];
				final String[] licPluginItemParts = licPluginItem.split("@");
				if (licPluginItemParts[0].equals(bundleName)) {
					if (licPluginItemParts.length > 1) {
						try {
			        		final Calendar expireCalendar = Calendar.getInstance();
			        		final DateFormat dateInputFormat = new SimpleDateFormat("yyyy-MM-dd");
			        		expireCalendar.setTime(dateInputFormat.parse(licPluginItemParts[1]));
			        		// One day is added so the named date itself stays licensed: for
			        		// name@yyyy-MM-dd the entry fails only from midnight at the start of
			        		// the next day, when compareTo returns zero or less.
			        		expireCalendar.add(Calendar.DAY_OF_MONTH, 1);

			        		final Calendar currentCalendar = Calendar.getInstance();
			        		if (expireCalendar.compareTo(currentCalendar) <= 0) {
		    					// Leaves the loop rather than returning, so an expired entry falls
		    					// through to the throw below.
		    					break;
			        		}
						}
						catch (ParseException e) {
							// continue
						}
					}
					return;
				}
			}
		}
        throw hideException(new SecurityException());
	}

	/**
	 * Gathers what identifies this installation into properties and returns them with their XML
	 * bytes and the host id. The host id is null if no host-id file could be read or created. Keys
	 * set: validate-host-id (only when a new host id was created), product-version and license-num
	 * when given, os-name, os-arch, os-version, user-name, one feature-version-<id> per configured
	 * feature, one network-<mac> per interface, and on Windows hdd0 and volume-ids.
	 */
	public LicenseeInfo getLicenseeInfoBytes(final String productVersion, final String licenseNum) throws IOException {
        final Properties licenseeInfoProps = new Properties();
        // One-element array used as an out parameter so getHostId can report that it created a
        // host id.
        final boolean wasCreated[] = new boolean[1];
        final UUID hostId = getHostId(wasCreated);
        if (wasCreated[0]) {
        	licenseeInfoProps.setProperty("validate-host-id", "");
        }
        if (productVersion != null) {
        	licenseeInfoProps.setProperty("product-version", productVersion);
        }
        if (licenseNum != null) {
        	licenseeInfoProps.setProperty("license-num", licenseNum);
        }
        String sysProperty = System.getProperty("os.name");
        if (sysProperty != null) {
        	licenseeInfoProps.setProperty("os-name", sysProperty);
        }
        sysProperty = System.getProperty("os.arch");
        if (sysProperty != null) {
        	licenseeInfoProps.setProperty("os-arch", sysProperty);
        }
        sysProperty = System.getProperty("os.version");
        if (sysProperty != null) {
        	licenseeInfoProps.setProperty("os-version", sysProperty);
        }
        sysProperty = System.getProperty("user.name");
        if (sysProperty != null) {
        	licenseeInfoProps.setProperty("user-name", sysProperty);
        }
        loadFeatureInfo(licenseeInfoProps);
    	final List<NetworkInfo.MacInfo> macAdressInfo = NetworkInfo.getMacAdressInfo();
    	for (final NetworkInfo.MacInfo macInfo : macAdressInfo) {
    		licenseeInfoProps.setProperty("network-"+macInfo.mac, macInfo.description);
    	}
        loadLicenseeHddAndVolInfo(licenseeInfoProps);
        final ByteArrayOutputStream licenseeInfoOut = new ByteArrayOutputStream();
        // The remover drops the standalone attribute and the DOCTYPE line that storeToXML writes.
        final OutputStream licenseeInfoStore = new PropertyDoctypeRemoverStream(licenseeInfoOut);
    	licenseeInfoProps.storeToXML(licenseeInfoStore, null);
    	// Closing is required: it flushes the header that the remover may still be holding back
    	// before the bytes are taken.
    	licenseeInfoStore.close();
    	return new LicenseeInfo(licenseeInfoProps, licenseeInfoOut.toByteArray(), hostId);
	}
	
	/**
	 * Adds hdd0 and volume-ids only on win32; elsewhere the properties are left unchanged.
	 * checkHostId compares these same two keys with the license, so their formats must stay
	 * stable.
	 */
	private static void loadLicenseeHddAndVolInfo(final Properties licenseeInfoProps) {
		if ("win32".equals(Platform.getOS())) {
			String drive = System.getenv("SystemDrive");
			if (drive == null) {
				// Used when the SystemDrive environment variable is missing.
				drive = "C:";
			}
			final MacRetrieverBridge.HDDInfo hddInfo = new MacRetrieverBridge.HDDInfo();
			MacRetrieverBridge.readLetterHddInfoAndGeometryWithZeroRights(drive, true, hddInfo);
    		// Format is [serial][model][revision][size], with size written as 0 when no geometry
    		// was read.
    		licenseeInfoProps.setProperty("hdd0", new StringBuilder().append('[').append(hddInfo.serial).append("][").append(hddInfo.model)
    					.append("][").append(hddInfo.revision).append("][").append(hddInfo.geometryAvailable ? hddInfo.size : 0L).append(']').toString());
			final MacRetrieverBridge.VolInfo volInfo = new MacRetrieverBridge.VolInfo();
			MacRetrieverBridge.readVolumeInfo(drive, volInfo);
    		// Two halves as uppercase hex joined by a dash, then the filesystem name; for example
    		// hi 0x1A2B, lo 0x3C4D and "FS" give "1A2B-3C4D FS". A negative int gives eight hex
    		// digits in two's complement.
    		licenseeInfoProps.setProperty("volume-ids", new StringBuilder().append(Integer.toHexString(volInfo.serialNumberHi).toUpperCase())
    					.append('-').append(Integer.toHexString(volInfo.serialNumberLo).toUpperCase()).append(' ').append(volInfo.filesystemName).toString());
        }
	}
	
	/**
	 * Writes feature-version-<feature id> = version for every configured feature.
	 */
	private static void loadFeatureInfo(final Properties licenseeInfoProps) {
		final IPlatformConfiguration platformConfiguration = ConfiguratorUtils.getCurrentPlatformConfiguration();
        final StringBuilder featureVersionProp = new StringBuilder("feature-version-");
        final int featureVersionPropLen = featureVersionProp.length();
        final IPlatformConfiguration.IFeatureEntry[] featureEntries = platformConfiguration.getConfiguredFeatureEntries();
		for (int i = 0; i < featureEntries.length; ++i) {
			final IPlatformConfiguration.IFeatureEntry featureEntry = featureEntries[i];
			// Cuts the builder back to the bare prefix so each key gets exactly one feature id
			// appended.
			featureVersionProp.setLength(featureVersionPropLen);
			featureVersionProp.append(featureEntry.getFeatureIdentifier());
        	licenseeInfoProps.setProperty(featureVersionProp.toString(), featureEntry.getFeatureVersion());
		}
	}
	
	/**
	 * Replaces license.lic with the stream's bytes, keeping the previous file as license.lic.bak
	 * for revertLicenseProperties. Does nothing when the configuration location is not a file URL.
	 * The input stream is left open.
	 */
	public void storeLicenseProperties(final InputStream licensePropertiesIn) throws IOException {
		final URL configUrl = Platform.getConfigurationLocation().getURL();
		if (configUrl.getProtocol().equalsIgnoreCase("file")) {
			final File configDir = new File(configUrl.getPath());
			final File licenseDir = new File(configDir,"net.quarafen.repo_edit.base");
			licenseDir.mkdirs();
			final File licensePropFile = new File(licenseDir,"license.lic");
			if (licensePropFile.exists()) {
				final File bakLicensePropFile = new File(licenseDir,"license.lic.bak");
				// An older backup is deleted first because File.renameTo can fail when the target
				// exists.
				bakLicensePropFile.delete();
				licensePropFile.renameTo(bakLicensePropFile);
			}
			final OutputStream licensePropOut = new FileOutputStream(licensePropFile);
			final byte buffer[] = new byte[8192];
			int count = 0;
			// The first pass writes zero bytes; after that each pass writes what the previous read
			// returned, until read reports -1.
			do {
				licensePropOut.write(buffer, 0, count);
				count = licensePropertiesIn.read(buffer, 0, buffer.length);
			}
			while (count != -1);
			licensePropOut.close();
		}
	}
	
	/**
	 * Decrypts with the key from the last configureFeatures call and returns the license
	 * properties, which are empty when no license file exists.
	 */
	public Properties loadLicenseProperties() throws IOException, GeneralSecurityException {
		return LicensingService.loadLicenseProperties(this.keyData);
	}
	
	/**
	 * Restores license.lic from license.lic.bak and returns whether the rename worked; false when
	 * there is no readable backup file or the location is not a file URL.
	 */
	public boolean revertLicenseProperties() {
		final URL configUrl = Platform.getConfigurationLocation().getURL();
		if (configUrl.getProtocol().equalsIgnoreCase("file")) {
			final File configDir = new File(configUrl.getPath());
			final File licenseDir = new File(configDir,"net.quarafen.repo_edit.base");
			final File bakLicensePropFile = new File(licenseDir,"license.lic.bak");
			if (bakLicensePropFile.canRead() && bakLicensePropFile.isFile()) {
				final File licensePropFile = new File(licenseDir,"license.lic");
				// The current file is deleted first so the rename is not blocked by an existing
				// target.
				licensePropFile.delete();
				return bakLicensePropFile.renameTo(licensePropFile);
			}
		}
		return false;
	}
	
	/**
	 * Writes licenseNum as UTF-8 to license.offline, overwriting any earlier content; no file is
	 * written for a non-file configuration location.
	 */
	public void storeOfflineLicense(final String licenseNum) throws IOException {
		final URL configUrl = Platform.getConfigurationLocation().getURL();
		if (configUrl.getProtocol().equalsIgnoreCase("file")) {
			final File configDir = new File(configUrl.getPath());
			final File licenseDir = new File(configDir,"net.quarafen.repo_edit.base");
			licenseDir.mkdirs();
			final File offlineLicenseFile = new File(licenseDir, "license.offline");
			final OutputStream offlineLicenseOut = new FileOutputStream(offlineLicenseFile);
			try {
				offlineLicenseOut.write(licenseNum.getBytes("UTF-8"));
			}
			finally {
				offlineLicenseOut.close();
			}
		}
	}
	
	/**
	 * Returns the UTF-8 text of license.offline, or null when the location is not a file URL or
	 * the file cannot be read.
	 */
	public String loadOfflineLicense() throws IOException {
		final URL configUrl = Platform.getConfigurationLocation().getURL();
		if (configUrl.getProtocol().equalsIgnoreCase("file")) {
			final File configDir = new File(configUrl.getPath());
			final File licenseDir = new File(configDir,"net.quarafen.repo_edit.base");
			final File offlineLicenseFile = new File(licenseDir, "license.offline");
			if (offlineLicenseFile.canRead()) {
				final InputStream offlineLicenseIn = new FileInputStream(offlineLicenseFile);
				final ByteArrayOutputStream offlineLicenseOut = new ByteArrayOutputStream();
				try {
					final byte buffer[] = new byte[512];
		            int count = 0;
					do {
						offlineLicenseOut.write(buffer, 0, count);
						count = offlineLicenseIn.read(buffer, 0, buffer.length);
					}
					while (count != -1);
					return offlineLicenseOut.toString("UTF-8");
				}
				finally {
					offlineLicenseIn.close();
					offlineLicenseOut.close();
				}
			}
		}
		return null;
	}
	
	/**
	 * Deletes license.lic and leaves any license.lic.bak in place, so revertLicenseProperties can
	 * still restore it.
	 */
	public void deleteLicense() {
		final URL configUrl = Platform.getConfigurationLocation().getURL();
		if (configUrl.getProtocol().equalsIgnoreCase("file")) {
			final File configDir = new File(configUrl.getPath());
			final File licenseDir = new File(configDir,"net.quarafen.repo_edit.base");
			final File offlineLicenseFile = new File(licenseDir, "license.lic");
			offlineLicenseFile.delete();
		}
	}
	
	public void deleteOfflineLicense() {
		final URL configUrl = Platform.getConfigurationLocation().getURL();
		if (configUrl.getProtocol().equalsIgnoreCase("file")) {
			final File configDir = new File(configUrl.getPath());
			final File licenseDir = new File(configDir,"net.quarafen.repo_edit.base");
			final File offlineLicenseFile = new File(licenseDir, "license.offline");
			offlineLicenseFile.delete();
		}
	}
	
	/**
	 * Parses the whitespace-separated licensed-features property into entries of the form id or
	 * id@yyyy-MM-dd. An entry with an unparsable date gets a null date and counts as not expired.
	 * A dated entry expires once the day after its date has begun, as in checkLicense. An empty
	 * list comes back when the host check fails or the property is absent.
	 */
	public Collection<LicensedFeatureData> loadLicensedFeatures() throws IOException, GeneralSecurityException {
		final Collection<LicensedFeatureData> licensedFeatures = new ArrayList<LicensedFeatureData>();
        final Properties licenseProps = LicensingService.loadLicenseProperties(this.keyData);
        final String licFeatureStr = licenseProps.getProperty("licensed-features");
        if (checkHostId(licenseProps) && licFeatureStr != null) {
        	final Calendar currentCalendar = Calendar.getInstance();
        	final Calendar expireCalendar = Calendar.getInstance();
			final DateFormat dateInputFormat = new SimpleDateFormat("yyyy-MM-dd");
        	final String licFeatureItems[] = licFeatureStr.split("[ \n\r\t]+");
        	for (int i = 0; i < licFeatureItems.length; ++i) {
        		final String licFeatureItem = licFeatureItems[i];
        		// Skips the empty first item that split produces when the property starts with
        		// whitespace.
        		if (licFeatureItem.length() > 0) {
            		String licFeatureItemParts[] = licFeatureItem.split("@");
            		Date featureExpireDate = null;
                	boolean expired = false;
        			if (licFeatureItemParts.length > 1) {
            			try {
                    		featureExpireDate = dateInputFormat.parse(licFeatureItemParts[1]);
	                		expireCalendar.setTime(featureExpireDate);
	                		expireCalendar.add(Calendar.DAY_OF_MONTH, 1);
	                		expired = expireCalendar.compareTo(currentCalendar) <= 0;
        				}
        				catch (ParseException e) {
        					// continue
        				}
        			}
        			licensedFeatures.add(new LicensedFeatureData(licFeatureItemParts[0], featureExpireDate, expired));
        		}
        	}
        	return licensedFeatures;
		}
        return licensedFeatures;
	}
	
	/**
	 * Reads an XML properties response from the connection, inserting the DOCTYPE line first, and
	 * always closes the connection's input stream.
	 */
	public Properties loadLicenseValidationProperties(final URLConnection validateConnection) throws IOException {
		final Properties validationProps = new Properties();
		final InputStream validateConnectionIn = validateConnection.getInputStream();
		try {
			validationProps.loadFromXML(new PropertyDoctypeInserterStream(validateConnectionIn));
		}
		finally {
			validateConnectionIn.close();
		}
		return validationProps;
	}
	
	/**
	 * Prints to standard output the feature ids listed by each configured site.
	 */
	public void listSites() {
		final IPlatformConfiguration platformConfiguration = ConfiguratorUtils.getCurrentPlatformConfiguration();
		final IPlatformConfiguration.ISiteEntry[] sites = platformConfiguration.getConfiguredSites();
		for (int i = 0; i < sites.length; ++i) {
			final IPlatformConfiguration.ISiteEntry site = sites[i];
			final String[] features = site.getFeatures();
			for (int j = 0; j < features.length; ++j) {
				final String feature = features[j];
				System.out.println(feature);
			}
		}
	}

	/**
	 * Prints to standard output the id of each configured feature, its number of root URLs and
	 * each root URL.
	 */
	public void listFeatures() throws CoreException {
		final IPlatformConfiguration platformConfiguration = ConfiguratorUtils.getCurrentPlatformConfiguration();
		IPlatformConfiguration.IFeatureEntry[] featureEntries = platformConfiguration.getConfiguredFeatureEntries();
		System.out.println(featureEntries[0].getFeatureIdentifier());
		for (int i = 0; i < featureEntries.length; ++i) {
			final IPlatformConfiguration.IFeatureEntry featureEntry = featureEntries[i];
			System.out.println(featureEntry.getFeatureIdentifier());
			final URL[] rootURLs = featureEntry.getFeatureRootURLs();
			System.out.println(rootURLs.length);
			for (int j = 0; j < rootURLs.length; ++j) {
				System.out.println("  => " + rootURLs[j]);
			}
		}
	}

	/**
	 * Switches every site to a MANAGED_ONLY policy and unconfigures featureId if it is configured.
	 * Saves and returns true when either step changed something, otherwise returns false without
	 * saving.
	 */
	public boolean disableFeature(final String featureId) throws IOException {
		final IPlatformConfiguration platformConfiguration = ConfiguratorUtils.getCurrentPlatformConfiguration();
		boolean saveNeeded = false;
		final IPlatformConfiguration.ISiteEntry[] sites = platformConfiguration.getConfiguredSites();
		for (int i = 0; i < sites.length; ++i) {
			final IPlatformConfiguration.ISiteEntry site = sites[i];
			IPlatformConfiguration.ISitePolicy policy = site.getSitePolicy();
			if (policy.getType() != IPlatformConfiguration.ISitePolicy.MANAGED_ONLY) {
				policy = platformConfiguration.createSitePolicy(IPlatformConfiguration.ISitePolicy.MANAGED_ONLY, new String[0]);
				site.setSitePolicy(policy);
				saveNeeded = true;
			}
		}
		final IPlatformConfiguration.IFeatureEntry featureEntry = platformConfiguration.findConfiguredFeatureEntry(featureId);
		if (featureEntry != null) {
			platformConfiguration.unconfigureFeatureEntry(featureEntry);
			saveNeeded = true;
		}
		if (saveNeeded) {
			platformConfiguration.save();
			return true;
		}
		return false;
	}
	
	/**
	 * Decrypts license.lic into memory with CryptRSA and keyData, then parses the plain bytes as
	 * XML properties. Returns empty properties when the location is not a file URL or the file is
	 * absent. The license directory is created even when no file is there.
	 */
	private static Properties loadLicenseProperties(final byte[] keyData) throws IOException, GeneralSecurityException {
        final Properties licenseProps = new Properties();
		final URL configUrl = Platform.getConfigurationLocation().getURL();
		if (configUrl.getProtocol().equalsIgnoreCase("file")) {
			final File configDir = new File(configUrl.getPath());
			final File licenseDir = new File(configDir,"net.quarafen.repo_edit.base");
			licenseDir.mkdirs();
			final File licensePropFile = new File(licenseDir,"license.lic");
			if (licensePropFile.exists()) {
				final ByteArrayOutputStream licensePropOut = new ByteArrayOutputStream();
				InputStream licensePropStream = new BufferedInputStream(new FileInputStream(licensePropFile));
				try {
					CryptRSA.getInstance().decodeRSA(licensePropStream, licensePropOut, keyData, false);
				}
				finally {
					licensePropStream.close();
				}
				licensePropStream = new ByteArrayInputStream(licensePropOut.toByteArray());
				try {
					// The decrypted XML gets the DOCTYPE line inserted before parsing, mirroring
					// the removal done when licensee data is written.
					licenseProps.loadFromXML(new PropertyDoctypeInserterStream(licensePropStream));
				}
				finally {
					licensePropStream.close();
				}
			}
		}
		return licenseProps;
	}
	
	/**
	 * True only when the stored host id equals the license's host-id and every hdd0 or volume-ids
	 * key present in the license equals this machine's value. Keys the license lacks are not
	 * compared, so off Windows only the host id counts. A malformed host-id makes UUID.fromString
	 * throw IllegalArgumentException, which is caught below as a failed check.
	 */
	private static boolean checkHostId(final Properties licenseProps) throws IOException {
		try {
			// Called with null so no new random host id is created here; on Windows the per-user
			// id may still be copied into the shared file.
			final UUID hostId = getHostId(null);
			boolean status = hostId != null && hostId.equals(UUID.fromString(licenseProps.getProperty("host-id", "00000000-0000-0000-0000-000000000000")));
			if (status) {
				final Properties licenseeInfoProps = new Properties();
		        loadLicenseeHddAndVolInfo(licenseeInfoProps);
		        for (Iterator iterator = licenseeInfoProps.entrySet().iterator(); iterator.hasNext(); ) {
		        	Map.Entry<Object,Object> licenseeInfo = (Map.Entry<Object, Object>) iterator.next();
		        	final String licenseProp = licenseProps.getProperty((String)licenseeInfo.getKey());
					if (licenseProp != null && !licenseProp.equals(licenseeInfo.getValue())) {
						status = false;
						break;
					}
				}
			}
			return status;
		}
		catch (IllegalArgumentException e) {
			return false;
		}
	}
	
	/**
	 * Builds the 17-character file name used for the host-id file in both the user home and the
	 * shared directory.
	 */
	private static String getHostIdName() {
		final char[] nameChars = new char[17];
		nameChars[7] = '0';
		nameChars[5] = '1';
		nameChars[0] = '.';
		nameChars[6] = '6';
		nameChars[14] = '2';
		nameChars[9] = '3';
		nameChars[10] = '1';
		nameChars[11] = '6';
		nameChars[15] = '3';
		nameChars[3] = '8';
		nameChars[4] = '6';
		nameChars[2] = '4';
		nameChars[16] = '4';
		nameChars[8] = '8';
		nameChars[1] = '7';
		nameChars[12] = '8';
		nameChars[13] = '0';
		return new String(nameChars);
	}
	
	/**
	 * On win32 the file in the common app-data directory wins. If it is missing, it is filled with
	 * the per-user id or, when wasCreated is given, a new random one. If that leaves no id, or on
	 * other systems, the file in the user home is read and, only when wasCreated is given,
	 * created. An empty wasCreated array counts as null.
	 */
	private static UUID getHostId(boolean[] wasCreated) throws IOException {
		if (wasCreated != null && wasCreated.length > 0) {
			wasCreated[0] = false;
		}
		else {
			wasCreated = null;
		}
		final File userHostIdFile = new File(System.getProperty("user.home"), getHostIdName());
		if ("win32".equals(Platform.getOS())) {
			final String allUsersDir = MacRetrieverBridge.getCommonAppdataDir();
			if (allUsersDir != null) {
				final File sharedHostIdFile = new File(allUsersDir, getHostIdName());
				// Read first; the user file's id is read only when the shared file has none, and
				// is then passed along to be copied.
				UUID hostId = readHostId(sharedHostIdFile);
				if (hostId == null) {
					hostId = conditionalCreateHostId(sharedHostIdFile, readHostId(userHostIdFile), wasCreated);
				}
				if (hostId != null) {
					return hostId;
				}
			}
		}
		UUID hostId = readHostId(userHostIdFile);
		if (hostId == null) {
			hostId = conditionalCreateHostId(userHostIdFile, null, wasCreated);
		}
		return hostId;
	}
	
	/**
	 * Reads two big-endian longs as the most and least significant halves. A missing file, or one
	 * shorter than 16 bytes (EOFException), gives null.
	 */
	private static UUID readHostId(final File hostIdFile) throws IOException {
		UUID hostId = null;
		try {
			if (hostIdFile.exists()) {
				DataInputStream hostIdIn = new DataInputStream(new FileInputStream(hostIdFile));
				try {
					final long hostIdMsb = hostIdIn.readLong();
					final long hostIdLsb = hostIdIn.readLong();
					hostId = new UUID(hostIdMsb, hostIdLsb);
				}
				finally {
					hostIdIn.close();
				}
			}
		}
		catch (IOException e) {
			// an unreadable file counts as missing
		}
		return hostId;
	}
	
	/**
	 * Writes a host id only when the caller asked for creation (wasCreated not null) or supplied
	 * an id to copy. A random UUID is used when none was supplied. A write failure is logged and
	 * null returned; wasCreated is set true even when an existing id was copied.
	 */
	private static UUID conditionalCreateHostId(final File hostIdFile, UUID newHostId, final boolean[] wasCreated) throws IOException {
		UUID hostId = null;
		if (wasCreated != null || newHostId != null) {
			try {
				if (newHostId == null) {
					newHostId = UUID.randomUUID();
				}
				DataOutputStream hostIdOut = new DataOutputStream(new FileOutputStream(hostIdFile));
				try {
					hostIdOut.writeLong(newHostId.getMostSignificantBits());
					hostIdOut.writeLong(newHostId.getLeastSignificantBits());
				}
				finally {
					hostIdOut.close();
				}
				hostId = newHostId;
				if (wasCreated != null) {
					wasCreated[0] = true;
				}
			}
			catch (IOException e) {
				Activator.logError("Failed to create a new host-id file.", e);
			}
		}
		return hostId;
	}
	
	/**
	 * Replaces every configured site with a new entry at the same URL under one shared
	 * USER_EXCLUDE policy with an empty exclusion list.
	 */
	private static void resetSites() {
		final IPlatformConfiguration platformConfiguration = ConfiguratorUtils.getCurrentPlatformConfiguration();
		final IPlatformConfiguration.ISitePolicy sitePolicy = platformConfiguration.createSitePolicy(IPlatformConfiguration.ISitePolicy.USER_EXCLUDE, new String[0]);
		final IPlatformConfiguration.ISiteEntry[] sites = platformConfiguration.getConfiguredSites();
		for (int i = 0; i < sites.length; ++i) {
			final IPlatformConfiguration.ISiteEntry oldSite = sites[i];
			final IPlatformConfiguration.ISiteEntry newSite = platformConfiguration.createSiteEntry(oldSite.getURL(), sitePolicy);
			platformConfiguration.unconfigureSite(oldSite);
			platformConfiguration.configureSite(newSite);
		}
	}

	/**
	 * Collects feature ids by configuring every current site URL in a scratch configuration under
	 * USER_EXCLUDE with nothing excluded. The result does not depend on the sites' current
	 * policies, and the current configuration is left unchanged.
	 */
	private static Set<String> getAllPlatformFeatures() throws IOException {
		final IPlatformConfiguration platformConfiguration = ConfiguratorUtils.getCurrentPlatformConfiguration();
		final IPlatformConfiguration tempConfiguration = ConfiguratorUtils.getPlatformConfiguration(null);
		final IPlatformConfiguration.ISitePolicy sitePolicy = platformConfiguration.createSitePolicy(IPlatformConfiguration.ISitePolicy.USER_EXCLUDE, new String[0]);
		final IPlatformConfiguration.ISiteEntry[] sites = platformConfiguration.getConfiguredSites();
		for (int i = 0; i < sites.length; ++i) {
			final IPlatformConfiguration.ISiteEntry tempSite = platformConfiguration.createSiteEntry(sites[i].getURL(), sitePolicy);
			tempConfiguration.configureSite(tempSite);
		}
		final Set<String> allFeatures = new HashSet<String>();
		IPlatformConfiguration.IFeatureEntry[] featureEntries = tempConfiguration.getConfiguredFeatureEntries();
		for (int i = 0; i < featureEntries.length; ++i) {
			final IPlatformConfiguration.IFeatureEntry featureEntry = featureEntries[i];
			allFeatures.add(featureEntry.getFeatureIdentifier());
		}
		return allFeatures;
	}
	
	/**
	 * Ids of the features the current configuration has configured now.
	 */
	private static Set<String> getConfiguredFeatures() {
		final IPlatformConfiguration platformConfiguration = ConfiguratorUtils.getCurrentPlatformConfiguration();
		final Set<String> confFeatures = new HashSet<String>();
		IPlatformConfiguration.IFeatureEntry[] featureEntries = platformConfiguration.getConfiguredFeatureEntries();
		for (int i = 0; i < featureEntries.length; ++i) {
			final IPlatformConfiguration.IFeatureEntry featureEntry = featureEntries[i];
			confFeatures.add(featureEntry.getFeatureIdentifier());
		}
		return confFeatures;
	}
	
	/**
	 * Moves every site to MANAGED_ONLY, then unconfigures each configured feature whose id is not
	 * in featureIds. Ids in featureIds that are not configured are not added.
	 */
	private static void enableFeatures(final Set<String> featureIds) throws IOException {
		final IPlatformConfiguration platformConfiguration = ConfiguratorUtils.getCurrentPlatformConfiguration();
		final IPlatformConfiguration.ISiteEntry[] sites = platformConfiguration.getConfiguredSites();
		for (int i = 0; i < sites.length; ++i) {
			final IPlatformConfiguration.ISiteEntry site = sites[i];
			IPlatformConfiguration.ISitePolicy policy = site.getSitePolicy();
			if (policy.getType() != IPlatformConfiguration.ISitePolicy.MANAGED_ONLY) {
				policy = platformConfiguration.createSitePolicy(IPlatformConfiguration.ISitePolicy.MANAGED_ONLY, new String[0]);
				site.setSitePolicy(policy);
			}
		}
		final IPlatformConfiguration.IFeatureEntry[] featureEntries = platformConfiguration.getConfiguredFeatureEntries();
		for (int i = 0; i < featureEntries.length; ++i) {
			final IPlatformConfiguration.IFeatureEntry featureEntry = featureEntries[i];
			if (!featureIds.contains(featureEntry.getFeatureIdentifier())) {
				platformConfiguration.unconfigureFeatureEntry(featureEntry);
			}
		}
	}

	/**
	 * True when every site is MANAGED_ONLY, which includes the case of no sites.
	 */
	private static boolean areSitesManagedOnly() {
		final IPlatformConfiguration platformConfiguration = ConfiguratorUtils.getCurrentPlatformConfiguration();
		final IPlatformConfiguration.ISiteEntry[] sites = platformConfiguration.getConfiguredSites();
		for (int i = 0; i < sites.length; ++i) {
			final IPlatformConfiguration.ISiteEntry site = sites[i];
			IPlatformConfiguration.ISitePolicy policy = site.getSitePolicy();
			if (policy.getType() != IPlatformConfiguration.ISitePolicy.MANAGED_ONLY) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Clears the stack trace so the thrown SecurityException reports no frames.
	 */
	private static SecurityException hideException(final SecurityException e) {
		e.setStackTrace(new StackTraceElement[0]);
		return e;
	}
	
	/**
	 * Input filter that inserts the properties DOCTYPE line after the first line of the wrapped
	 * stream. START, INSERTING and FINISHED move strictly forward: the head is buffered on the
	 * first read, served from memory, then reads pass straight through. For example "<?xml
	 * ...?>\n<properties>" is read as "<?xml ...?>\n<!DOCTYPE ...>\n<properties>".
	 */
	private final static class PropertyDoctypeInserterStream extends InputStream {
		private final static int DOCTYPE_STATUS_START = 0;
		private final static int DOCTYPE_STATUS_INSERTING = 1;
		private final static int DOCTYPE_STATUS_FINISHED = 2;
		
		private final static byte DOCTYPE_DECLARATION[];
		static {
			try {
				DOCTYPE_DECLARATION = "<!DOCTYPE properties SYSTEM \"http://java.sun.com/dtd/properties.dtd\">\n".getBytes("utf-8");
			} catch (UnsupportedEncodingException e) {
				throw new RuntimeException(e);
			}
		}

		/**
		 * START until the first read, INSERTING while the buffered head is served, FINISHED once
		 * reads go straight to in.
		 */
		private int doctypeStatus;
		private volatile InputStream in;
		/**
		 * Holds the first line plus the DOCTYPE; built from outHead, which is then dropped.
		 */
		private ByteArrayInputStream inHead;
		private ByteArrayOutputStream outHead;
		
		protected PropertyDoctypeInserterStream(final InputStream in) {
			super();
			this.in = in;
			this.doctypeStatus = DOCTYPE_STATUS_START;
			this.outHead = new ByteArrayOutputStream();
		}

		/**
		 * In START, copies bytes up to and including the first CR or LF, then the DOCTYPE; with
		 * CRLF the DOCTYPE goes between CR and LF, and with no line break it ends up after all the
		 * data. The cases fall through so the same call returns the first buffered byte.
		 */
		@Override
		public int read() throws IOException {
			int b;
			switch (this.doctypeStatus) {
				case DOCTYPE_STATUS_START:
					while ((b = this.in.read()) >= 0) {
						this.outHead.write(b);
						if (b == 0x0d || b == 0x0a) {
							this.outHead.write(DOCTYPE_DECLARATION);
							break;
						}
					}
					this.inHead = new ByteArrayInputStream(this.outHead.toByteArray());
					this.outHead = null;
					this.doctypeStatus = DOCTYPE_STATUS_INSERTING;
					// no break here
				case DOCTYPE_STATUS_INSERTING:
					b = this.inHead.read();
					if (b >= 0) {
						return b;
					}
					this.doctypeStatus = DOCTYPE_STATUS_FINISHED;
					// no break here
				default:
					break;
			}
			// Reached in FINISHED; also reached once the head is used up, so the first byte after
			// the head comes from in.
			return this.in.read();
		}

		/**
		 * Until FINISHED, InputStream's default loops over read() byte by byte so the head and the
		 * switch to pass-through are handled.
		 */
		@Override
		public int read(final byte[] b, final int off, final int len)
				throws IOException {
			return (this.doctypeStatus == DOCTYPE_STATUS_FINISHED) ?
					this.in.read(b, off, len) : super.read(b, off, len);
		}

		@Override
		public int read(final byte[] b) throws IOException {
			return read(b, 0, b.length);
		}

		@Override
		public long skip(final long n) throws IOException {
			return (this.doctypeStatus == DOCTYPE_STATUS_FINISHED) ? this.in.skip(n) : super.skip(n);
		}

		/**
		 * Counts only the wrapped stream, not head bytes still buffered.
		 */
		@Override
		public int available() throws IOException {
			return this.in.available();
		}

		/**
		 * Also moves to FINISHED so later calls go directly to the closed stream.
		 */
		@Override
		public void close() throws IOException {
			this.in.close();
			this.doctypeStatus = DOCTYPE_STATUS_FINISHED;
		}
		
		/**
		 * InputStream's defaults apply: marks are ignored, reset throws IOException and
		 * markSupported is false.
		 */
		@Override
		public synchronized void mark(final int readlimit) {
			super.mark(readlimit);
		}
		
		@Override
		public synchronized void reset() throws IOException {
			super.reset();
		}
		
		@Override
		public boolean markSupported() {
			return super.markSupported();
		}
	}
	
	/**
	 * Output filter that removes the standalone="no" attribute and the properties DOCTYPE from the
	 * start of XML. Characters are held in outHead until the DOCTYPE is found, then the trimmed
	 * head is written as ASCII and later bytes pass straight through. flush or close before a
	 * match writes the head unchanged.
	 */
	private final static class PropertyDoctypeRemoverStream extends OutputStream {
		private final static String STANDALONE_ATTRIBUTE = " standalone=\"no\"";
		private final static int STANDALONE_ATTRIBUTE_LEN = STANDALONE_ATTRIBUTE.length();
		private final static String DOCTYPE_DECLARATION = "<!DOCTYPE properties SYSTEM \"http://java.sun.com/dtd/properties.dtd\">";
		private final static int DOCTYPE_DECLARATION_LEN = DOCTYPE_DECLARATION.length();
		
		private final static int DOCTYPE_STATUS_START = 0;
		private final static int DOCTYPE_STATUS_FINISHED = 1;

		private final OutputStream out;
		private int doctypeStatus;
		private final StringBuilder outHead;
		/**
		 * Position of the latest space; the attribute text has no other space, so tracking only
		 * the latest one is enough.
		 */
		private int possibleStandalonePos;
		/**
		 * Position of the latest '<'; the DOCTYPE text has no other '<'.
		 */
		private int possibleDoctypePos;
		
		public PropertyDoctypeRemoverStream(final OutputStream out) {
			super();
			this.out = out;
			this.doctypeStatus = DOCTYPE_STATUS_START;
			this.outHead = new StringBuilder();
			this.possibleStandalonePos = -1;
			this.possibleDoctypePos = -1;
		}

		/**
		 * Each byte is appended as a char. Once exactly the pattern's length of characters follows
		 * a candidate start, that span is compared and deleted on a match; either way the
		 * candidate is dropped. A DOCTYPE match writes the head and switches to pass-through.
		 */
		@Override
		public void write(final int b) throws IOException {
			switch (this.doctypeStatus) {
				case DOCTYPE_STATUS_START:
					if (b == 0x20) {
						this.possibleStandalonePos = this.outHead.length();
					}
					else if (b == 0x3c) {
						this.possibleDoctypePos = this.outHead.length();
					}
					this.outHead.append((char) b);
					final int outHeadLength = this.outHead.length();
					if (this.possibleStandalonePos >= 0 && outHeadLength - this.possibleStandalonePos == STANDALONE_ATTRIBUTE_LEN) {
						if (this.outHead.substring(this.possibleStandalonePos, outHeadLength).equals(STANDALONE_ATTRIBUTE)) {
							this.outHead.delete(this.possibleStandalonePos, outHeadLength);
						}
						this.possibleStandalonePos = -1;
					}
					if (this.possibleDoctypePos >= 0 && outHeadLength - this.possibleDoctypePos == DOCTYPE_DECLARATION_LEN) {
						if (this.outHead.substring(this.possibleDoctypePos, outHeadLength).equals(DOCTYPE_DECLARATION)) {
							this.outHead.delete(this.possibleDoctypePos,outHeadLength);
							this.doctypeStatus = DOCTYPE_STATUS_FINISHED;
							this.out.write(this.outHead.toString().getBytes("ascii"));
						}
						this.possibleDoctypePos = -1;
					}
					break;
				case DOCTYPE_STATUS_FINISHED:
					// FINISHED falls into the empty default case, so each byte is written once.
					this.out.write(b);
				default:
					break;
			}
		}

		@Override
		public void write(final byte[] b) throws IOException {
			write(b, 0, b.length);
		}

		/**
		 * Same bounds check as OutputStream.write; before FINISHED each byte goes through
		 * write(int) so a match can end partway through the array, and after that the array is
		 * written in one call.
		 */
		@Override
		public void write(final byte[] b, final int off, final int len) throws IOException {
			if (this.doctypeStatus != DOCTYPE_STATUS_FINISHED) {
	            if ((off | len | (b.length - (len + off)) | (off + len)) < 0) {
	                throw new IndexOutOfBoundsException();
				}
				for (int i = 0; i < len; ++i) {
					write(b[off + i]);
				}
			}
			else {
				this.out.write(b,off,len);
			}
		}

		/**
		 * Before a match, writes the held head as it stands and switches to pass-through, so no
		 * buffered text is lost.
		 */
		@Override
		public void flush() throws IOException {
			if (this.doctypeStatus == DOCTYPE_STATUS_START) {
				this.doctypeStatus = DOCTYPE_STATUS_FINISHED;
				this.out.write(this.outHead.toString().getBytes("ascii"));
			}
			this.out.flush();
		}

		/**
		 * flush runs first so any held head reaches out before it is closed.
		 */
		@Override
		public void close() throws IOException {
			flush();
			this.out.close();
			this.doctypeStatus = DOCTYPE_STATUS_FINISHED;
		}
	}

}
