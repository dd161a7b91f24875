/*
 * SWT transfer type that carries XmlExternalizable objects as the XML text built by
 * XmlUtils.encode, stored as bytes. On the receiving side the bytes are turned back into text and
 * decoded with the class loader given at construction, so classes visible to that loader can be
 * restored.
 */
package net.quarafen.repo_edit.util;

import org.eclipse.swt.dnd.ByteArrayTransfer;
import org.eclipse.swt.dnd.TransferData;

public class XmlExternalizableTransfer extends ByteArrayTransfer {

	private static final String FORMAT_NAME = "net.quarafen.repo_edit.util.XmlExternalizableTransfer";

	/**
	 * Registered once, when the class is loaded, under FORMAT_NAME.
	 */
	private static final int TRANSFER_ID = registerType(FORMAT_NAME);

	private final ClassLoader classLoader;

	public XmlExternalizableTransfer(ClassLoader classLoader) {
		if (classLoader == null) throw new NullPointerException();
		this.classLoader = classLoader;
	}

	@Override
	protected void javaToNative(Object object, TransferData transferData) {
		// Objects that are not XmlExternalizable are ignored, which leaves transferData unset.
		if (!(object instanceof XmlExternalizable)) return;
		String encoded = XmlUtils.encode((XmlExternalizable)object);
		if (encoded != null) {
			// getBytes here and new String(buffer) in nativeToJava both use the platform default
			// charset.
			super.javaToNative(encoded.getBytes(), transferData);
		}
	}

	@Override
	protected Object nativeToJava(TransferData transferData) {
		byte[] buffer = (byte[])super.nativeToJava(transferData);
		if (buffer == null) return null;
		// Returns null when the bytes do not parse or do not decode.
		return XmlUtils.decode(new String(buffer), classLoader);
	}

	@Override
	protected int[] getTypeIds() {
		return new int[] { TRANSFER_ID };
	}

	@Override
	protected String[] getTypeNames() {
		return new String[] { FORMAT_NAME };
	} 

}
