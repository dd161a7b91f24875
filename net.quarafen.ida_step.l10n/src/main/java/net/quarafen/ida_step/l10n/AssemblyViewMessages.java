/*
 * Holds the labels, tooltips, role descriptions and status texts of the assembly view, loaded by
 * NLS into public static fields from the properties bundle named below when the class is first
 * initialized.
 */
package net.quarafen.ida_step.l10n;

import org.eclipse.osgi.util.NLS;

public class AssemblyViewMessages extends NLS {
	
	/**
	 * Resolved on the class loader as a .properties path, with locale-suffixed files preferred and
	 * the base file supplying any keys they lack.
	 */
	private static final String BUNDLE_NAME = "net.quarafen.ida_step.l10n.AssemblyViewMessages";//$NON-NLS-1$
	
	private AssemblyViewMessages() {}

	public static String AbstractAssemblyViewPage_contentDescriptor;
	public static String AbstractAssemblyViewPage_filterShapeAspectText;
	public static String AbstractAssemblyViewPage_filterShapeAspectToolTipTextHide;
	public static String AbstractAssemblyViewPage_printableLabel;
	
	public static String ActionGenerateData_endUndoGroup;
	public static String ActionGenerateData_text;
	
	public static String AssemblyEventManager_errMsg;
	
	public static String AssemblyTableColumn_AssemblyId;
	public static String AssemblyTableColumn_PartId;
	public static String AssemblyTableColumn_PartName;
	public static String AssemblyTableColumn_VersionId;
	
	public static String ComponentTableColumn_Component;
	public static String ComponentTableTreeViewer_CollapseAll;
	public static String ComponentTableTreeViewer_ExpandAll;
	/**
	 * The ROLE_ fields end in different suffixes (Des, Desc, Description). Each must match its
	 * bundle key exactly, since any mismatch leaves NLS's missing-message text in the field.
	 */
	public static String ComponentTableTreeViewer_ROLE_COMPONENTDes;
	public static String ComponentTableTreeViewer_ROLE_DEFINITIONDesc;
	public static String ComponentTableTreeViewer_ROLE_DIMENSIONAL_LOCATIONDes;
	public static String ComponentTableTreeViewer_ROLE_DIMENSIONAL_SIZEDes;
	public static String ComponentTableTreeViewer_ROLE_GEOMETRIC_TOLERANCEDes;
	public static String ComponentTableTreeViewer_ROLE_NAUODescription;
	public static String ComponentTableTreeViewer_ROLE_TERMINALDescription;
	public static String ComponentTableTreeViewer_transformationsText;
	
	//check state mgr:
	public static String CheckStateManager_VisibilityUpdated;
	public static String CheckStateManager_TransparencyUpdated;
	public static String CheckStateManager_StylingModelCreated;
	
	//CheckEnabledComponentViewer
	public static String CheckEnabledComponentViewer_invisibleItemText;
	public static String CheckEnabledComponentViewer_opaqueItemText;
	public static String CheckEnabledComponentViewer_transparentByText;
	
	
	static {
		// Runs once during class initialization, so the texts are in place before any field read
		// completes.
		NLS.initializeMessages(BUNDLE_NAME, AssemblyViewMessages.class);
	}
	
}
