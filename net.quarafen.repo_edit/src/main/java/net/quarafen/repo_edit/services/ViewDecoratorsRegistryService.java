/*
 * Reads the plugin's "viewDecorators" extension point on each call to getViewDecorators. Each
 * "viewDecorator" element becomes a ViewDecoratorInfo, and only those whose viewId attribute
 * equals the requested id are returned. ViewDecoratorInfo reads id and viewId when it is built but
 * creates the decorator object only when getViewDecorator is called. On failure it logs a warning
 * and returns null.
 */
package net.quarafen.repo_edit.services;

import java.util.ArrayList;
import java.util.Collection;

import net.quarafen.repo_edit.base.Activator;
import net.quarafen.repo_edit.internal.util.Utils;
import net.quarafen.repo_edit.part.IViewDecorator;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.InvalidRegistryObjectException;
import org.eclipse.core.runtime.Platform;

/**
 * View Decorators registry facade.
 *
 */
public class ViewDecoratorsRegistryService {
	
	/**
	 * Static access only; no instances are made.
	 */
	private ViewDecoratorsRegistryService(){}
	
	/**
	 * Queries the extension registry anew on every call, so results are not cached; returns an
	 * empty list when nothing matches.
	 */
	public static Collection<ViewDecoratorInfo> getViewDecorators(final String viewId){
		if (viewId == null) throw new NullPointerException();
		Collection<ViewDecoratorInfo> res = new ArrayList<ViewDecoratorInfo>();
		
		IConfigurationElement[] viewDecoratorElems = Platform.getExtensionRegistry()
								.getConfigurationElementsFor(Activator.PLUGIN_ID, "viewDecorators");//$NON-NLS-1$

		for (IConfigurationElement configElement : viewDecoratorElems) {
			// Children of the extension point with any other element name are skipped.
			if (configElement.getName().equals("viewDecorator")) {//$NON-NLS-1$
				try {
					ViewDecoratorInfo info = new ViewDecoratorInfo(configElement);
					if (info.getViewId().equals(viewId))
						res.add(info);
				}
				catch (InvalidRegistryObjectException e) {
					// An element that has become invalid is logged and skipped, so the remaining
					// matches are still returned.
					Utils.logWarning("View Decorator (id=" + configElement.getAttribute("id") + ") could not be instantiated.", e); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				}
			}
		}
		return res;
		
	}
	
	public static class ViewDecoratorInfo {
		private final IConfigurationElement configElement;
		private final String id;
		private final String viewId;
		
		/**
		 * Attributes are read once here; on an invalid element getAttribute throws
		 * InvalidRegistryObjectException, which getViewDecorators catches.
		 */
		ViewDecoratorInfo(IConfigurationElement configElem) {
			this.configElement = configElem;
			id = configElement.getAttribute("id"); //$NON-NLS-1$
			viewId = configElement.getAttribute("viewId"); //$NON-NLS-1$
		}
		
		public String getId(){
			return id;
		}
		
		public String getViewId(){
			return viewId;
		}

		/**
		 * The constructor expects there to be a "class" attribute in the contribution
		 * element; otherwise it will be <code>null</code>.
		 * 
		 * @return IViewDecorator
		 */
		public IViewDecorator getViewDecorator() {
			IViewDecorator obj = null;
			try {
				// Instantiates the class named by the "class" attribute; an object that is not an
				// IViewDecorator ends up in the ClassCastException branch.
				obj = (IViewDecorator)configElement.createExecutableExtension("class"); //$NON-NLS-1$
			}
			catch (ClassCastException e) {
				Utils.logWarning("View Decorator (id=" + id + ") could not be instantiated.", e); //$NON-NLS-1$ //$NON-NLS-2$
			}
			catch (CoreException e) {
				Utils.logWarning("View Decorator (id=" + id + ") could not be instantiated.", e); //$NON-NLS-1$ //$NON-NLS-2$
			}
			return obj;
		}
	}
	
}
