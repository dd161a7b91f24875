/*
 * A single query telling callers whether the implementing object is transient.
 */
package net.quarafen.repo_edit.part;

public interface ITransienceProvider {
	public boolean isTransient();
}
