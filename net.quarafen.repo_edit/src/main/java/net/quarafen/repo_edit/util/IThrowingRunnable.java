package net.quarafen.repo_edit.util;

/**
 * A runnable that can throw exceptions.
 * 
 */
public interface IThrowingRunnable<E extends Exception> {
	
	/**
	 * E lets callers propagate one checked exception type without wrapping it.
	 */
	public void run() throws E;
	
}
