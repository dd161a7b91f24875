package net.quarafen.ida_step;

import net.quarafen.ida_step.actions.CloseAction;
import net.quarafen.ida_step.actions.PreferencesAction;
import net.quarafen.ida_step.actions.RegisterAndInstallAction;
import net.quarafen.ida_step.actions.ReopenEditorMenu;
import net.quarafen.ida_step.l10n.CommonStringsMessages;
import net.quarafen.ida_step.l10n.IdaStepMessages;
import net.quarafen.repo_edit.part.IWorkbenchActionProvider;
import net.quarafen.repo_edit.services.WeightedObjectsRegistryService;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.GroupMarker;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.ICoolBarManager;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.action.ToolBarContributionItem;
import org.eclipse.osgi.util.NLS;
import org.eclipse.ui.IWorkbenchActionConstants;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.actions.ActionFactory.IWorkbenchAction;
import org.eclipse.ui.actions.ContributionItemFactory;
import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;
import org.eclipse.ui.internal.provisional.application.IActionBarConfigurer2;
import org.eclipse.ui.menus.IMenuService;

/**
 * Builds the File, Edit, Window and Help menus, the file tool bar and the cool bar context menu.
 * New, Open and Print Views come from the weighted object registry and may be null. Save and Save
 * As exist only when the registry holds the enabling ID, so every later use checks for null.
 */
public class ApplicationActionBarAdvisor extends ActionBarAdvisor {

	/**
	 * Object ID within the weighted object registry whose presence
	 * enables the Save and Save As actions.
	 */
	private static final String ENABLE_SAVE_ACTION_OBJECT_ID = "net.quarafen.product.enableSaveAction";

	/**
	 * Object ID for the Open action within the weighted object registry.
	 */
	public static final String OPEN_ACTION_OBJECT_ID = 
		"net.quarafen.product.openAction"; //$NON-NLS-1$

	/**
	 * Object ID for the New action within the weighted object registry.
	 */
	public static final String NEW_ACTION_OBJECT_ID = 
		"net.quarafen.product.newAction"; //$NON-NLS-1$

	/**
	 * Object ID for the action within the weighted object registry which prints
	 * views.
	 */
	public static final String PRINT_VIEWS_ACTION_OBJECT_ID = 
		"net.quarafen.printing.printViewsAction"; //$NON-NLS-1$

	private final IWorkbenchWindow window;

	private IWorkbenchAction newAction;

	private IWorkbenchAction openAction;

	private IWorkbenchAction saveAction;

	private IWorkbenchAction saveAsAction;

	private IAction closeAction;

	private IWorkbenchAction printAction;

	private IWorkbenchAction printViewsAction;

	private IWorkbenchAction importAction;

	private IWorkbenchAction exportAction;

	private IContributionItem recentFileList;

	private IWorkbenchAction quitAction;

	private IWorkbenchAction undoAction;

	private IWorkbenchAction redoAction;

	private IWorkbenchAction findAction;

	private IWorkbenchAction preferencesAction;

	private IContributionItem showViewShortlist;

	private IWorkbenchAction registerAndInstallAction;

	private IContributionItem perspectivesShortlist;

	private IWorkbenchAction helpContentsAction;

	private IWorkbenchAction helpSearchAction;

	private IWorkbenchAction dynamicHelpAction;

	private IWorkbenchAction aboutAction;

	private IWorkbenchAction lockToolBarAction;

	private IWorkbenchAction editActionSetAction;


	/**
	 * The window is kept because fillCoolBar gets no window argument and needs it to look up the
	 * menu service.
	 */
	public ApplicationActionBarAdvisor(IActionBarConfigurer configurer) {
		super(configurer);
		window = configurer.getWindowConfigurer().getWindow();
	}

