/*
 * Adapts a boolean to XML as a <bool version="1" value="true"/> element and restores it through
 * valueOf. XmlUtils.decode prefers the two-argument valueOf, whose class loader is not used here.
 */
package net.quarafen.repo_edit.util;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class BooleanXmlExternalizer implements XmlExternalizableAdapter {

	private final boolean value;
	
	private static final String VERSION_ATTR = "version";
	private static final String TAG_NAME = "bool";
	private static final String VALUE_ATTRIBUTE = "value";
	private static final int VERSION_ID = 1;

	/**
	 * Restore XmlExternalizable object from DOM element.
	 * @param elem External representation of the object in XML
	 * @return the restored object
	 */
	public static BooleanXmlExternalizer valueOf(Element elem) {
		// Delegates with a null loader, which the restore ignores.
		return valueOf(elem, null);
	}
	
	public static BooleanXmlExternalizer valueOf(Element elem, ClassLoader classLoader) {
		if (elem == null) throw new NullPointerException();
		if (!elem.getTagName().equals(TAG_NAME)) throw new IllegalArgumentException();

		String attribute = elem.getAttribute(VALUE_ATTRIBUTE);
		// getAttribute gives an empty string when the value attribute is absent. parseBoolean
		// turns that, or any text other than "true" in any letter case, into false, so "TRUE"
		// gives true and "yes" gives false.
		return new BooleanXmlExternalizer(Boolean.parseBoolean(attribute));
	}

	public BooleanXmlExternalizer(boolean value) {
		this.value = value;
	}

	@Override
	public Boolean getAdaptedObject() {
		return Boolean.valueOf(value);
	}

	@Override
	public Element externalize(final Document doc) {
		if (doc == null) throw new NullPointerException();
		final Element rootElem = doc.createElement(TAG_NAME);
		rootElem.setAttribute(VERSION_ATTR, String.valueOf(VERSION_ID));
		rootElem.setAttribute(VALUE_ATTRIBUTE, String.valueOf(value));
		return rootElem;
	}


}
