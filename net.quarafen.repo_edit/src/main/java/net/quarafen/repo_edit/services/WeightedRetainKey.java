package net.quarafen.repo_edit.services;

/**
 * Substitute of weak reference key in caching service
 *
 */
public interface WeightedRetainKey {
	
	/**
	 * Default absolute weight of 0.0, for implementations that report no weight of their own.
	 */
	public static final double DEFAULT_WT = 0.0;
	
	/**
	 * The substitution can occur only for the object this one depends on
	 * @see java.util.WeakHashMap
	 * @return strong reference to the object the key depends upon.
	 * @see java.lang.ref.WeakReference
	 */
	public Object getDependsOn();
	
	/**
	 * In contrast to WeakReference we can change absolute weights during object lifetime.
	 * @return double representing absolute weight
	 */
	public double getAbsoluteWeight();
	
}
