/*
 * Describes exportable data by a label and the column viewer that shows it.
 */
package net.quarafen.repo_edit.util;

import org.eclipse.jface.viewers.ColumnViewer;

public interface IExportableDescription {

	public String getLabel();
	
	public ColumnViewer getViewer();
	
}
