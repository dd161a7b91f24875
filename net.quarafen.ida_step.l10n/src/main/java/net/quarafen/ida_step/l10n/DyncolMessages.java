/*
 * Provides the messages, tooltips and wizard texts for defining columns, copied by
 * NLS.initializeMessages from the named properties bundle into these static fields when the class
 * is first used.
 */
package net.quarafen.ida_step.l10n;

import org.eclipse.osgi.util.NLS;

public class DyncolMessages extends NLS {
	
	private static final String BUNDLE_NAME = "net.quarafen.ida_step.l10n.DyncolMessages";//$NON-NLS-1$
	
	private DyncolMessages() {}
	
	
	public static String WidgetColumnInfoFromData_enterColumnNameMsg;
	public static String WidgetColumnInfoFromData_nothingInsertedMsg;
	public static String WidgetColumnInfoFromData_toolTipText;
	
	public static String WidgetColumnOperationsTemplate_msg;
	
	public static String WidgetCompositeColumnInfo_ActionAddTemplateText;
	public static String WidgetCompositeColumnInfo_ActionEditTemplateText;
	public static String WidgetCompositeColumnInfo_ActionRemoveTemplateText;
	public static String WidgetCompositeColumnInfo_addTemplateMsg;
	public static String WidgetCompositeColumnInfo_enterColumnTitleMsg;
	
	public static String WizardColumnOperationsTemplateInfo_windowTitle;
	
	public static String WizardPageColumnInfo_compositeColumnRadioBtnText;
	public static String WizardPageColumnInfo_radioBtnText;
	public static String WizardPageColumnInfo_simpleColumnRadioBtnText;
	public static String WizardPageColumnInfo_title;
	
	public static String WizardPageTemplateSelection_superText;
	
	
	static {
		// If the bundle lacks a key for one of these fields, NLS puts a missing-message marker
		// into the field instead of leaving it null, so callers need no null check.
		NLS.initializeMessages(BUNDLE_NAME, DyncolMessages.class);
	}
	
}
