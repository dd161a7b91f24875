/*
 * Provides shared localized words for use across the program, such as dialog buttons, edit
 * commands, delimiter names and navigation labels. The static block hands the class to NLS, which
 * fills every public static String by matching field names against keys in the
 * CommonStringsMessages bundle; the first read of any field triggers this.
 */
package net.quarafen.l10n;

import org.eclipse.osgi.util.NLS;

public class CommonStringsMessages extends NLS {
	
	private static final String BUNDLE_NAME = "net.quarafen.l10n.CommonStringsMessages";
	
	/**
	 * Field names double as property keys, so renaming one here needs the same rename in every
	 * properties file of the bundle.
	 */
	public static String level;

	public static String exporting;
	
	public static String error;

	public static String separator;

	public static String tab;

	public static String semicolon;

	public static String comma;

	public static String space;
	
	public static String other;
	
	public static String views;
	
	public static String allFiles;
	
	public static String file;
	
	public static String delete;
	
	public static String rename;

	public static String name;
	
	public static String type;
	
	public static String dataset;

	public static String more;

	public static String showIn;
	
	public static String newText;
	
	public static String cancel;
	
	public static String fit;

	public static String print;
	
	public static String settings;

	public static String cut;

	public static String copy;

	public static String paste;

	public static String add;

	public static String browse;

	public static String question;

	public static String location;

	public static String ok;

	public static String find;
	
	public static String next;

	public static String previous;

	public static String saveAs;

	public static String date;

	public static String reset;
	
	public static String id;

	public static String remove;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, CommonStringsMessages.class);
	}

	private CommonStringsMessages() {
	}

}
