/*
 * Wraps an array of XmlExternalizable objects so it can be written as one <array version="1">
 * element, with each member encoded through XmlUtils.encode. valueOf reads it back by decoding
 * each child element with the given class loader. Nulls are rejected at construction, so
 * externalize never meets a null member.
 */
package net.quarafen.repo_edit.util;

import java.util.ArrayList;
import java.util.Collection;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ArrayXmlExternalizer implements XmlExternalizableAdapter {

	private final XmlExternalizable[] array;
	
	private static final String TAG_NAME = "array";
	private static final String VERSION_ATTR = "version";
	private static final int VERSION_ID = 1;

	public ArrayXmlExternalizer(XmlExternalizable[] array) {
		if (array == null) throw new IllegalArgumentException();
		// Cloning keeps later changes to the caller's array out of this object; the members
		// themselves are shared.
		this.array = array.clone();
		assertNoNulls(this.array);
	}

	public ArrayXmlExternalizer(Collection<? extends XmlExternalizable> collection) {
		if (collection == null) throw new IllegalArgumentException();
		// Member order follows the collection's iterator.
		this.array = collection.toArray(new XmlExternalizable[collection.size()]);
		assertNoNulls(this.array);
	}

	private static void assertNoNulls(Object[] array) {
		for (Object obj : array) 
			if (obj == null) throw new IllegalArgumentException();
	}
	
	@Override
	public XmlExternalizable[] getAdaptedObject() {
		// Returns the held array itself, not a copy.
		return array;
	}

	@Override
	public Element externalize(Document doc) {
		Element element = doc.createElement(TAG_NAME);
		element.setAttribute(VERSION_ATTR, String.valueOf(VERSION_ID));
		for (XmlExternalizable object : array)
			element.appendChild(XmlUtils.encode(doc, object));
		return element;
	}

	public static ArrayXmlExternalizer valueOf(Element elem, ClassLoader classLoader) {
		if (elem == null) throw new IllegalArgumentException();
		// Only an <array> element is accepted, so an element of another type fails at once instead
		// of giving an empty result.
		if (!elem.getTagName().equals(TAG_NAME)) throw new IllegalArgumentException();

		Collection<XmlExternalizable> objects = new ArrayList<XmlExternalizable>();
		
		NodeList childNodes = elem.getChildNodes();
		for (int i = 0, n = childNodes.getLength(); i < n; i++) {
			Node child = childNodes.item(i);
			// Whitespace text and other non-element nodes between the children are skipped.
			if (child instanceof Element) {
				Object object = XmlUtils.decode((Element)child, classLoader);
				// Children that decode to null, for instance because their class cannot be found,
				// are dropped, so the rebuilt array can be shorter than the one written.
				if (object instanceof XmlExternalizable) {
					objects.add((XmlExternalizable)object);
				}
			}
		}

		return new ArrayXmlExternalizer(objects);
	}

}
