/*
 * Eclipse NLS loads the MIMExpMessages properties bundle at class initialization and copies each
 * value into the public static field named like its key. This is how the export wizard and its
 * page obtain their localized texts.
 */
package net.quarafen.ida_step.l10n;

import org.eclipse.osgi.util.NLS;

/**
 * Class that contains messages that are used in MIM-EXPRESS export.
 *
 */
public class MIMExpMessages extends NLS {
    private static final String BUNDLE_NAME = "net.quarafen.ida_step.l10n.MIMExpMessages"; //$NON-NLS-1$

    //ExportWizard
    public static String ExportWizard_confirmMsgDialogMsg;
    /**
     * The field name is the lookup key exactly as written, so the properties files must use this
     * same spelling for the value to load.
     */
    public static String ExportWizard_msgDialogSaveBeforExportMsg;
    public static String ExportWizard_errMsgDialogMsg;
    public static String ExportWizard_title;
    //ExportWizardPage
    public static String ExportWizardPage_description;
    public static String ExportWizardPage_exportTypeGroupText;
    public static String ExportWizardPage_pageMsgFileExists;
    public static String ExportWizardPage_pageMsgSelect;
    public static String ExportWizardPage_pageMsgWrongExtension;
    public static String ExportWizardPage_pageName;
    public static String ExportWizardPage_title;

    static {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, MIMExpMessages.class);
    }

    private MIMExpMessages() {
    }
}
