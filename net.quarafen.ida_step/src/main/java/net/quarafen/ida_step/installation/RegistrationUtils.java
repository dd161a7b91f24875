/*
 * Gathers the installed features from all of the platform's bundle group providers into a map
 * keyed by identifier, which RegistrationStatus checks licensed feature ids against.
 */
package net.quarafen.ida_step.installation;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.IBundleGroup;
import org.eclipse.core.runtime.IBundleGroupProvider;
import org.eclipse.core.runtime.Platform;

class RegistrationUtils {
	private RegistrationUtils() {
	}

	public static Map<String, IBundleGroup> getInstalledFeatures() {
		final Map<String, IBundleGroup> installedFeatures = new HashMap<String, IBundleGroup>();

		for (final IBundleGroupProvider bundleGroupProvider : Platform.getBundleGroupProviders()) {
			for (final IBundleGroup bundleGroup : bundleGroupProvider.getBundleGroups()) {
				// Only bundle groups with a name are taken:
				if (bundleGroup.getName() != null) {
					// Groups without a name are left out; if several groups share an identifier,
					// the last one visited replaces the earlier entries.
					installedFeatures.put(bundleGroup.getIdentifier(), bundleGroup);
				}
			}
		}

		return installedFeatures;
	}
}
