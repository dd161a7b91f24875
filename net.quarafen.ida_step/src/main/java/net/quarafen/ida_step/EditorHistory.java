package net.quarafen.ida_step;

/**
 * The application's own list of recently opened editors (the workbench keeps its own list apart).
 * ApplicationWorkbenchAdvisor saves and restores it with the application model.
 */
@SuppressWarnings("restriction")
public class EditorHistory extends org.eclipse.ui.internal.EditorHistory
{
}
