package net.quarafen.tests.ida_step;

import static org.junit.jupiter.api.Assertions.assertTrue;


import net.quarafen.ida_step.Activator;
import net.quarafen.tests.TestApplication;
import net.quarafen.tests.UI;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorRegistry;
import org.eclipse.ui.IElementFactory;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.IPersistableElement;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.Tag;
import org.junit.jupiter.api.Test;

/**
 * The application's editor history, kept across a restart and listed in File.
 */
class RecentFilesTest {

	/** A persistable input, restored by the factory that this bundle's plugin.xml registers. */
	public static class Input implements IEditorInput, IPersistableElement, IElementFactory {
		private final String name;

		public Input() {
			this(null);
		}

		Input(String name) {
			this.name = name;
		}

		public IAdaptable createElement(IMemento memento) {
			return new Input(memento.getString("name"));
		}

		public void saveState(IMemento memento) {
			memento.putString("name", name);
		}

		public String getFactoryId() {
			return "net.quarafen.tests.input";
		}

		public boolean exists() {
			return true;
		}

		public ImageDescriptor getImageDescriptor() {
			return null;
		}

		public String getName() {
			return name;
		}

		public IPersistableElement getPersistable() {
			return this;
		}

		public String getToolTipText() {
			return name;
		}

		public <T> T getAdapter(Class<T> adapter) {
			return null;
		}
	}

	@Test
	@Tag(TestApplication.BEFORE_RESTART)
	void entryIsAddedBeforeTheRestart() throws Exception {
		UI.window();
		UI.sync(() -> {
			Activator.getDefault().getEditorHistory().add(new Input("recent.txt"),
					PlatformUI.getWorkbench().getEditorRegistry().findEditor(IEditorRegistry.SYSTEM_EXTERNAL_EDITOR_ID));
			return null;
		});
	}

	@Test
	void entryIsListedInFileAfterTheRestart() throws Exception {
		assertTrue(UI.fileMenu().stream().anyMatch(text -> text.matches("&\\d recent\\.txt")), () -> UI.fileMenu().toString());
	}
}
