/*
 * Example plug-in: plays the part of the product's content plug-ins (see README).
 */
package net.quarafen.example.editor;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IElementFactory;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPathEditorInput;
import org.eclipse.ui.IPerspectiveFactory;
import org.eclipse.ui.IPersistableElement;

/**
 * A file on disk as an editor input. It stores itself by path, so that recent files can restore it;
 * the same class is the factory that restores it, and the layout of the example's perspective (the
 * text view above the editor area).
 */
public class FileInput implements IPathEditorInput, IPersistableElement, IElementFactory, IPerspectiveFactory {

	private static final String FACTORY_ID = "net.quarafen.example.editor.file";
	private final IPath path;

	public FileInput() {
		this(null);
	}

	public FileInput(IPath path) {
		this.path = path;
	}

	public IAdaptable createElement(IMemento memento) {
		return new FileInput(new Path(memento.getString("path")));
	}

	public void createInitialLayout(IPageLayout layout) {
		layout.setEditorAreaVisible(true);
		layout.addView(TextView.ID, IPageLayout.TOP, 0.9f, layout.getEditorArea());
	}

	public void saveState(IMemento memento) {
		memento.putString("path", path.toOSString());
	}

	public String getFactoryId() {
		return FACTORY_ID;
	}

	public IPath getPath() {
		return path;
	}

	public boolean exists() {
		return path.toFile().isFile();
	}

	public ImageDescriptor getImageDescriptor() {
		return null;
	}

	public String getName() {
		return path.lastSegment();
	}

	public IPersistableElement getPersistable() {
		return this;
	}

	public String getToolTipText() {
		return path.toOSString();
	}

	public <T> T getAdapter(Class<T> adapter) {
		return null;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof FileInput && path.equals(((FileInput) other).path);
	}

	@Override
	public int hashCode() {
		return path.hashCode();
	}
}
