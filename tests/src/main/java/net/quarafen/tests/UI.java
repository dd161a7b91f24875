package net.quarafen.tests;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * Reaches the running workbench from the test thread.
 */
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

	static void closeWorkbench() {
		if (PlatformUI.isWorkbenchRunning())
			sync(() -> PlatformUI.getWorkbench().close());
	}
}
