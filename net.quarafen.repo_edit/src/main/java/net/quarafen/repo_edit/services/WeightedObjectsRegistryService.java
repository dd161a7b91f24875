package net.quarafen.repo_edit.services;

import java.util.HashMap;
import java.util.Map;

import net.quarafen.repo_edit.base.Activator;
import net.quarafen.repo_edit.internal.util.Utils;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.InvalidRegistryObjectException;
import org.eclipse.core.runtime.Platform;

/**
 * Service for providing substitute objects based on registered extensions.
 *
 */
public class WeightedObjectsRegistryService {
	
	/**
	 * volatile is required for the double-checked locking below; without it another thread could
	 * see a partly built instance.
	 */
	private volatile static WeightedObjectsRegistryService INSTANCE = null;
	
	/**
	 * Keyed by objectId; filled only in the constructor and only read afterwards.
	 */
	private Map<String, WeightedObjectInfo> objectInfoMap = new HashMap<String, WeightedObjectInfo>();

	/**
	 * @return instance object of the service WeightedObjectsRegistryService 
	 */
	public static WeightedObjectsRegistryService getInstance(){
		// The first call scans the registry; later calls reuse that result until disposeInstance.
		if (INSTANCE == null) {
			synchronized (WeightedObjectsRegistryService.class) {
				if (INSTANCE == null) {
					INSTANCE = new WeightedObjectsRegistryService();
				}
			}
		}
		
		return INSTANCE;
	}
	
	/**
	 * Dispose instance objects.
	 */
	public static void disposeInstance(){
		// After disposal the next getInstance builds a new instance and scans the registry again.
		if (INSTANCE != null) {
			synchronized (WeightedObjectsRegistryService.class) {
				if (INSTANCE != null) {
					INSTANCE.dispose();
					INSTANCE = null;
				}
			}
		}
	}
	
	/**
	 * Constructor.
	 * Computes objects based on registered extensions.
	 */
	private WeightedObjectsRegistryService() {
		IConfigurationElement[] weightedObjects = Platform.getExtensionRegistry()
										.getConfigurationElementsFor(Activator.PLUGIN_ID, "weightedObjects");//$NON-NLS-1$
		for (IConfigurationElement configElement : weightedObjects) {
			if (configElement.getName().equals("weightedObject")) {//$NON-NLS-1$
				try {
					WeightedObjectInfo info = new WeightedObjectInfo(configElement);
					// store the object info
					WeightedObjectInfo oldInfo = objectInfoMap.get(info.getObjectId());
					// Highest weight wins per objectId; on a tie the element seen first stays,
					// because the comparison is strict. Example: weights 0.5 and 0.8 keep 0.8; two
					// entries at 0.5 keep the first.
					if (oldInfo == null || info.getWeight() > oldInfo.getWeight())
						objectInfoMap.put(info.getObjectId(), info);
				}
				catch (NumberFormatException e) {
					Utils.logWarning("Weighted object (id=" + configElement.getAttribute("id") + ") could not be instantiated.", e); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				}
				catch (InvalidRegistryObjectException e) {
					Utils.logWarning("Weighted object (id=" + configElement.getAttribute("id") + ") could not be instantiated.", e); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				}
			}
		}
	}
	
	/**
	 * Returns null for an unknown objectId; otherwise a newly created instance on each call, or
	 * null if creation fails.
	 */
	public Object getObject(final String objectId) {
		WeightedObjectInfo info = objectInfoMap.get(objectId);
		return (info == null? null : info.getObject());
	}
	
	/**
	 * Returns the contribution id of the winning entry, not the objectId.
	 */
	public String getId(final String objectId) {
		WeightedObjectInfo info = objectInfoMap.get(objectId);
		return (info == null? null : info.getId());
	}
	
	private void dispose() {
		objectInfoMap = null;
	}
	
	/********************************************************
	 *                Static Class Definitions
	 ********************************************************/
	
	/**
	 * Object id data for weighted object, populated based on registered extension.
	 *
	 */
	private static class WeightedObjectInfo {

		private final IConfigurationElement configElement;
		private final String id;
		private final String objectId;
		private final float weigth;
		
		/**
		 * Stores IConfigurationElement and populates fields: id, objectId, weight
		 * @param configElement
		 * @throws NumberFormatException
		 * @throws InvalidRegistryObjectException
		 */
		public WeightedObjectInfo(IConfigurationElement configElement) throws NumberFormatException, InvalidRegistryObjectException {
			this.configElement = configElement;
			this.id = configElement.getAttribute("id"); //$NON-NLS-1$
			this.objectId = configElement.getAttribute("objectId"); //$NON-NLS-1$
			// A missing or unparseable weight falls back to 0.5, so such a contribution loses to
			// any entry weighted above 0.5.
			float w = 0.5f;
			String weightStr = configElement.getAttribute("weight"); //$NON-NLS-1$
			if (weightStr != null) {
				try {
					w = Float.valueOf(weightStr);
				} catch (NumberFormatException e) { }
			}
			this.weigth = w;
		}

		/**
		 * 
		 * @return the id of the object 
		 */
		public String getId() {
			return id;
		}

		/**
		 * 
		 * @return id of the objectId of the object
		 */
		public String getObjectId() {
			return objectId;
		}
		
		/**
		 * 
		 * @return weight of the object
		 */
		public float getWeight() {
			return weigth;
		}
		
		/**
		 * The constructor expects there to be a "class" attribute in the contribution
		 * element; otherwise it will be <code>null</code>.
		 * 
		 * @return instance object of the object described by this class with instantiated attribute (objectId) 
		 */
		public Object getObject() {
			// ClassCastException and CoreException are logged; the caller then receives null.
			Object obj = null;
			try {
				obj = configElement.createExecutableExtension("class"); //$NON-NLS-1$
			}
			catch (ClassCastException e) {
				Utils.logWarning("Weighted object (id=" + id + ") could not be instantiated.", e); //$NON-NLS-1$ //$NON-NLS-2$
			}
			catch (CoreException e) {
				Utils.logWarning("Weighted object (id=" + id + ") could not be instantiated.", e); //$NON-NLS-1$ //$NON-NLS-2$
			}
			return obj;
		}
	}

	
}
