/*
 * Publishes a single boolean workbench source variable that says whether the license allows
 * advertising the shop. The value starts false and is refreshed by updateState from the license
 * properties. Each refresh notifies source listeners on the UI thread. The static instance gives
 * other code the most recently created provider.
 */
package net.quarafen.ida_step.actions;

import java.util.HashMap;
import java.util.Map;

import net.quarafen.ida_step.Activator;
import net.quarafen.ida_step.installation.LicenseProperties;

import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.AbstractSourceProvider;
import org.eclipse.ui.ISources;
import org.eclipse.ui.IWorkbenchWindow;

/**
 * An ISourceProvider that provides the source "net.quarafen.ida_step.showShop".
 * The value tells whether the license allows advertising the shop.
 */
public class ShowShopSourceProvider extends AbstractSourceProvider {
   private static final String SHOW_SHOP = "net.quarafen.ida_step.showShop";

   /** The last created instance */
   private static volatile ShowShopSourceProvider instance;

   private boolean enabled;

   public ShowShopSourceProvider() {
      instance = this;
      enabled = false;
   }

   public static ShowShopSourceProvider getInstance() {
      return instance;
   }

   @Override
   public void dispose() {
      // Clears the shared reference, so getInstance returns null until another provider is
      // constructed.
      instance = null;
   }

   @SuppressWarnings("unchecked")
   @Override
   public Map getCurrentState() {
      Map currentState = new HashMap();
      currentState.put(SHOW_SHOP, Boolean.valueOf(enabled));
      return currentState;
   }

   @Override
   public String[] getProvidedSourceNames() {
      return new String[] { SHOW_SHOP };
   }

   public void updateState(IWorkbenchWindow window) {
      // The flag is reset to false first, so a failure to load the license leaves the shop hidden.
      enabled = false;
      try {
         LicenseProperties licenseProperties = LicenseProperties.load();
         enabled = licenseProperties.isAdvertiseShop();
      } catch (Exception e) {
         Activator.logError("", e);
      }

      // Display.getCurrent is null off the UI thread. The notification is then posted
      // asynchronously to the window's display so listeners run on the UI thread.
      if(Display.getCurrent() == null) {
         window.getShell().getDisplay().asyncExec(new Runnable() {
            @Override
            public void run() {
               fireStateChanged();
            }
         });
      } else {
         fireStateChanged();
      }
   }

   private void fireStateChanged() {
      // Reports the change with workbench source priority so expressions that use the variable are
      // re-evaluated.
      fireSourceChanged(ISources.WORKBENCH, SHOW_SHOP, Boolean.valueOf(enabled));
   }
}
