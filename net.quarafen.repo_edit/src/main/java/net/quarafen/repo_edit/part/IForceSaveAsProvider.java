/*
 * Lets an implementer report whether save-as is forced and whether the path is hidden.
 */
package net.quarafen.repo_edit.part;

public interface IForceSaveAsProvider {
	public boolean forceSaveAs();
	public boolean hidePath(); 
}
