/*
 * Holds organization view labels and messages as public static fields. Eclipse NLS assigns them at
 * class initialization from the OrganizationViewMessages bundle, using the most specific locale
 * file that defines each key.
 */
package net.quarafen.ida_step.l10n;

import org.eclipse.osgi.util.NLS;

public class OrganizationViewMessages extends NLS {
    private static final String BUNDLE_NAME = "net.quarafen.ida_step.l10n.OrganizationViewMessages"; //$NON-NLS-1$

    //OrganizationTableActionManager
    public static String OrganizationTableActionManager_DeleteMsgOrganization;
    //PersonOrganizationViewer
    public static String PersonOrganizationViewer_detailedOrganizationLabel;
    public static String PersonOrganizationViewer_detailedPersonsLabel;
    public static String PersonOrganizationViewer_detailedPositionsLabel;
    public static String PersonOrganizationViewer_mainTreeLabel;
    public static String PersonOrganizationViewer_organizationLabel;
    public static String PersonOrganizationViewer_personsLabel;
    public static String PersonOrganizationViewer_positionsLabel;
    //PersonViewer
    public static String PersonViewer_firstNameColumInfoText;
    public static String PersonViewer_lastNameColumInfoText;

    static {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, OrganizationViewMessages.class);
    }

    /**
     * The private constructor blocks instantiation, so code reads only the static fields that NLS
     * has already filled.
     */
    private OrganizationViewMessages() {
    }
}
