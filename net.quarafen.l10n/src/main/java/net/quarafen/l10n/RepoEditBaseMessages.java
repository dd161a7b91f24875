/*
 * Provides localized texts for reusable editing widgets: cell input validation, directory and file
 * input fields, a file list editor for XML configuration files, the find action and its dialog
 * options, and a text dialog cell editor. The static initializer passes the class to NLS, which
 * reflectively sets each public static field to the bundle value keyed by its name.
 */
package net.quarafen.l10n;

import org.eclipse.osgi.util.NLS;

public class RepoEditBaseMessages extends NLS {
	/**
	 * Fully qualified base name, so the properties file must sit in the net.quarafen.l10n package.
	 */
	private static final String BUNDLE_NAME = "net.quarafen.l10n.RepoEditBaseMessages";

	public static String CellInputValidator_ErrorInvalidSymbol;
	public static String CellInputValidator_ErrorNewLine;
	public static String DirectoryInputField_Directory;
	public static String DirectoryInputField_DoNotExists;
	public static String DirectoryInputField_SuchDirDNExists;
	public static String FileInputField_CreateParentQuestion;
	public static String FileInputField_ErrorInCreateParent;
	public static String FileListEditor_ConfigFile;
	public static String FileListEditor_DisplayName;
	public static String FileListEditor_EnterBothFields;
	public static String FileListEditor_YouHaveToEnterAll;
	public static String FileListEditor_RemoveSelected;
	public static String FileListEditor_SelectXMLConfig;
	public static String FileListEditor_XMLFile;
	public static String FindAction_infoDlgMsg;
	public static String FindAction_infoDlgTitle;
	public static String FindDialog_caseSensitiveText;
	public static String FindDialog_regexText;
	public static String FindDialog_wholeWordText;
	public static String TextDialogCellEditor_Message;
	public static String TextDialogCellEditor_Title;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, RepoEditBaseMessages.class);
	}

	/**
	 * Never instantiated; the fields are read statically after class initialization has filled
	 * them.
	 */
	private RepoEditBaseMessages() {
	}
}
