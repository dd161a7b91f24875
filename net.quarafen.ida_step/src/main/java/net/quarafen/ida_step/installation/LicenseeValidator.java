/*
 * Asks the license server to validate the stored license through an HttpUtil request to the
 * validate action. It returns true only for HTTP OK with the validation media type, after which it
 * keeps the advertise URL and button text for the getters. A refused response is logged at info
 * level and yields false, as does cancelling through the monitor.
 */
package net.quarafen.ida_step.installation;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.security.GeneralSecurityException;
import java.util.Properties;

import net.quarafen.ida_step.Activator;
import net.quarafen.repo_edit.services.LicensingService;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Validates registered license using the license server. 
 */
public class LicenseeValidator {
	/**
	 * Remains null until validate succeeds; a failed call leaves earlier values unchanged.
	 */
	private String shopUrl;
	private String shopText;
	
	public LicenseeValidator() {
		super();
	}
	
	public boolean validate(IProgressMonitor monitor) throws IOException, 
			GeneralSecurityException {
		HttpUtil.configureConnection();
		
		final HttpURLConnection validateConnection;
		try {
			validateConnection = HttpUtil.doRequest(LicenseProperties.load()
					.getLicenseNumber(), "validate/", monitor);
		} catch (InterruptedException e) {
			// Cancellation in doRequest is reported as a false result rather than an exception.
			return false;
		}
		final int respCode = validateConnection.getResponseCode();
		final String contType = HttpUtil.getContentTypeSafe(validateConnection);
		
		// A prefix match, so media-type parameters such as a charset are accepted here.
		if (respCode != HttpURLConnection.HTTP_OK 
				|| !contType.toLowerCase().startsWith("application/vnd.lksoft.validation+xml")) {
			// log
			Activator.getDefault().getLog().log(new Status(IStatus.INFO, 
					"net.quarafen.ida_step", IStatus.OK, 
					new StringBuilder("LicenseeValidator HTTP connection failed with ").append(respCode).toString(),
					null));
			return false;
		} else {
			// Either property may be null when the server's validation properties do not contain
			// it.
			final Properties validationProps =
				LicensingService.getInstance().loadLicenseValidationProperties(
						validateConnection);
				
			// update shop link
			shopUrl = validationProps.getProperty("advertise-url");
			shopText = validationProps.getProperty("advertise-button-text");
			return true;
		}
	}
	
	public String getShopUrl() {
		return shopUrl;
	}
	
	public String getShopText() {
		return shopText;
	}
}
