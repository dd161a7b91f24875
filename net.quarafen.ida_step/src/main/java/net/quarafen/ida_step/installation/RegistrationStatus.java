/*
 * Works out the product's license status from the stored license properties and the licensed
 * features. Along the way it publishes license facts as system properties, clears the
 * about-mapping cache and refreshes the application title. updateStatus does all the work and must
 * be called before the getters report anything other than the initial UNKNOWN; each later call
 * recomputes every field. Machine identifiers are compared first, then the remaining checks run in
 * a fixed priority order, and the first failing check decides the status. Whether a registration
 * dialog is wanted combines that status with a stored preference.
 */
package net.quarafen.ida_step.installation;

import java.io.IOException;
import java.lang.reflect.Field;
import java.security.GeneralSecurityException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import net.quarafen.ida_step.Activator;
import net.quarafen.ida_step.ApplicationWorkbenchWindowAdvisor;
import net.quarafen.ida_step.l10n.IdaStepMessages;
import net.quarafen.repo_edit.services.LicensedFeatureData;
import net.quarafen.repo_edit.services.LicensingService;

import org.eclipse.core.runtime.IBundleGroup;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.about.InstallationPage;

/**
 * The current Registration status.
 */
@SuppressWarnings("restriction")
public final class RegistrationStatus {
	/**
	 * Possible results of updateStatus, each with a localized message for display; UNKNOWN is only
	 * the value before the first update.
	 */
	public static enum LicenseStatus {
		UNKNOWN(IdaStepMessages.RegistrationStatus_LicenseStatus_UNKNOWN),
		OK(IdaStepMessages.RegistrationStatus_LicenseStatus_OK),
		MISSING(IdaStepMessages.RegistrationStatus_LicenseStatus_Missing),
		NO_FEATURES(IdaStepMessages.RegistrationStatus_LicenseStatus_NO_FEATURES),
		INVALID(IdaStepMessages.RegistrationStatus_LicenseStatus_Invalid),
		EXPIRED(IdaStepMessages.RegistrationStatus_LicenseStatus_Expired),
		WILL_EXPIRE(IdaStepMessages.RegistrationStatus_LicenseStatus_WillExpire),
		SOME_FEATURES_MISSING(IdaStepMessages.RegistrationStatus_LicenseStatus_SOME_FEATURES_MISSING);

		private final String message;

		private LicenseStatus(final String message) {
			this.message = message;
		}

		public String getMessage() {
			return message;
		}
	}

	private static final String SHOW_REGISTRATION_WARNINGS_PREFERENCE = "net.quarafen.ida_step.registration_page.show_registration_warnings";

