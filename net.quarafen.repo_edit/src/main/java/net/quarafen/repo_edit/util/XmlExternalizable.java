package net.quarafen.repo_edit.util;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * An interface for objects that can provide XML equivalents.
 * Objects that implement this interface must also have the following static method:
 * 
 * <code>public static T valueOf(Element)</code>
 * 
 * or
 * 
 * <code>public static T valueOf(Element, ClassLoader)</code>
 * 
 * that will return the original object restored from XML.
 * If the latter signature
 * is not found, the method {@link XmlUtils#decode(Element, ClassLoader)} will fall back to the former.
 * 
 */
public interface XmlExternalizable {

	/**
	 * Must return a new element created by doc but not attached; XmlUtils.encode appends it inside
	 * its own wrapper element.
	 */
	public Element externalize(final Document doc);
	
}
