/*
 * Holds localized strings: when the class is first loaded, Eclipse NLS fills each public static
 * String field from the properties bundle whose key matches the field name.
 */
package net.quarafen.repo_edit.base;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	/**
	 * Base name of the properties bundle, so renaming a field requires renaming its key in that
	 * bundle too.
	 */
	private static final String BUNDLE_NAME = "net.quarafen.repo_edit.base.messages"; //$NON-NLS-1$
	
	/**
	 * Each field stays null until the static initializer below assigns it.
	 */
	public static String CellInputValidator_ErrorNewLine;
	public static String CellInputValidator_ErrorInvalidSymbol;
	
	public static String FileInputField_Browse;
	public static String FileInputField_Question;
	public static String FileInputField_Error;
	public static String FileInputField_Label;
	public static String FileInputField_CreateParentQuestion;
	public static String FileInputField_ErrorInCreateParent;
	
	public static String DirectoryInputField_Directory;
	public static String DirectoryInputField_SuchDirDNExists;
	public static String DirectoryInputField_DoNotExists;
	
	public static String TextDialogCellEditor_Title;
	public static String TextDialogCellEditor_Message;
	public static String TextDialogCellEditor_Cut;
	public static String TextDialogCellEditor_Copy;
	public static String TextDialogCellEditor_Paste;
	
	public static String FileListEditor_RemoveSelected;
	public static String FileListEditor_OK;
	public static String FileListEditor_ConfigFile;
	public static String FileListEditor_Admm;
	public static String FileListEditor_YouHaveToEnterAll;
	public static String FileListEditor_EnterBothFields;
	public static String FileListEditor_DisplayName;
	public static String FileListEditor_Location;
	public static String FileListEditor_Name;
	public static String FileListEditor_XMLFile;
	public static String FileListEditor_SelectXMLConfig;
	
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Private constructor prevents instances, since the class is used only through its static
	 * fields.
	 */
	private Messages() {
	}
}
