/*
 * Serves the ida-step URL scheme as an OSGi URL stream handler. Its only recognised form is
 * update-policy.xml with a fragment, e.g. ida-step:update-policy.xml#H1. Opening such a URL gives
 * an in-memory XML update policy whose single url-map with pattern "*" points at the license
 * server's update location ending in the fragment. connect decides the type and getInputStream
 * calls connect first, so the stream can be read without an explicit connect.
 */
package net.quarafen.ida_step.installation;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import org.osgi.service.url.AbstractURLStreamHandlerService;

/**
 * Service providing access to IDA-STEP specific URLs using expressions like:
 * ida-step:update-policy.xml#HOST_ID, which yields an update policy document 
 * mapping all features to the license server update site for that host id.
 */
public class IdaStepProtocolHandler extends AbstractURLStreamHandlerService {
	public static final String PROTOCOL = "ida-step";
		
	public IdaStepProtocolHandler() {
		super();
	}
	
	public URLConnection openConnection(URL url) throws IOException {
		return new IdaStepConnection(url);
	}

	private static class IdaStepConnection extends URLConnection {
		/**
		 * The only recognised type; the default 0 means the URL was not recognised.
		 */
		private static final int TYPE_UPDATE_POLICY = 1;
		
		private static final byte[] UPDATE_POLICY_HEAD_BYTES;
		private static final byte[] UPDATE_POLICY_TAIL_BYTES;
		
		static {
			try {
				// Stops just inside the url attribute, so the fragment bytes appended next
				// complete the address.
				UPDATE_POLICY_HEAD_BYTES = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
					"<update-policy>\n" +
					"\t<url-map pattern=\"*\"\n" +
					"\t\turl=\"https://licensing.example/services/v2/update/").getBytes("UTF-8");
				UPDATE_POLICY_TAIL_BYTES = "\"/>\n</update-policy>".getBytes("UTF-8");
			} catch (UnsupportedEncodingException e) {
				throw new RuntimeException(e);
			}
		}

		private int type;
		
		private IdaStepConnection(URL url) {
			super(url);
		}

		public void connect() throws IOException {
			// A repeated connect keeps the type decided the first time.
			if (connected)
				return;
			
			final String path = url.getPath();
			// For ida-step:update-policy.xml#H1 the path is "update-policy.xml" and the ref is
			// "H1"; without a fragment the URL is rejected.
			if ("update-policy.xml".equals(path) 
					&& url.getRef() != null)
				type = TYPE_UPDATE_POLICY;
			
			if (type == 0)
				throw new MalformedURLException("Unrecognized url: " + url);
			connected = true;
		}
		
		public InputStream getInputStream() throws IOException {
			connect();
			switch (type) {
			case TYPE_UPDATE_POLICY:
				return getUpdatePolicyInputStream();
			}
			
			return super.getInputStream();
		}

		private InputStream getUpdatePolicyInputStream() throws IOException {
			// With fragment "H1" the result is head bytes, then "H1", then the tail that closes
			// the attribute and the document, all encoded as UTF-8.
			final byte[] reference = url.getRef().getBytes("UTF-8");
			final byte[] updatePoliceBytes = new byte[UPDATE_POLICY_HEAD_BYTES.length + reference.length 
					+ UPDATE_POLICY_TAIL_BYTES.length];
			System.arraycopy(UPDATE_POLICY_HEAD_BYTES, 0, updatePoliceBytes, 0, UPDATE_POLICY_HEAD_BYTES.length);
			System.arraycopy(reference, 0, updatePoliceBytes, UPDATE_POLICY_HEAD_BYTES.length, reference.length);
			System.arraycopy(UPDATE_POLICY_TAIL_BYTES, 0, updatePoliceBytes, UPDATE_POLICY_HEAD_BYTES.length 
					+ reference.length, UPDATE_POLICY_TAIL_BYTES.length);
			return new ByteArrayInputStream(updatePoliceBytes);
		}
	}
}