	@Override
	protected void makeActions(final IWorkbenchWindow window) {
		// Create actions. The New, Open and Print Views actions are provided
		// through the weighted object registry and may be absent.

		newAction = getWeightedAction(window, NEW_ACTION_OBJECT_ID);
		// Registering hands the action to the advisor, which disposes it and makes its key binding
		// active.
		if (newAction != null) {
			register(newAction);
		}
		
		// Create the Open action for file handling.
		openAction = getWeightedAction(window, OPEN_ACTION_OBJECT_ID);
		if (openAction != null) {
			register(openAction);
		}
		// Create the Save and Save As actions if saving is enabled.
		if (WeightedObjectsRegistryService.getInstance().getId(ENABLE_SAVE_ACTION_OBJECT_ID) != null) {
			// Only the presence of the ID matters, not its object. Without it both fields stay
			// null and neither menu nor tool bar shows Save or Save As.
			saveAction = ActionFactory.SAVE.create(window);
			register(saveAction);
			saveAsAction = ActionFactory.SAVE_AS.create(window);
			register(saveAsAction);
		}

		// Create the Close action for closing the active editor.
		closeAction = new CloseAction(window);

		// Create the Print action for printing selected item(s).
		printAction = ActionFactory.PRINT.create(window);
		register(printAction);
		
		printViewsAction = getWeightedAction(window, PRINT_VIEWS_ACTION_OBJECT_ID);
		if (printViewsAction != null) {
			register(printViewsAction);
		}

		// Create the import and export actions.
		importAction = ActionFactory.IMPORT.create(window);
		importAction.setEnabled(true);
		register(importAction);

		exportAction = ActionFactory.EXPORT.create(window);
		exportAction.setEnabled(true);
		register(exportAction);

		// Create the MRU menu for reopening editors.
		recentFileList = new ReopenEditorMenu(window, "reopenEditors", true); //$NON-NLS-1$
		
		// Create the Exit action.
		quitAction = ActionFactory.QUIT.create(window);
		register(quitAction);

		// Create the edit, Find and preferences actions.
		undoAction = ActionFactory.UNDO.create(window);
		register(undoAction);
		redoAction = ActionFactory.REDO.create(window);
		register(redoAction);
		IWorkbenchAction cutAction = ActionFactory.CUT.create(window);
		register(cutAction);
		IWorkbenchAction copyAction = ActionFactory.COPY.create(window);
		register(copyAction);
		IWorkbenchAction pasteAction = ActionFactory.PASTE.create(window);
		register(pasteAction);
		IWorkbenchAction deleteAction = ActionFactory.DELETE.create(window);
		register(deleteAction);
		findAction = ActionFactory.FIND.create(window);
		// The ampersand makes the first letter the mnemonic, e.g. "Find" becomes "&Find...". The
		// tool tip keeps the bare word.
		findAction.setText(NLS.bind("&{0}...", CommonStringsMessages.find)); //$NON-NLS-1$
		findAction.setToolTipText(CommonStringsMessages.find);
		register(findAction);
		preferencesAction = new PreferencesAction(window);
		register(preferencesAction);

		// Create the Register and Install action.
		registerAndInstallAction = new RegisterAndInstallAction(window);
		register(registerAndInstallAction);

		// Create the help actions for opening the help dialog
		helpContentsAction = ActionFactory.HELP_CONTENTS.create(window);
		register(helpContentsAction);
		helpSearchAction = ActionFactory.HELP_SEARCH.create(window);
		register(helpSearchAction);
		dynamicHelpAction = ActionFactory.DYNAMIC_HELP.create(window);
		register(dynamicHelpAction);
		aboutAction = ActionFactory.ABOUT.create(window);
		register(aboutAction);

		// Create shortlist actions for opening perspectives and showing views
		perspectivesShortlist = ContributionItemFactory.PERSPECTIVES_SHORTLIST
				.create(window);
		// Shortlists are contribution items, not actions, so they are not registered.
		showViewShortlist = ContributionItemFactory.VIEWS_SHORTLIST.create(window);

		// Create the actions for the cool bar context menu.
		lockToolBarAction = ActionFactory.LOCK_TOOL_BAR.create(window);
		register(lockToolBarAction);
		editActionSetAction = ActionFactory.EDIT_ACTION_SETS.create(window);
		register(editActionSetAction);
	}

