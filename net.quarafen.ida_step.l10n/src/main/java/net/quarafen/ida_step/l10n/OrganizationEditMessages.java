/*
 * Provides the paste-confirmation and remove-from-organization texts as static fields. Eclipse NLS
 * sets them once from the OrganizationEditMessages bundle by matching field names to keys.
 */
package net.quarafen.ida_step.l10n;

import org.eclipse.osgi.util.NLS;

public class OrganizationEditMessages extends NLS {
    private static final String BUNDLE_NAME = "net.quarafen.ida_step.l10n.OrganizationEditMessages"; //$NON-NLS-1$

    //OperationPaste
    public static String OperationPaste_ConfirmPaste;
    //OperationRemove
    public static String OperationRemove_RemoveFromOrganization;

    static {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, OrganizationEditMessages.class);
    }

    private OrganizationEditMessages() {
    }
}
