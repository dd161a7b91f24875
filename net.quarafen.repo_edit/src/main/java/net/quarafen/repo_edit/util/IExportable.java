package net.quarafen.repo_edit.util;

import java.util.Collection;

/**
 * Each description pairs a label with the column viewer holding data.
 */
public interface IExportable {

	/**
	 * 
	 * @return descriptions of data for export purpose
	 */
	public Collection<IExportableDescription> getExportableDescriptions();
	
}