	@Override
	protected void fillMenuBar(IMenuManager menuBar) {
		// The File menu is filled here and partly by the registries
		MenuManager menu = new MenuManager(CommonStringsMessages.fileMenu, IWorkbenchActionConstants.M_FILE);
		// Other plug-ins place their items at these group IDs. Each marker stays even when the
		// optional action before it is absent, so contributions keep their slot.
		menu.add(new GroupMarker(IWorkbenchActionConstants.FILE_START));

		if (newAction != null) {
			menu.add(newAction);
		}
		menu.add(new GroupMarker(IWorkbenchActionConstants.NEW_EXT));
		if (openAction != null) {
			menu.add(openAction);
		}
		menu.add(new GroupMarker(IWorkbenchActionConstants.OPEN_EXT));
		menu.add(closeAction);
		menu.add(new GroupMarker(IWorkbenchActionConstants.CLOSE_EXT));

		if (saveAction != null) {
			menu.add(saveAction);
		}
		if (saveAsAction != null) {
			menu.add(saveAsAction);
		}
		menu.add(new GroupMarker(IWorkbenchActionConstants.SAVE_EXT));

		menu.add(new Separator());
		menu.add(printAction);
		// Custom group between Print and Print Views for contributed print items.
		menu.add(new GroupMarker("print.ext")); //$NON-NLS-1$
		if (printViewsAction != null) {
			menu.add(printViewsAction);
		}

		menu.add(new Separator());
		menu.add(importAction);
		menu.add(exportAction);
		menu.add(new GroupMarker(IWorkbenchActionConstants.IMPORT_EXT));
		
		menu.add(new GroupMarker(IWorkbenchActionConstants.MB_ADDITIONS));
		// The reopen-editor list sits after the "mru" group, near the bottom of File.
		menu.add(new GroupMarker("mru")); //$NON-NLS-1$
		menu.add(recentFileList);
		menu.add(new Separator());
		// Quit, Preferences and About are left out of the menus on the carbon and cocoa window
		// systems.
		if(!isMacosUi()) {
			menu.add(quitAction);
		}
		menu.add(new GroupMarker(IWorkbenchActionConstants.FILE_END));
		menuBar.add(menu);
		
		// Top-level menus contributed through MB_ADDITIONS appear right after File.
		menuBar.add(new GroupMarker(IWorkbenchActionConstants.MB_ADDITIONS));
		
		// The Edit menu is filled partly statically and partly dynamically
		menu = new MenuManager(CommonStringsMessages.editMenu, IWorkbenchActionConstants.M_EDIT);

		menu.add(undoAction);
		menu.add(redoAction);
		menu.add(new Separator());

		// Cut, Copy, Paste and Delete are registered in makeActions but not added here. These
		// markers only reserve their places in the menu.
		menu.add(new GroupMarker("cut-copy-paste.command.marker")); //$NON-NLS-1$
		menu.add(new Separator());
		menu.add(new GroupMarker("delete.command.marker")); //$NON-NLS-1$
		menu.add(new Separator());
		menu.add(findAction);
		menuBar.add(menu);

		// The Window menu is filled here and partly by the registries
		menu = new MenuManager(CommonStringsMessages.window, IWorkbenchActionConstants.M_WINDOW);
		
		// The submenu IDs "openPerspective" and "showView" are what contributions use to reach
		// these submenus.
		MenuManager openPerspMenuMgr = new MenuManager(
				IdaStepMessages.ApplicationActionBarAdvisor_openPerspectiveMenuText,
				"openPerspective"); //$NON-NLS-1$
				openPerspMenuMgr.add(perspectivesShortlist);
				menu.add(openPerspMenuMgr);
				MenuManager showViewMenuMgr = new MenuManager(
				IdaStepMessages.ApplicationActionBarAdvisor_showViewMenuText,
				"showView"); //$NON-NLS-1$
				showViewMenuMgr.add(showViewShortlist);
				menu.add(showViewMenuMgr);
				menu.add(new Separator());
		if(!isMacosUi()) {
			menu.add(preferencesAction);
		}
		menuBar.add(menu);

		menu = new MenuManager(CommonStringsMessages.help, IWorkbenchActionConstants.M_HELP);
		menu.add(helpContentsAction);
		menu.add(helpSearchAction);
		menu.add(dynamicHelpAction);
		menu.add(new Separator());
		menu.add(registerAndInstallAction);

		if (!isMacosUi()) {
			menu.add(aboutAction);
		}
		
		menuBar.add(menu);
	}

