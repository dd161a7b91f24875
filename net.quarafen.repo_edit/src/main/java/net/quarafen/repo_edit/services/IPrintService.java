/*
 * Prints a control, a drawable or several printables, optionally as preview.
 */
package net.quarafen.repo_edit.services;

import org.eclipse.swt.widgets.Control;

public interface IPrintService {
    void print(Control control, boolean preview);
    void print(IDrawable diagram, boolean preview);
    void print(IPrintable[] printables, boolean preview);
}
