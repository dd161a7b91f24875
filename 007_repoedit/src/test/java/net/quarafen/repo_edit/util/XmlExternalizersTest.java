package net.quarafen.repo_edit.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.widgets.Display;
import org.junit.jupiter.api.Test;

class XmlExternalizersTest {

	private final ClassLoader loader = getClass().getClassLoader();

	@Test
	void valuesComeBackFromTheirXml() {
		Date date = new Date(1234567890L);
		ArrayXmlExternalizer array = new ArrayXmlExternalizer(new XmlExternalizable[] {
				new StringXmlExternalizer("a<b>&\"c"), new BooleanXmlExternalizer(true), new DateXmlExternalizer(date) });

		ArrayXmlExternalizer back = (ArrayXmlExternalizer) XmlUtils.decode(XmlUtils.encode(array), loader);

		XmlExternalizable[] values = back.getAdaptedObject();
		assertEquals("a<b>&\"c", ((StringXmlExternalizer) values[0]).getString());
		assertEquals(Boolean.TRUE, ((BooleanXmlExternalizer) values[1]).getAdaptedObject());
		assertEquals(date, ((DateXmlExternalizer) values[2]).getDate());
	}

	@Test
	void foreignXmlDecodesToNull() {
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
			clipboard.dispose();
		}
	}

	@Test
	void eventManagerNotifiesEachListenerOnceEvenIfOneLeaves() {
		EventManager<String, Integer> manager = new EventManager<String, Integer>();
		List<String> calls = new ArrayList<String>();
		IEventListener<String, Integer> second = (source, event) -> calls.add("second " + source + event);
		IEventListener<String, Integer> first = (source, event) -> {
			calls.add("first " + source + event);
			manager.removeListener(second);
		};
		manager.addListener(first);
		manager.addListener(first);
		manager.addListener(second);

		manager.notifyListener("s", 1);
		manager.notifyListener("s", 2);

		assertEquals(Arrays.asList("first s1", "second s1", "first s2"), calls);
		manager.clearListeners();
		manager.notifyListener("s", 3);
		assertFalse(calls.contains("first s3"));
		assertArrayEquals(new String[] { "first s1", "second s1", "first s2" }, calls.toArray());
	}
}
