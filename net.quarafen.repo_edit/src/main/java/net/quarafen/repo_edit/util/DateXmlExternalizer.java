/*
 * Adapts a Date to XML as a <date version="1" date_value="..."/> element that holds milliseconds
 * since the epoch, and restores it through valueOf. The class loader argument is not used.
 */
package net.quarafen.repo_edit.util;

import java.util.Date;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class DateXmlExternalizer implements XmlExternalizableAdapter {

	private final Date date;
	
	private static final String VERSION_ATTR = "version";
	private static final String TAG_NAME = "date";
	private static final String DATE_ATTRIBUTE = "date_value";
	private static final int VERSION_ID = 1;

	/**
	 * Restore XmlExternalizable object from DOM element.
	 * @param elem External representation of the object in XML
	 * @return the restored object
	 */
	public static DateXmlExternalizer valueOf(Element elem) {
		return valueOf(elem, null);
	}
	
	public static DateXmlExternalizer valueOf(Element elem, ClassLoader classLoader) {
		if (elem == null) throw new NullPointerException();
		if (!elem.getTagName().equals(TAG_NAME)) throw new IllegalArgumentException();

		String attribute = elem.getAttribute(DATE_ATTRIBUTE);
		// A missing attribute gives an empty string, and that or any non-number throws
		// NumberFormatException. When called through XmlUtils.decode, the exception is logged
		// there and null is returned.
		return new DateXmlExternalizer(new Date(Long.parseLong(attribute)));
	}

	public DateXmlExternalizer(Date date) {
		// Null is refused here so that externalize can call getTime without a check.
		if (date == null) throw new NullPointerException();
		this.date = date;
	}

	@Override
	public Date getAdaptedObject() {
		// Returns the held Date itself, so changes made to it alter what externalize writes.
		return getDate();
	}

	public Date getDate() {
		return date;
	}

	@Override
	public Element externalize(final Document doc) {
		if (doc == null) throw new NullPointerException();
		final Element rootElem = doc.createElement(TAG_NAME);
		rootElem.setAttribute(VERSION_ATTR, String.valueOf(VERSION_ID));
		// Written as epoch milliseconds: new Date(0) writes date_value="0", which valueOf turns
		// back into the same instant.
		rootElem.setAttribute(DATE_ATTRIBUTE, String.valueOf(date.getTime()));
		return rootElem;
	}

}
