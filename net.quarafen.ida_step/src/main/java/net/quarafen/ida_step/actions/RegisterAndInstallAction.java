/*
 * Defines a workbench action that opens the registration wizard in a resizable dialog on the
 * window's shell, with a busy cursor shown while the dialog is built and run; the no-argument run
 * passes a null registration status to the wizard.
 */
package net.quarafen.ida_step.actions;

import net.quarafen.ida_step.installation.RegistrationStatus;
import net.quarafen.ida_step.installation.RegistrationWizard;
import net.quarafen.ida_step.l10n.IdaStepMessages;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.actions.ActionFactory;

/**
 * Action that opens the registration wizard in a resizable dialog
 * @see RegistrationWizard
 * @see RegistrationStatus
 */
public class RegisterAndInstallAction extends Action implements ActionFactory.IWorkbenchAction {
   private final IWorkbenchWindow window;

   public RegisterAndInstallAction(IWorkbenchWindow window) {
      super(IdaStepMessages.RegisterAndInstallAction_title);
      setId("registerAndInstallAction");
      this.window = window;
   }

   @Override
   public void dispose() {}

   @Override
   public void run() {
      run(null);
   }

   public void run(final RegistrationStatus registrationStatus) {
      // The dialog is opened inside showWhile, so the busy indicator lasts until open returns.
      BusyIndicator.showWhile(window.getShell().getDisplay(), new Runnable() {
         @Override
         public void run() {
            WizardDialog dialog = new WizardDialog(window.getShell(), new RegistrationWizard(registrationStatus)) {
               {
                  // The instance initializer adds SWT.RESIZE to the default shell style before
                  // create builds the shell.
                  setShellStyle(getShellStyle() | SWT.RESIZE);
               }
            };
            dialog.create();
            dialog.open();
         }
      });
   }
}
