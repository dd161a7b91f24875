/*
 * Checks OsgiResourceAreaService.addUpdatableSiteIfMissing against the running platform
 * configuration: it must return true exactly when no configured site was updateable beforehand,
 * return false on a second call, and leave an updateable site configured.
 */
package net.quarafen.tests.repo_edit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.quarafen.repo_edit.services.OsgiResourceAreaService;

import org.eclipse.update.configurator.ConfiguratorUtils;
import org.eclipse.update.configurator.IPlatformConfiguration;
import org.junit.jupiter.api.Test;

class OsgiResourceAreaServiceTest {

	@Test
	void updatableSiteIsThereAfterwards() throws Exception {
		IPlatformConfiguration configuration = ConfiguratorUtils.getCurrentPlatformConfiguration();
		boolean hadUpdatable = false;
		for (IPlatformConfiguration.ISiteEntry site : configuration.getConfiguredSites())
			hadUpdatable |= site.isUpdateable();

		// The result depends on the platform the test runs in, so it is compared with the state
		// read just before the call instead of a fixed value.
		assertEquals(!hadUpdatable, new OsgiResourceAreaService().addUpdatableSiteIfMissing());
		assertFalse(new OsgiResourceAreaService().addUpdatableSiteIfMissing());
		boolean updatable = false;
		for (IPlatformConfiguration.ISiteEntry site : configuration.getConfiguredSites())
			updatable |= site.isUpdateable();
		assertTrue(updatable);
	}
}
