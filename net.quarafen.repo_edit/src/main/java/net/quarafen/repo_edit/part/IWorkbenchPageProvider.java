/*
 * Chooses the workbench page a new editor opens in, from the old page, the old input and the
 * editor id. REGISTRY lazily resolves one shared provider.
 */
package net.quarafen.repo_edit.part;

import net.quarafen.repo_edit.services.WeightedObjectsRegistryService;

import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IWorkbenchPage;

public interface IWorkbenchPageProvider {
	public IWorkbenchPage getPageForNewEditor(IWorkbenchPage oldPage, 
			IEditorInput oldInput, 
			String editorID);

	class Registry {
		private volatile IWorkbenchPageProvider provider = null;

		private Registry() {
		}

		public IWorkbenchPageProvider getInstance() {
			// Double-checked locking on a volatile field, so the registry lookup, keyed by this
			// interface's name, runs once. An absent or non-matching object falls back to
			// SameWorkbenchPageProvider.
			if(provider == null) {
				synchronized(this) {
					if(provider == null) {
						final Object providerObject = WeightedObjectsRegistryService.getInstance().getObject(
								IWorkbenchPageProvider.class.getName());

						if(providerObject instanceof IWorkbenchPageProvider) {
							provider = (IWorkbenchPageProvider)providerObject; 							
						} else {
							provider = new SameWorkbenchPageProvider();
						}
					}
				}				
			}

			return provider;
		}
	}

	public static final Registry REGISTRY = new Registry();

}