	/**
	 * Reflective handle on the mappingsMap field of an internal workbench class, looked up once
	 * when this class loads. If the class or field is missing, the RuntimeException makes class
	 * initialization fail, and every later use of RegistrationStatus fails too.
	 */
	private static final Field productPropertiesMappingsMapField;
	static {
		try {
			final Class<?> productPropertiesClass = InstallationPage.class.getClassLoader().loadClass(
					"org.eclipse.ui.internal.ProductProperties");
			final Field mappingsMapField = productPropertiesClass.getDeclaredField("mappingsMap");
			mappingsMapField.setAccessible(true);
			productPropertiesMappingsMapField = mappingsMapField;
		} catch (final ClassNotFoundException e) {
			throw new RuntimeException(e);
		} catch (final NoSuchFieldException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * May be null, in which case updateApplicationTitle leaves the title alone.
	 */
	private final Shell shell;

	private LicenseStatus licenseStatus = LicenseStatus.UNKNOWN;

	private boolean showRegistrationDialog;

	private boolean showRegistrationWarnings;

	private boolean newsPossible;

	public RegistrationStatus(final Shell shell) {
		this.shell = shell;
	}

	public void updateStatus() throws IOException, GeneralSecurityException {
		final LicensingService licensingService = LicensingService.getInstance();
		// Both loads happen before any field is assigned, so an exception thrown here leaves the
		// previous status and flags unchanged.
		final LicenseProperties licenseProperties = LicenseProperties.load();
		final Collection<LicensedFeatureData> licensedFeatures = licensingService.loadLicensedFeatures();

		//check if license is either expired or will expire in near future
		boolean someFeaturesExpired = false;
		boolean someFeaturesWillExpire = false;
		final Calendar currentCalendar = Calendar.getInstance();
		final Calendar willExpireCalendar = Calendar.getInstance();

		final Date issuedAtDateProp = licenseProperties.getIssuedAtDate();
		// A missing issue date counts as the epoch, which makes the span to any later expire date
		// long enough that the warning period falls back to 30 days.
		final long issuedAtDate = (null != issuedAtDateProp) ? issuedAtDateProp.getTime() : 0L;

		for (final Iterator<LicensedFeatureData> i = licensedFeatures.iterator(); i.hasNext();) {
			final LicensedFeatureData featureData = i.next();
			if (featureData.isExpired()) {
				someFeaturesExpired = true;
			}
			final Date featureExpireDate = featureData.getExpireDate();
			if (null != featureExpireDate) {
				// The warning period is half the span from issue to expiry in whole days, capped
				// at 30, and a non-positive result also becomes 30. For example, 40 days gives 20
				// warning days, 100 days gives 50 which is capped to 30, and an expiry before the
				// issue date gives a negative value and so 30.
				long warnDays = (featureExpireDate.getTime() - issuedAtDate) / 24 / 3600 / 1000 / 2;
				if (warnDays <= 0L || warnDays > 30L) {
					warnDays = 30L;
				}
				willExpireCalendar.setTime(featureExpireDate);
				willExpireCalendar.add(Calendar.DAY_OF_MONTH, (int) -warnDays);
				// The flag is set once today is on or after the expiry date minus the warning
				// period, and it stays set after the first feature that meets this.
				if (!someFeaturesWillExpire && willExpireCalendar.compareTo(currentCalendar) <= 0) {
					someFeaturesWillExpire = true;
				}
			}
		}

		final String release = licenseProperties.getRelease();
		// The property follows the current license's release and is removed when the license has
		// none, so no value from an earlier update remains.
		if (release != null) {
			System.setProperty("ida-step.license.release", release);
		} else {
			System.clearProperty("ida-step.license.release");
		}

		// These three run before the status is chosen, whatever that status turns out to be.
		updateLicenseInfo(licenseProperties, licensedFeatures);
		resetAboutMappings();
		updateApplicationTitle();

		//Compare local hdd0 against license file hdd0
		String licenseProp;
		String licenseInfoProp;
		Properties licenseInfo = licensingService.getLicenseeInfoBytes("", "").getInfoProperties();
		licenseProp = licenseProperties.getHdd0();
		licenseInfoProp = licenseInfo.getProperty("hdd0");

		// A hdd0 value that exists on both sides but differs marks the license INVALID and skips
		// all further checks. If either side is null, this comparison is skipped.
		if (licenseProp != null && licenseInfoProp != null && !licenseProp.equals(licenseInfoProp)) {
			licenseStatus = LicenseStatus.INVALID;
		} else {
			//Compare local volume-ids against license file volume-ids
			licenseProp = licenseProperties.getVolumeIds();
			licenseInfoProp = licenseInfo.getProperty("volume-ids");
			// volume-ids follow the same rule. The other checks then run in this order: no
			// properties, no licensed features, any expired feature, any licensed feature not
			// installed, then an approaching expiry. For example, a license with one expired and
			// one uninstalled feature reports EXPIRED.
			if (licenseProp != null && licenseInfoProp != null && !licenseProp.equals(licenseInfoProp)) {
				licenseStatus = LicenseStatus.INVALID;
			} else if (licenseProperties.isEmpty()) {
				licenseStatus = LicenseStatus.MISSING;
			} else if (licensedFeatures.isEmpty()) {
				licenseStatus = LicenseStatus.NO_FEATURES;
			} else if (someFeaturesExpired) {
				licenseStatus = LicenseStatus.EXPIRED;
			} else if (!areAllFeaturesInstalled(licensedFeatures)) {
				licenseStatus = LicenseStatus.SOME_FEATURES_MISSING;
			} else if (someFeaturesWillExpire) {
				licenseStatus = LicenseStatus.WILL_EXPIRE;
			} else {
				licenseStatus = LicenseStatus.OK;
			}
		}

		final IPreferenceStore prefs = Activator.getDefault().getPreferenceStore();
		// With no stored value, warnings are on. The dialog is wanted for every status except OK,
		// including WILL_EXPIRE, unless the user turned warnings off.
		prefs.setDefault(SHOW_REGISTRATION_WARNINGS_PREFERENCE, true);
		showRegistrationWarnings = prefs.getBoolean(SHOW_REGISTRATION_WARNINGS_PREFERENCE);
		showRegistrationDialog = licenseStatus != LicenseStatus.OK && showRegistrationWarnings;

		newsPossible = licenseProperties.isNewsPossible();
	}

	private static void updateLicenseInfo(final LicenseProperties licenseProperties,
			final Collection<LicensedFeatureData> licensedFeatures) {
		// Update license info kept in the "ida-step.license.info" system property:
		if (licenseProperties.isEmpty()) {
			System.clearProperty("ida-step.license.info");
		} else {
			// Without a license number, the ID line shows the free-license wording and no Expires
			// line is added.
			final StringBuilder license = new StringBuilder(64);

			license.append("\nLicense ID:      \t");
			final String licenseNumber = licenseProperties.getLicenseNumber();
			if (licenseNumber != null) {
				license.append(licenseNumber);
			} else {
				license.append("FREE LICENSE FOR NON-COMMERCIAL USE");
			}
			license.append('\n');

			// The length right after the ID line lets addLicenseEntry tell whether any licensee
			// entry has been written yet.
			final int lengthBeforeLicensee = license.length();
			addLicenseEntry(license, lengthBeforeLicensee, "  Name:          \t",
					licenseProperties.getLicenseeName());
			addLicenseEntry(license, lengthBeforeLicensee, "  Organization:\t",
					licenseProperties.getLicenseeOrganization());
			addLicenseEntry(license, lengthBeforeLicensee, "  Location:      \t",
					licenseProperties.getLicenseeCountry());

			if (licenseNumber != null) {
				final Date expireDate = getLicenseExpireDate(licensedFeatures);
				if (expireDate != null) {
					addLicenseEntry(license, lengthBeforeLicensee, "Expires:         \t", new SimpleDateFormat(
							"yyyy-MM-dd").format(expireDate));
				}
			}

			System.setProperty("ida-step.license.info", license.toString());
		}
	}

	/**
	 * Returns the expire date of the first feature with the product's licensed feature id. It
	 * returns null when no such feature exists or when that feature's date is null.
	 */
	private static Date getLicenseExpireDate(final Collection<LicensedFeatureData> licensedFeatures) {
		// Find the expire date of the licensed product feature - consider it to be the
		// "product expire" date:
		for (final Iterator<LicensedFeatureData> i = licensedFeatures.iterator(); i.hasNext();) {
			final LicensedFeatureData featureData = i.next();
			if (featureData.getFeatureId().equals("net.quarafen.ida_step.licensed.feature")) {
				return featureData.getExpireDate();
			}
		}
		return null;
	}

	private static void resetAboutMappings() {
		try {
			@SuppressWarnings("unchecked")
			final Map<?, ?> mappingsMap = (Map<?, ?>) productPropertiesMappingsMapField.get(null);
			mappingsMap.clear();
		} catch (final IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	private void updateApplicationTitle() {
		if (shell == null) {
			return;
		}
		ApplicationWorkbenchWindowAdvisor.setApplicationTitle(shell);
	}

	private static void addLicenseEntry(final StringBuilder license, final int lengthBeforeLicensee,
			final String propertyName, final String propertyValue) {
		if (propertyValue == null) {
			return;
		}
		// Null values are skipped entirely. The "for Licensee:" header goes before whichever
		// non-null entry comes first, so when name, organization and location are all null it
		// comes before the Expires line.
		if (license.length() == lengthBeforeLicensee) {
			// First license info record:
			license.append("for Licensee:\n");
		}

		license.append(propertyName);
		license.append(propertyValue);
		license.append('\n');
	}

	/**
	 * A licensed feature counts as installed only if a named bundle group with its id exists; an
	 * empty feature list yields true.
	 */
	private static boolean areAllFeaturesInstalled(final Collection<LicensedFeatureData> licensedFeaturesData) {
		final Map<String, IBundleGroup> installedFeatures = RegistrationUtils.getInstalledFeatures();
		for (final Iterator<LicensedFeatureData> i = licensedFeaturesData.iterator(); i.hasNext();) {
			final LicensedFeatureData data = i.next();
			if (!installedFeatures.containsKey(data.getFeatureId())) {
				return false;
			}
		}
		return true;
	}

	public LicenseStatus getLicenseStatus() {
		return licenseStatus;
	}

	public boolean isLicenseValid() {
		// WILL_EXPIRE still counts as valid, while UNKNOWN, the value before any update, does not.
		if (licenseStatus != LicenseStatus.OK && licenseStatus != LicenseStatus.WILL_EXPIRE) {
			return false;
		}

		return true;
	}

	public boolean isShowRegistrationDialog() {
		return showRegistrationDialog;
	}

	public boolean isShowRegistrationWarnings() {
		return showRegistrationWarnings;
	}

	public void setShowRegistrationWarnings(final boolean showRegistrationWarnings) {
		// The choice is written to the preference store at once, but showRegistrationDialog keeps
		// its value until the next updateStatus.
		this.showRegistrationWarnings = showRegistrationWarnings;
		final IPreferenceStore prefs = Activator.getDefault().getPreferenceStore();
		prefs.setValue(SHOW_REGISTRATION_WARNINGS_PREFERENCE, showRegistrationWarnings);
	}

	public boolean isNewsPossible() {
		return newsPossible;
	}
}
