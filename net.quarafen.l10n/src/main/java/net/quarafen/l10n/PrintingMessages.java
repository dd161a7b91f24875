/*
 * Gathers the localized texts for printing: a multi-view print preview shell, the print action,
 * and the page settings dialog for fonts, header, margins and page numbers. The preview texts
 * cover page and view navigation plus the fit, zoom, scale and orientation controls. On class load
 * NLS.initializeMessages reads the PrintingMessages bundle and stores each value in the public
 * static field whose name equals its key, using locale-suffixed files where they exist.
 */
package net.quarafen.l10n;

import org.eclipse.osgi.util.NLS;

public class PrintingMessages extends NLS {
	
	/**
	 * The base name is resolved through the classpath, so the properties file lives in the
	 * net.quarafen.l10n package beside this class.
	 */
	private static final String BUNDLE_NAME = "net.quarafen.l10n.PrintingMessages";

	public static String FontInputField_changeFontText;

	public static String PrintMultiViews_drawSelectorToolTipText;

	public static String PrintMultiViews_fitHightText;

	public static String PrintMultiViews_fitToPageToolTipText;
	
	public static String PrintMultiViews_fitWidthText;

	public static String PrintMultiViews_fitWindowText;

	public static String PrintMultiViews_iconsText;

	public static String PrintMultiViews_iconsToolTipText;

	public static String PrintMultiViews_landscapeText;

	public static String PrintMultiViews_nameOfVirewText;

	public static String PrintMultiViews_nextPageText;

	public static String PrintMultiViews_nextViewText;

	public static String PrintMultiViews_pageNumber;

	public static String PrintMultiViews_pageSelectorToolTipText;

	public static String PrintMultiViews_pageText;

	public static String PrintMultiViews_portraitText;

	public static String PrintMultiViews_previousPageText;

	public static String PrintMultiViews_previousViewText;

	public static String PrintMultiViews_scaleToolTipText;

	public static String PrintMultiViews_shellTitle;

	public static String PrintMultiViews_totalViewPagesOfText;

	public static String PrintMultiViews_viewLabel;

	public static String PrintMultiViews_viewNumber;

	public static String PrintMultiViews_zoomToolTipText;

	public static String PrintViewsAction_printViewsDialogTitle;

	public static String PrintViewsAction_printViewsTitle;

	public static String PrintViewsAction_printViewsToolTipText;

	public static String SettingsChange_bodyFontText;

	public static String SettingsChangeImage_addPageNumberCheckText;

	public static String SettingsChangeImage_footerFontText;

	public static String SettingsChangeImage_headerText;
	
	public static String SettingsChangeImage_marginsLabelText;

	public static String SettingsChangeImage_shellTitle;

	public static String SettingsChangeImage_FontInputFieldText;
	
	/**
	 * Unlike the other fields, these two carry no class-name prefix, yet NLS maps them the same
	 * way: the key in the properties file must be exactly the field name.
	 */
	public static String pageSelectorString;
	
	public static String pageNrOfTotalPageNr;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, PrintingMessages.class);
	}

	private PrintingMessages() {}
}
