/*
 * An item to print, given by its source objects and a label.
 */
package net.quarafen.repo_edit.services;

import java.util.Collection;

public interface IPrintable{
    Collection<Object> getSources();
    String getLabel();
}
