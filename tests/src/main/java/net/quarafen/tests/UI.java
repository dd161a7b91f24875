package net.quarafen.tests;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.WorkbenchWindow;

/**
 * Reaches the running workbench from the test thread.
 */
@SuppressWarnings("restriction")
public final class UI {

	private UI() {
	}

	/** Waits for the product's workbench window and hands it back. */
	public static IWorkbenchWindow window() throws InterruptedException {
		for (int i = 0; i < 1200; i++) {
			if (PlatformUI.isWorkbenchRunning()) {
				IWorkbenchWindow window = sync(() -> PlatformUI.getWorkbench().getActiveWorkbenchWindow());
				if (window != null)
					return window;
			}
			Thread.sleep(100);
		}
		throw new IllegalStateException("no workbench window");
	}

	/** Runs the call on the UI thread and hands back its result; an exception is thrown again here. */
	public static <T> T sync(Callable<T> call) {
		AtomicReference<T> result = new AtomicReference<>();
		AtomicReference<Exception> failure = new AtomicReference<>();
		Display display = PlatformUI.isWorkbenchRunning() ? PlatformUI.getWorkbench().getDisplay() : Display.getDefault();
		display.syncExec(() -> {
			try {
				result.set(call.call());
			} catch (Exception e) {
				failure.set(e);
			}
		});
		if (failure.get() != null)
			throw new RuntimeException(failure.get());
		return result.get();
	}

	/** Runs the code on the UI thread. */
	public static void exec(Runnable code) {
		sync(() -> {
			code.run();
			return null;
		});
	}

	/**
	 * Runs the action later on the UI thread, where it opens a modal dialog, and hands back the
	 * dialog's shell once it shows.
	 */
	public static Shell openDialog(IAction action) throws InterruptedException {
		IWorkbenchWindow window = window();
		window.getShell().getDisplay().asyncExec(action::run);
		for (int i = 0; i < 300; i++) {
			Shell shell = sync(() -> {
				for (Shell child : window.getShell().getShells())
					if (child.isVisible())
						return child;
				return null;
			});
			if (shell != null)
				return shell;
			Thread.sleep(100);
		}
		throw new IllegalStateException("no dialog from " + action.getId());
	}

	/** The first control of the type under the root (the root included) that the test accepts; null if none. */
	public static <T extends Control> T find(Control root, Class<T> type, Predicate<T> test) {
		if (type.isInstance(root) && test.test(type.cast(root)))
			return type.cast(root);
		if (root instanceof Composite)
			for (Control child : ((Composite) root).getChildren()) {
				T found = find(child, type, test);
				if (found != null)
					return found;
			}
		return null;
	}

	/**
	 * The button with the text under the root, selected and clicked as the user does it. It returns
	 * when the click is done, or when a dialog that it opened runs.
	 */
	public static void click(Control root, String text) {
		root.getDisplay().asyncExec(() -> {
			Button button = find(root, Button.class, b -> b.getText().equals(text) && b.isVisible());
			if ((button.getStyle() & SWT.RADIO) != 0)
				// the radio that was on goes off first, with its own event
				for (Control sibling : button.getParent().getChildren())
					if (sibling != button && sibling instanceof Button && (sibling.getStyle() & SWT.RADIO) != 0
							&& ((Button) sibling).getSelection()) {
						((Button) sibling).setSelection(false);
						sibling.notifyListeners(SWT.Selection, new Event());
					}
			if ((button.getStyle() & (SWT.RADIO | SWT.CHECK)) != 0)
				button.setSelection(true);
			button.notifyListeners(SWT.Selection, new Event());
		});
		exec(() -> {
		});
	}

	/** Waits for a visible shell that the test accepts, among the window's dialogs. */
	public static Shell waitForShell(Predicate<Shell> test) throws InterruptedException {
		IWorkbenchWindow window = window();
		for (int i = 0; i < 600; i++) {
			Shell shell = sync(() -> {
				for (Shell child : window.getShell().getDisplay().getShells())
					if (child.isVisible() && child != window.getShell() && test.test(child))
						return child;
				return null;
			});
			if (shell != null)
				return shell;
			Thread.sleep(100);
		}
		throw new IllegalStateException("no such shell");
	}

	/** The action of the menu item at the path, such as "window/preferences". */
	public static IAction action(String path) throws InterruptedException {
		IWorkbenchWindow window = window();
		return sync(() -> ((ActionContributionItem) ((WorkbenchWindow) window).getMenuManager().findUsingPath(path)).getAction());
	}

	/** The texts of the File menu's items, as the menu shows them. */
	public static List<String> fileMenu() {
		return sync(() -> {
			Menu menu = window().getShell().getMenuBar().getItem(0).getMenu();
			menu.notifyListeners(SWT.Show, new Event());
			List<String> texts = new ArrayList<String>();
			for (MenuItem item : menu.getItems())
				texts.add(item.getText());
			menu.notifyListeners(SWT.Hide, new Event());
			return texts;
		});
	}

	static void closeWorkbench() {
		if (PlatformUI.isWorkbenchRunning())
			sync(() -> PlatformUI.getWorkbench().close());
	}
}
