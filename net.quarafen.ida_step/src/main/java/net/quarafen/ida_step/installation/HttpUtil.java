package net.quarafen.ida_step.installation;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.PasswordAuthentication;
import java.net.URL;
import java.net.URLConnection;
import java.security.GeneralSecurityException;

import net.quarafen.ida_step.Activator;
import net.quarafen.repo_edit.services.LicenseeInfo;
import net.quarafen.repo_edit.services.LicensingService;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleException;
import org.osgi.framework.Constants;

/**
 * Collection of small utility methods used by different classes to 
 * connect to /register/ server.
 */
class HttpUtil {
	private static final String HTTP_CONNECTION_BASE_URL = 
			"https://licensing.example/services/v2/";
	private static final String HTTP_AUTHENTICATION_HOST = "licensing.example";
	/**
	 * System property that points the application at another license server (a stand-in, say);
	 * without it the requests go to HTTP_CONNECTION_BASE_URL.
	 */
	static final String LICENSE_SERVER_PROPERTY = "ida-step.license.server";
	/**
	 * This is read once when the class loads and requires Platform.getProduct() to be non-null.
	 */
	private static final String PRODUCT_VERSION_STRING;

	static {
		final Bundle productBundle = Platform.getProduct().getDefiningBundle();
		PRODUCT_VERSION_STRING = 
			productBundle.getHeaders().get(Constants.BUNDLE_VERSION);
	}
	
	private HttpUtil() {};
	
	/**
	 * Sets HTTP authenticator for special license system authentication schema 
	 * and proxy settings for HTTPS connection.
	 * Also starts some system bundles needed for network support and activation.
	 */
	static void configureConnection() {
		// Missing bundles are skipped. Start failures are only logged, so the request is still
		// attempted.
		try {
			// Start bundle needed for network connection
			Bundle orgEclipseCoreNetBundle = Platform.getBundle("org.eclipse.core.net");
			if (orgEclipseCoreNetBundle != null)
				orgEclipseCoreNetBundle.start();
		} catch (BundleException e) {
			Activator.logError("Failed starting org.eclipse.core.net bundle", e);
		}
		try {
			// Start bundle needed for network connection
			Bundle orgEclipseUpdateCoreBundle = Platform.getBundle("org.eclipse.update.core");
			if (orgEclipseUpdateCoreBundle != null)
				orgEclipseUpdateCoreBundle.start();
		} catch (BundleException e) {
			Activator.logError("Failed starting org.eclipse.update.core", e);
		}
		
		// Use IDA-STEP version of authenticator for https proxy 
		//   (Authenticator used both by core and HttpURLConnection)
		Authenticator.setDefault(new IdaStepAuthenticator());
		
		// Copy whatever is set in http proxy settings to https settings
		final String httpProxyHost = System.getProperty("http.proxyHost");
		// These system properties are JVM-wide. HTTPS proxy settings mirror the HTTP ones and are
		// removed when no HTTP proxy is set.
		if (httpProxyHost != null)
			System.setProperty("https.proxyHost", httpProxyHost);
		else
			System.getProperties().remove("https.proxyHost");
		final String httpProxyPort = System.getProperty("http.proxyPort");
		if (httpProxyPort != null)
			System.setProperty("https.proxyPort", httpProxyPort);
		else
			System.getProperties().remove("https.proxyPort");
	}

	/**
	 * Does HTTPS POST request to license server using specified license number 
	 * and action.
	 */
	static HttpURLConnection doRequest(final String licenseNum, 
			String actionSegment, IProgressMonitor monitor) 
					throws IOException, InterruptedException {
		// This reports one unit of progress before any network access, so a cancel here sends
		// nothing.
		final LicenseeInfo licenseeInfo = LicensingService.getInstance().getLicenseeInfoBytes(
				PRODUCT_VERSION_STRING, licenseNum);
		final byte[] licenseeInfoBytes = licenseeInfo.getInfoBytes();
		monitor.worked(1);
		if (monitor.isCanceled())
			throw new InterruptedException();
		
		// The host id is required because it forms the last URL segment.
		if (licenseeInfo.getHostId() == null)
			throw new IOException("hostid.exception");
		
		final String hostIdStr = licenseeInfo.getHostId().toString();
		// For example, "activate/" and host id H give the base URL followed by "activate/H".
		final URL connectionUrl = new URL(new StringBuilder(System.getProperty(LICENSE_SERVER_PROPERTY, HTTP_CONNECTION_BASE_URL)).append(
				actionSegment).append(hostIdStr).toString());
		final HttpURLConnection connection = (HttpURLConnection)connectionUrl.openConnection();
	
		connection.setAllowUserInteraction(true);
		connection.setRequestMethod("POST");
		connection.setRequestProperty("Content-Type", "application/vnd.lksoft.licensee-info");
		// Content-Length is set from the exact byte count that is written below.
		connection.setRequestProperty("Content-Length", Integer.toString(licenseeInfoBytes.length));
	
		connection.setUseCaches(false);
		connection.setDoInput(true);
		connection.setDoOutput(true);
		monitor.worked(1);
		if (monitor.isCanceled())
			throw new InterruptedException();
		
		// The body is written only after the last cancel check. The returned connection has sent
		// its request, and the caller reads the response.
		final OutputStream connectionOut = connection.getOutputStream();
		// Send data
		connectionOut.write(licenseeInfoBytes);
		connectionOut.close();
		return connection;
	}

	/**
	 * Returns value from {@link URLConnection#getContentType()} 
	 * or empty string if null returned.
	 */
	static String getContentTypeSafe(URLConnection connection) {
		// This never returns null, so callers can call toLowerCase directly.
		final String contentType = connection.getContentType();
		return contentType != null ? contentType : "";
	}

	/**
	 * Custom Authenticator subclass for IDA-STEP license server access.
	 */
	private static class IdaStepAuthenticator extends Authenticator {
		public IdaStepAuthenticator() {
			super();
		}
		
		/**
		 * In case of SERVER authentication and requesting host IDA-STEP license
		 * server, provides service access credentials, i.e. host-id/access-password;
		 * otherwise provides proxy credentials from system properties if set.
		 */
		@Override
		protected PasswordAuthentication getPasswordAuthentication() {
			// Server credentials are given only to the license host. If the license cannot be
			// loaded, the default, which returns null, is used.
			if (getRequestorType() == RequestorType.SERVER) {
				if (HTTP_AUTHENTICATION_HOST.equals(getRequestingHost())) {
					try {
						final LicenseProperties licenseProperties = LicenseProperties.load();
						return new PasswordAuthentication(licenseProperties.getHostId(), 
								licenseProperties.getAccessPassword().toCharArray());
					} catch (IOException e) {
						// ignore
					} catch (GeneralSecurityException e) {
						// ignore
					}
				}
			} else {
				// http.proxyUser and http.proxyPassword compatible with org.eclipse.core.net property names
				String user = System.getProperty("http.proxyUser");
				String password = System.getProperty("http.proxyPassword");
				// Proxy credentials are given only when both user and password are set.
				if (user != null && password != null)
					return new PasswordAuthentication(user, password.toCharArray());
			}
			return super.getPasswordAuthentication();
		}
	}
}
