package net.quarafen.repo_edit.util;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class StringXmlExternalizer implements XmlExternalizableAdapter {

	private final String str;
	
	private static final String VERSION_ATTR = "version";
	private static final String TAG_NAME = "str";
	private static final int VERSION_ID = 1;
	
	/**
	 * Restore XmlExternalizable object from DOM element.
	 * This method will use default classloader to load classes.
	 * @param elem External representation of the object in XML
	 * @return
	 * @deprecated Error prone: may lead to exceptions when decoding objects with custom
	 * classes. Use {@link #valueOf(Element, ClassLoader)} instead.
	 */
	@Deprecated
	public static StringXmlExternalizer valueOf(Element elem) {
		return valueOf(elem, null);
	}
	
	/**
	 * classLoader is unused; plain text has no classes to resolve.
	 */
	public static StringXmlExternalizer valueOf(Element elem, ClassLoader classLoader) {
		if (elem == null) throw new NullPointerException();
		if (!elem.getTagName().equals(TAG_NAME)) throw new IllegalArgumentException();

		String str = ""; //$NON-NLS-1$
		NodeList childNodes = elem.getChildNodes();
		// Only the last Text child is kept, and CDATA sections count as Text; an element without
		// text yields "".
		for (int i = 0, n = childNodes.getLength(); i < n; i++) {
			Node child = childNodes.item(i);
			if (child instanceof Text) {
				str = ((Text)child).getData();
			}
		}
		return new StringXmlExternalizer(str);
	}
	
	public StringXmlExternalizer(String str) {
		if (str == null) throw new NullPointerException();
		// NUL characters are removed because XML 1.0 cannot represent them; a, NUL, b becomes
		// "ab", so the stored string can differ from the argument.
		this.str = str.replace("\000", ""); //$NON-NLS-1$ //$NON-NLS-2$
	}
	
	@Override
	public String getAdaptedObject() {
		return getString();
	}

	public String getString() {
		return str;
	}

	@Override
	public Element externalize(final Document doc) {
		if (doc == null) throw new NullPointerException();
		final Element rootElem = doc.createElement(TAG_NAME);
		rootElem.setAttribute(VERSION_ATTR, String.valueOf(VERSION_ID));
		rootElem.appendChild(doc.createTextNode(str));
		return rootElem;
	}
	
	@Override
	public boolean equals(Object anObject) {
		return anObject instanceof StringXmlExternalizer && str.equals(((StringXmlExternalizer) anObject).str);
	}

	@Override
	public int hashCode() {
		// Same hash as the wrapped string.
		return str.hashCode();
	}	
	
}
