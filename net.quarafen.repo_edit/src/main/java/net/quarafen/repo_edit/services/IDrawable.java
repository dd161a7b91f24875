/*
 * Something that paints itself onto a GC, optionally at a given size.
 */
package net.quarafen.repo_edit.services;

import org.eclipse.swt.graphics.GC;

public interface IDrawable {
    public void draw(GC gc);
    public void draw(GC gc, int width, int height);

}
