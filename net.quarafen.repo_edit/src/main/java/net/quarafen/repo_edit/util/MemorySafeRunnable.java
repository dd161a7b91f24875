/*
 * Wraps an IThrowingRunnable and holds a newly allocated byte array of the reserved size while the
 * wrapped code runs. The reference is cleared in finally, whether the code returns or throws.
 * Exceptions of type E pass through unchanged.
 */
package net.quarafen.repo_edit.util;

public class MemorySafeRunnable<E extends Exception> implements IThrowingRunnable<E> {

	/**
	 * 0x100000 is 1,048,576 bytes.
	 */
	public static final int DEFAULT_MEMORY_RESERVE_SIZE = 0x100000;
	
	private final int reservedMemory;
	private final IThrowingRunnable<E> runnable;
	private volatile byte[] buffer;
	
	public MemorySafeRunnable(IThrowingRunnable<E> runnable) {
		this(runnable, DEFAULT_MEMORY_RESERVE_SIZE);
	}

	public MemorySafeRunnable(IThrowingRunnable<E> runnable, int reservedMemory) {
		if (runnable == null) throw new NullPointerException();
		// Zero and negative sizes are refused; new byte[n] with a negative n would throw.
		if (reservedMemory <= 0) throw new IllegalArgumentException();
		this.reservedMemory = reservedMemory;
		this.runnable = runnable;
	}
	
	public int getReservedMemory() {
		return reservedMemory;
	}
	
	public IThrowingRunnable<E> getCode() {
		return runnable;
	}
	
	@Override
	public void run() throws E {
		// allocate memory
		buffer = new byte[reservedMemory];
		// run code
		try {
			runnable.run();
		} finally {
			// no object that refers to allocated memory is alive 
			buffer = null;
		}
	}
	
}
