package net.quarafen.repo_edit.util;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Method;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import net.quarafen.repo_edit.internal.util.Utils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * This class provides static utility functions to make conversions between Java objects
 * and their XML representation, based on specific requirements of our application.
 * Each involved object must implement {@link XmlExternalizable}.
 *
 */
public class XmlUtils {

	private XmlUtils() { }
	
	private static String TAG_NAME = "external";
	private static String CLASS_ATTR_NAME = "class";
	private static String VERSION_ATTR_NAME = "version";
	private static int VERSION_ID = 1;

	/**
	 * Wraps the object's element so decode can find its class, e.g. <external version="1"
	 * class="net.quarafen.repo_edit.util.BooleanXmlExternalizer"><bool version="1"
	 * value="true"/></external>. doc must not be null.
	 */
	public static Element encode(Document doc, XmlExternalizable externalizable) {
		if (externalizable == null) throw new NullPointerException();
		Element elem = doc.createElement(TAG_NAME);
		elem.setAttribute(VERSION_ATTR_NAME, String.valueOf(VERSION_ID));
		elem.setAttribute(CLASS_ATTR_NAME, externalizable.getClass().getName());
		Element childElem = externalizable.externalize(doc);		
		elem.appendChild(childElem);
		return elem;
	}

	/**
	 * Restore an externalizable object from specified XML element. 
	 * This method calls the static <code>valueOf</code> method of the
	 * class associated to the given XML element.
	 * If no such method exists, <code>null</code> will be returned.
	 * 
	 * @param elem
	 * @return <code>null</code> if the contents of the element can't be decoded properly,
	 * otherwise the restored object.
	 */
	public static Object decode(Element elem, ClassLoader classLoader) {
		if (elem == null) throw new NullPointerException();
		// Elements not produced by encode give null rather than an exception.
		if (!elem.getTagName().equals(TAG_NAME)) return null;

		try { 
			String className = elem.getAttribute(CLASS_ATTR_NAME);
			// initialize is false so classes failing the check below never run static
			// initializers. A null classLoader means the bootstrap loader, which cannot see
			// plug-in classes.
			Class<?> clazz = Class.forName(className, false, classLoader);
			// only classes that can provide XML equivalents are restored
			if (!XmlExternalizable.class.isAssignableFrom(clazz)) return null;
			// we require that the adapted class has a static valueOf method
			Method method = null;
			// The two-argument valueOf is preferred; if absent the one-argument form is used, and
			// if neither is public NoSuchMethodException is logged and null returned.
			boolean withClassLoader = true;
			try {
				method = clazz.getMethod("valueOf", Element.class, ClassLoader.class);
			} catch (NoSuchMethodException ex) {
				method = clazz.getMethod("valueOf", Element.class);
				withClassLoader = false;
			}

			// find the actual child element to decode
			NodeList childNodes = elem.getChildNodes();
			// Only the first element child is decoded; a wrapper with none gives null.
			for (int i = 0, n = childNodes.getLength(); i < n; i++) {
				Node child = childNodes.item(i);
				if (child instanceof Element) {
					if (withClassLoader)
						return method.invoke(null, child, classLoader);
					else
						return method.invoke(null, child);
				}
			}
		} catch (Exception e) {
			// Any failure, including exceptions thrown inside valueOf, is logged and becomes null.
			Utils.logError("Failed to decode", e);
		} 

		return null;
	}

	/**
	 * Returns a full XML document string, or null if building or serialising fails.
	 */
	public static String encode(XmlExternalizable elem) {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.newDocument();
			doc.appendChild(XmlUtils.encode(doc, elem));
			String value = XmlUtils.toString(doc);
			if (value != null) return value;
		} catch (ParserConfigurationException e) {
			Utils.logError("Failed to encode", e);
		}
		return null;
	}

	public static Object decode(String value, ClassLoader classLoader) {
		Document doc = XmlUtils.parse(value);
		if (doc == null) return null;
		return XmlUtils.decode(doc.getDocumentElement(), classLoader);
	}

	/**
	 * TransformerFactoryConfigurationError is an Error, so it needs its own catch. Failures are
	 * logged and give null.
	 */
	public static String toString(Node node) {
		try {
			TransformerFactory transformerFactory = TransformerFactory.newInstance();
			Transformer transformer = transformerFactory.newTransformer();
			StringWriter writer = new StringWriter();
			transformer.transform(new DOMSource(node), new StreamResult(writer));
			return writer.toString();
		} catch (TransformerConfigurationException e) {
			Utils.logError("", e);
		} catch (TransformerFactoryConfigurationError e) {
			Utils.logError("", e);
		} catch (TransformerException e) {
			Utils.logError("", e);
		}
		return null;
	}

	public static Document parse(String value) {
		try {
			// setFeature throws ParserConfigurationException if the parser lacks that feature; it
			// is caught below, so every input would then give null. value must not be null.
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// the input may come from outside (e.g. drag and drop), so no DTDs or external entities
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			factory.setXIncludeAware(false);
			factory.setExpandEntityReferences(false);
			return factory.newDocumentBuilder().parse(new InputSource(new StringReader(value)));
		} catch (SAXException e) {
			Utils.logError("", e);
		} catch (IOException e) {
			Utils.logError("", e);
		} catch (ParserConfigurationException e) {
			Utils.logError("", e);
		}
		return null;
	}
	
}
