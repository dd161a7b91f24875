package net.quarafen.ida_step.l10n;

import org.eclipse.osgi.util.NLS;

/**
 * Class that contains messages that are used in the 3D view
 * for selection modes and the current point display.
 *
 */
public class S3dViewProMessages extends NLS {
    /**
     * Separate bundle from S3dViewMessages. A key placed in the other bundle's file is not found
     * here, and the field keeps the NLS missing-message text.
     */
    private static final String BUNDLE_NAME = "net.quarafen.ida_step.l10n.S3dViewProMessages"; //$NON-NLS-1$

    public static String Instance3DViewPartDecorator_currentPointContrToolTipText;

    public static String SelectionModeActionGroup_AnnotationSelectionActionToolTipText;
    public static String SelectionModeActionGroup_ComponentSelectionActionToolTipText;
    public static String SelectionModeActionGroup_EdgeSelectionActionToolTipText;
    public static String SelectionModeActionGroup_FaceSelectionActionToolTipText;
    public static String SelectionModeActionGroup_IndependentVertexSelectionActionName;
    public static String SelectionModeActionGroup_IndependentVertexSelectionActionToolTipText;
    public static String SelectionModeActionGroup_VertexSelectionActionToolTipText;

    static {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, S3dViewProMessages.class);
    }

    /**
     * Private, so the class is only read through its static fields.
     */
    private S3dViewProMessages() {
    }
}
