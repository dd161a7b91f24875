/*
 * Holds the strings for the LanguageWizard and LanguageWizardPage as public static fields. Eclipse
 * NLS fills them from the LanguageMessages bundle once, at class initialization, matching each
 * field to the key of the same name.
 */
package net.quarafen.ida_step.l10n;

import org.eclipse.osgi.util.NLS;

public class LanguageMessages extends NLS {
    private static final String BUNDLE_NAME = "net.quarafen.ida_step.l10n.LanguageMessages"; //$NON-NLS-1$

    public static String LanguageWizard_WindowTitle;
    public static String LanguageWizard_UndoSwitchLanguage;
    public static String LanguageWizardPage_GroupSwitchLanguage;
    public static String LanguageWizardPage_LabelCurrentLanguage;
    public static String LanguageWizardPage_LabelSwitchTo;

    static {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, LanguageMessages.class);
    }

    private LanguageMessages() {
    }
}
