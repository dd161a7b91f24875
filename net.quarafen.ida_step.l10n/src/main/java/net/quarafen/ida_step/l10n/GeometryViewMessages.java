/*
 * Holds localized texts as public static String fields that Eclipse's NLS loader fills from the
 * GeometryViewMessages properties bundle. The static initializer at the end runs once, on first
 * use of the class, and copies each property into the field whose name equals its key. After that,
 * readers see plain strings. Renaming or removing a field without changing every locale's
 * properties file leaves a missing-message placeholder or an orphaned entry.
 */
package net.quarafen.ida_step.l10n;

import org.eclipse.osgi.util.NLS;

public class GeometryViewMessages extends NLS {
	/**
	 * Dotted base name, resolved to net/quarafen/ida_step/l10n/GeometryViewMessages.properties
	 * with locale-specific variants tried first. It is private and final, so it is not treated as
	 * a key.
	 */
	private static final String BUNDLE_NAME = "net.quarafen.ida_step.l10n.GeometryViewMessages"; //$NON-NLS-1$

	public static String GeometryColumnDescriptor_curveColor;
	public static String GeometryColumnDescriptor_definition;
	public static String GeometryColumnDescriptor_representationItem;
	public static String GeometryColumnDescriptor_representationRelationship;
	public static String GeometryColumnDescriptor_representationRelationshipWithTransformation;
	public static String GeometryColumnDescriptor_surfaceColor;
	public static String GeometryColumnDescriptor_systemDefault;

	public static String GeometryTableColumn_VisibilityColumn;

	public static String GeometryTreeColumnLabelProvider_annotation;
	/**
	 * Keys can hold any characters legal in a Java identifier, including upper-case suffixes such
	 * as CG_NODE. The properties entries must match that case exactly.
	 */
	public static String GeometryTreeColumnLabelProvider_CG_NODE;
	public static String GeometryTreeColumnLabelProvider_GEOM_NODE;
	public static String GeometryTreeColumnLabelProvider_PRES_NODE;
	public static String GeometryTreeColumnLabelProvider_STYLE_NODE;
	public static String GeometryTreeColumnLabelProvider_styleAnnotation;

	public static String GeometryVisibilityColumnLabelProvider_invisibleExplicit;
	public static String GeometryVisibilityColumnLabelProvider_invisibleInherited;
	public static String GeometryVisibilityColumnLabelProvider_visibleExplicit;
	
	public static String AbstractGeometryViewPage_addEdgesAction_text;
	public static String AbstractGeometryViewPage_addFaceAtion_text;
	public static String AbstractGeometryViewPage_addPointsAction_text;
	public static String AbstractGeometryViewPage_errDialog;
	public static String AbstractGeometryViewPage_IPrintableLabel;
	public static String AbstractGeometryViewPage_linkAction_toolTipText;
	public static String AbstractGeometryViewPage_sharedRepsAction_text;
	public static String AbstractGeometryViewPage_showStepBasedViewAction_text;
	public static String AbstractGeometryViewPage_ShowUserFriendlyViewAction_text;

	public static String ActionLinkChildDM_LinkStylingModel;
	/**
	 * ActionLinkChildDM_EndUndoMsg and ActionUnlinkChildDM_EndUndoMsg, like the other EndUndoMsg
	 * fields, are separate keys. Each needs its own entry even where the wording is the same.
	 */
	public static String ActionLinkChildDM_EndUndoMsg;
	
	public static String ActionUnlinkChildDM_UnlinkStylingModel;
	public static String ActionUnlinkChildDM_EndUndoMsg;

	public static String TemplateStyleColorOperation_ColorStyleDeleted;
	public static String TemplateStyleColorOperation_ColorStyleUpdated;
	public static String TemplateStyleEdgeColor_name;
	public static String TemplateStyleFaceColor_name;
	public static String TemplateStyleTransparency_title;
	public static String TemplateStyleTransparencyOperation_TranspStyleRemoved;
	public static String TemplateStyleTransparencyOperation_TranspStyleUpdated;

	public static String ActionDelete_StylingModelDeleted;

	public static String ProvideActiveStyleHint_StylingModelCreated;

	public static String TreeEditingSupport_StylingModelNameChanged;
	public static String TreeEditingSupport_CgModelNameChanged;

	public static String VisibilityEditingSupport_VisibilityUpdated;

	public static String ActionCreateSavedView_CreateView;

	public static String ActionDeleteSavedView_CantContinueErrMsg;
	public static String ActionDeleteSavedView_EndUndoMsg;

	public static String ActionActivateConstrView_endUndoGroup;
	public static String ActionActivateConstrView_text;

	public static String ActionActivateSavedView_endUndoGroup_activateSavedView;
	public static String ActionActivateSavedView_text;

	public static String ActionActivateStyling_endUndoGroup;

	public static String ActionClearStyle_ClearStyle;
	public static String ActionClearStyle_EndUndoMsg;

	public static String ActionClearStyleRecursively_ClearStyleRecursively;

	public static String ActionCreateStyleModel_CreateStyleModel;
	public static String ActionCreateStyleModel_EndUndoMsg;
	/**
	 * Not every key carries a ClassName_ prefix. ActionDeactivateStyleModel and CopySystemStyling
	 * are looked up under their bare names just the same, since the loader compares only the full
	 * field name.
	 */
	public static String ActionDeactivateStyleModel;

	public static String ActionDeleteVisibility_EndUndoMsg;

	public static String ActionCreateCgModel_CreateModel;
	public static String ActionCreateCgModel_EndUndoMsg;

	public static String ActionDeleteCgModel_EndUndoMsg;

	public static String ActionInsertChildDM_isLinkedErrMsg;
	public static String ActionInsertChildDM_SameEntityErrMsg;

	public static String CopySystemStyling;

	public static String ActionDeleteAnnotationOccurrence_text;
	public static String ActionCopyAnnotationOccurrence_text;
	public static String ActionMoveAnnotationOccurrence_text;
	public static String ActionPasteAnnotationOccurrence_text;
	public static String ActionHealStylingModel_text;
	public static String ActionClearStylingItem_text;
	public static String ActionClearStylingHierachical_text;
	public static String ActionUnLinkDMFromGV_text;

	public static String ActionToolsMenu_toolTip;
	
	public static String ActionAnnotationDeleted;
	public static String ActionAnnotationCopied;
	/**
	 * Last key of this bundle. A key present in the properties file without a matching field here
	 * is never assigned anywhere, so adding a text needs both the entry and a field.
	 */
	public static String ActionAnnotationMoved;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, GeometryViewMessages.class);
	}
}
