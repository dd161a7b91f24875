/*
 * Stand-in for the maker's add-on to the old update UI, which is not served (see README): hands out
 * the UpdateManagerUI2 that RegistrationWizard loads through the adapter manager.
 */
package org.eclipse.update.ui.accessor;

import org.eclipse.core.runtime.IAdapterFactory;

public class UpdateManagerUI2AdapterFactory implements IAdapterFactory {

	@Override
	public <T> T getAdapter(Object adaptableObject, Class<T> adapterType) {
		return UpdateManagerUI2.class.equals(adapterType) ? adapterType.cast(new UpdateManagerUI2()) : null;
	}

	@Override
	public Class<?>[] getAdapterList() {
		return new Class<?>[] { UpdateManagerUI2.class };
	}
}
