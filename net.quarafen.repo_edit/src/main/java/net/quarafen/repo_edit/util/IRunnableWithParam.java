package net.quarafen.repo_edit.util;

/**
 * Almost the same as normal {@link Runnable}, but can take a parameter instead of requiring
 * this information to be embedded in the code.
 */
public interface IRunnableWithParam<E> {

	/**
	 * The caller supplies the parameter on each run, so it may differ per call.
	 */
	void run(E param);
	
}