	/**
	 * The cool bar context menu holds Lock and Edit Action Sets plus anything contributed to
	 * "popup:windowCoolbarContextMenu". One tool bar carries New, Open, Save and Close.
	 */
	protected void fillCoolBar(ICoolBarManager coolBar) {
		// Define context menu
		MenuManager popUpMenu = new MenuManager();
		popUpMenu.add(new ActionContributionItem(lockToolBarAction));
		popUpMenu.add(new ActionContributionItem(editActionSetAction));
		coolBar.setContextMenuManager(popUpMenu);

		// Add actions from plugin extensions
		IMenuService menuService = window.getService(IMenuService.class);
		menuService.populateContributionManager(popUpMenu, "popup:windowCoolbarContextMenu"); //$NON-NLS-1$
		
		// This assumes the configurer also implements IActionBarConfigurer2; otherwise the cast
		// throws.
		IToolBarManager toolbar = ((IActionBarConfigurer2) getActionBarConfigurer()).createToolBarManager();
		// The ID is the workbench file tool bar ID, so contributions aimed at it land in this tool
		// bar.
		coolBar.add(new ToolBarContributionItem(toolbar, "org.eclipse.ui.workbench.file")); //$NON-NLS-1$

		// Save As is menu-only; the tool bar shows Save alone.
		if (newAction != null) {
			toolbar.add(newAction);
		}
		if (openAction != null) {
			toolbar.add(openAction);
		}
		if (saveAction != null) {
			toolbar.add(saveAction);
		}
		if (closeAction != null) {
			toolbar.add(closeAction);
		}
		
		// Contributed tool bars are placed after the file tool bar.
		coolBar.add(new GroupMarker(IWorkbenchActionConstants.MB_ADDITIONS));
	}
	
	/**
	 * Returns an action provided through the weighted object registry.
	 * 
	 * @param window the workbench window
	 * @param objectId the object ID within the weighted object registry
	 * @return the provided action, or <code>null</code> if the registered
	 *         object is not an action provider
	 */
	public static IWorkbenchAction getWeightedAction(
		IWorkbenchWindow window, String objectId)
	{
		// This is also null when nothing is registered under objectId, because instanceof is false
		// for null.
		IWorkbenchAction action = null;
		Object obj = WeightedObjectsRegistryService.getInstance().getObject(objectId);
		if (obj instanceof IWorkbenchActionProvider) {
			IWorkbenchActionProvider provider = (IWorkbenchActionProvider) obj;
			action = provider.getAction(window);
		}
		return action;
	}

	/**
	 * Determines whether the current platform is a Mac OS X platform.
	 *
	 * @return <code>true</code> if the window system is carbon or cocoa
	 */
	private static boolean isMacosUi() {
		// Only the carbon and cocoa window system IDs count as Mac; any other value, including
		// null, gives false.
		final String ws = Platform.getWS();

		if(!"carbon".equals(ws)
				&& !"cocoa".equals(ws)
				) {
			return false;
		}

		return true;
	}
}
