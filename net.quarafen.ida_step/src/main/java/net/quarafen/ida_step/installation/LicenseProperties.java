/*
 * Gives read-only access to the registered license properties supplied by LicensingService. Each
 * getter returns the raw property value, or null when it is absent. load fetches a fresh snapshot
 * on every call, so values written after an activation are visible to the next load. The issue
 * date is parsed from yyyy-MM-dd, and URL-valued properties have ${name} placeholders filled from
 * the same properties before the URL is built.
 */
package net.quarafen.ida_step.installation;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.quarafen.ida_step.Activator;
import net.quarafen.repo_edit.services.LicensingService;

import org.eclipse.osgi.util.NLS;

/**
 * Access to registered license properties loaded by 
 * {@link LicensingService}.
 */
public class LicenseProperties {
	private static final boolean DEBUG = false;
		
	private final Properties properties;

	/**
	 * Reloads on each call; ActivationRunnable relies on this to read the host id just after
	 * storing a new license.
	 */
	public static LicenseProperties load() throws IOException, GeneralSecurityException {
		final Properties licenseProperties = LicensingService.getInstance().loadLicenseProperties();
		return new LicenseProperties(licenseProperties);
	}
	
	private LicenseProperties(Properties properties) {
		this.properties = properties;
	}
	
	public boolean isEmpty() {
		return properties.isEmpty();
	}

	public String getLicenseNumber() {
		return properties.getProperty("license-num");
	}

	public String getHostId() {
		return properties.getProperty("host-id");
	}

	public String getAccessPassword() {
		return properties.getProperty("access-password");
	}
	
	public String getRelease() {
		return properties.getProperty("release");
	}

	public String getLicenseeName() {
		return properties.getProperty("licensee-name");
	}

	public String getLicenseeOrganization() {
		return properties.getProperty("licensee-organization");
	}

	public String getLicenseeCountry() {
		return properties.getProperty("licensee-country");
	}
	
	public String getLicenseExpireDate() {
		return properties.getProperty("license-expire-date");
	}
	
	public Date getIssuedAtDate() {
		final String dateString = properties.getProperty("issued-at-date");
		// A missing value returns null; an unparseable one is logged and also returns null.
		if (dateString != null) {
			try {
				return new SimpleDateFormat("yyyy-MM-dd").parse(dateString);
			} catch (ParseException e) {
				Activator.logError(
						new StringBuilder("Failed to parse issued date: ")
							.append(dateString).toString(), e);
			}
		}
		
		return null;
	}
	
	public String getHdd0() {
		return properties.getProperty("hdd0");
	}
	
	public String getVolumeIds() {
		return properties.getProperty("volume-ids");
	}
	
	public boolean isNewsPossible() {
		// Requires both host id and access password, the pair that HttpUtil's authenticator sends
		// to the license server.
		return getHostId() != null && getAccessPassword() != null;
	}

	public String getTitleBarMessage() {
		return properties.getProperty("title-bar-message");
	}

	public boolean isAdvertiseShop() {
		// Only the key's presence counts; its value is ignored.
		return properties.containsKey("advertise-shop");
	}

	public URL getAdvertiseUrl() {
		// Placeholders in the value are expanded by getUrl; null is returned when the property is
		// absent or the result is malformed.
		final String iconProperty = properties.getProperty("advertise-url");
		if (iconProperty != null)
			return getUrl(iconProperty);
		return null;
	}

	public String getAdvertiseGenericUrl() {
		return properties.getProperty("advertise-generic-url");
	}

	public URL getAdvertiseButtonIconUrl() {
		final String iconProperty = properties.getProperty("advertise-button-icon");
		if (iconProperty != null)
			return getUrl(iconProperty);
		return null;
	}

	/**
	 * For a value containing "${host-id}" with host-id "H1", the placeholder becomes "H1"; an
	 * unknown placeholder is logged and replaced by an empty string.
	 */
	private URL getUrl(String urlString) {
		String formattedUrlString = urlString;
		
		// Format URL replacing every formatting ${propertyName} with property value 
		final Pattern variablePattern = Pattern.compile("\\$\\{([^}]+)\\}");
		Matcher matcher = variablePattern.matcher(formattedUrlString);
		while (matcher.find()) {
			final String variableProperty = matcher.group(1);
			String variableValue = properties.getProperty(variableProperty);
			if (variableValue == null) {
				Activator.logError(NLS.bind("Unable to obtain license property {0} to format URL {1}", 
						variableProperty, urlString), null);
				variableValue = "";
			}
			// Replaces every occurrence of this placeholder at once; the matcher then rescans from
			// the start, so placeholders brought in by a substituted value are expanded too.
			formattedUrlString = formattedUrlString.replace(matcher.group(), variableValue);
			matcher.reset(formattedUrlString);
		}
		
		try {
			return new URL(formattedUrlString);
		} catch (MalformedURLException e) {
			Activator.logError(
					new StringBuilder(urlString).append(" -> ").append(formattedUrlString).toString(), 
					e);
			return null;
		}
	}
}
