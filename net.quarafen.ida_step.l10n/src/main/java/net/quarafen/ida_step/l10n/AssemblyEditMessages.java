/*
 * Holds the action, dialog and error texts for assembly editing, which NLS.initializeMessages
 * loads into these public static fields from the named bundle on first use of the class.
 */
package net.quarafen.ida_step.l10n;

import org.eclipse.osgi.util.NLS;

public class AssemblyEditMessages extends NLS {
	
	private static final String BUNDLE_NAME = "net.quarafen.ida_step.l10n.AssemblyEditMessages";//$NON-NLS-1$
	
	private AssemblyEditMessages() {}

	
	/**
	 * Names such as CreateAssemblyFromPartsCommandHandler_DIALOG_TITLE must match their bundle
	 * keys character for character, including case.
	 */
	public static String ActionMoveAutoRow_text;
	public static String ComponentCellModifier_eRoleName;
	public static String CreateAssemblyFromPartsCommandHandler_assemblyNameText;
	public static String CreateAssemblyFromPartsCommandHandler_createAssemblyErrMsg;
	public static String CreateAssemblyFromPartsCommandHandler_DIALOG_TITLE;
	public static String CreateAssemblyFromPartsCommandHandler_EmptySelectionMessage;
	public static String CreateAssemblyFromPartsCommandHandler_message;
	public static String CreateAssemblyFromPartsCommandHandler_msgDialogError;
	public static String CreateAssemblyFromPartsCommandHandler_msgDialogInformation;
	public static String EditorActionsManager_actionMoveToRootText;

	static {
		NLS.initializeMessages(BUNDLE_NAME, AssemblyEditMessages.class);
	}
	
}
