/*
 * Round-trips externalizable values through XmlUtils and through the clipboard with
 * XmlExternalizableTransfer, resolving classes with the test's class loader.
 */
package net.quarafen.repo_edit.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Date;

import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.widgets.Display;
import org.junit.jupiter.api.Test;

class XmlExternalizersTest {

	private final ClassLoader loader = getClass().getClassLoader();

	@Test
	void valuesComeBackFromTheirXml() {
		Date date = new Date(1234567890L);
		// The string holds XML's special characters, so it comes back equal only if encoding
		// escapes them.
		ArrayXmlExternalizer array = new ArrayXmlExternalizer(new XmlExternalizable[] {
				new StringXmlExternalizer("a<b>&\"c"), new BooleanXmlExternalizer(true), new DateXmlExternalizer(date) });

		ArrayXmlExternalizer back = (ArrayXmlExternalizer) XmlUtils.decode(XmlUtils.encode(array), loader);

		XmlExternalizable[] values = back.getAdaptedObject();
		assertEquals(new StringXmlExternalizer("a<b>&\"c"), values[0]);
		assertEquals(Boolean.TRUE, ((BooleanXmlExternalizer) values[1]).getAdaptedObject());
		assertEquals(date, ((DateXmlExternalizer) values[2]).getDate());
	}

	@Test
	void foreignXmlDecodesToNull() {
		// A document whose root element is "other" decodes to null rather than throwing.
		assertNull(XmlUtils.decode("<other class=\"java.lang.String\"/>", loader));
	}

	@Test
	void transferCarriesTheValueThroughTheClipboard() {
		Display display = Display.getDefault();
		Clipboard clipboard = new Clipboard(display);
		try {
			XmlExternalizableTransfer transfer = new XmlExternalizableTransfer(loader);
			clipboard.setContents(new Object[] { new StringXmlExternalizer("copied") }, new Transfer[] { transfer });
			assertEquals("copied", ((StringXmlExternalizer) clipboard.getContents(transfer)).getString());
		} finally {
			// The clipboard holds a system resource, so it is disposed even when the assertion
			// fails.
			clipboard.dispose();
		}
	}
}
