/*
 * Queries three registries against contributions this test bundle declares. The weighted objects
 * registry picks one contribution per id by weight, the view decorators registry lists the
 * decorators for a view id, and PrintService forwards print calls to the Printer contributed here.
 * Decorator and Printer are public static nested classes with default constructors, so the
 * contributions can name them and have them created.
 */
package net.quarafen.tests.repo_edit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.quarafen.repo_edit.part.IViewDecorator;
import net.quarafen.repo_edit.services.IDrawable;
import net.quarafen.repo_edit.services.IPrintService;
import net.quarafen.repo_edit.services.IPrintable;
import net.quarafen.repo_edit.services.PrintService;
import net.quarafen.repo_edit.services.ViewDecoratorsRegistryService;
import net.quarafen.repo_edit.services.WeightedObjectsRegistryService;

import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IViewSite;
import org.junit.jupiter.api.Test;

/**
 * Reads the contributions of this bundle's plugin.xml.
 */
class RegistriesTest {

	/**
	 * Does nothing when initialised; the tests only check that the registries create instances of
	 * this class.
	 */
	public static class Decorator implements IViewDecorator {
		public void initDecorator(IViewPart part, IViewSite site) {
		}
	}

	/** The print service contributed under net.quarafen.print: it records what it is asked. */
	public static class Printer implements IPrintService {
		/**
		 * Static, so the instance the print service creates and the test share one list; it is
		 * never cleared, so the index 0 and size checks assume no other test prints in the same
		 * run.
		 */
		static final List<Object> PRINTED = new ArrayList<Object>();

		public void print(Control control, boolean preview) {
			PRINTED.add(control);
		}

		public void print(IDrawable diagram, boolean preview) {
			PRINTED.add(diagram);
		}

		public void print(IPrintable[] printables, boolean preview) {
			PRINTED.add(printables);
		}
	}

	@Test
	void weightedObjectsHighestWeightWinsTheFirstOnATie() {
		WeightedObjectsRegistryService registry = WeightedObjectsRegistryService.getInstance();
		assertEquals("high", registry.getId("net.quarafen.tests.weighted"));
		// a bad weight counts 0.5 and beats 0.4; a missing one counts 0.5 and ties with it
		assertEquals("bad", registry.getId("net.quarafen.tests.defaultWeight"));
		assertTrue(registry.getObject("net.quarafen.tests.weighted") instanceof Decorator);
		// An id with no contribution gives null for both the id and the object, not an exception.
		assertNull(registry.getId("net.quarafen.tests.unknown"));
		assertNull(registry.getObject("net.quarafen.tests.unknown"));
	}

	@Test
	void viewDecoratorsOfOneView() {
		Collection<ViewDecoratorsRegistryService.ViewDecoratorInfo> infos = ViewDecoratorsRegistryService.getViewDecorators("net.quarafen.tests.view");
		assertEquals(1, infos.size());
		ViewDecoratorsRegistryService.ViewDecoratorInfo info = infos.iterator().next();
		assertEquals("decorator", info.getId());
		assertTrue(info.getViewDecorator() instanceof Decorator);
		// An unknown view id gives an empty collection, not null.
		assertTrue(ViewDecoratorsRegistryService.getViewDecorators("other.view").isEmpty());
	}

	@Test
	void printServiceHandsOnToTheContributedService() {
		PrintService service = PrintService.getInstance();
		assertTrue(service.canPrint());
		IPrintable[] printables = new IPrintable[0];
		service.print(printables, true);
		// A null Control is passed through, and Printer records it as the second entry, which
		// gives the expected size of 2.
		service.print((Control) null, false);
		assertSame(printables, Printer.PRINTED.get(0));
		assertEquals(2, Printer.PRINTED.size());
	}
}
