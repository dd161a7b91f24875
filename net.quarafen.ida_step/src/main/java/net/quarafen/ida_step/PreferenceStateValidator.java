package net.quarafen.ida_step;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.Scanner;

import net.quarafen.ida_step.l10n.IdaStepMessages;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Platform;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.WorkbenchException;
import org.eclipse.ui.XMLMemento;
import org.osgi.framework.Bundle;

/**
 * A helper class that validates the saved workbench state
 * (perspective layouts in the workbench preferences and the workbench.xml state file)
 * and drops the parts that refer to views which are not registered in the workbench.
 * @see XMLMemento
 */

final class PreferenceStateValidator {
   private PreferenceStateValidator() {
      /* never instantiated */
   }

   private static final String PROP_PERSPECTIVES  = "perspectives";

   /**
    * Checks the perspective layouts stored in the workbench preferences of the .settings directory.
    * Layouts referring to unavailable views are removed from the preferences, the list of
    * perspectives is reduced to the valid ones and the preferences file is written back.
    */
   public static void validateWorkbenchUiSettings() {
      // The workbench preferences live under the state location of the runtime bundle. Without the
      // bundle or a location there is nothing to validate.
      Bundle bundle = Platform.getBundle("org.eclipse.core.runtime");
      if(bundle == null) return;
      IPath location = Platform.getStateLocation(bundle);
      if(location == null) return;
      File stateLocation = location.toFile();

      File settingsDir = new File(stateLocation, ".settings");
      File prefFile = new File(settingsDir, "org.eclipse.ui.workbench.prefs");

      if(!prefFile.exists()) {
         return;
      }

      Properties preferences = new Properties();
      try {
         try(InputStream preferenceStream = new BufferedInputStream(new FileInputStream(prefFile))) {
            preferences.load(preferenceStream);
         }

         String previousPerspectives = preferences.getProperty(PROP_PERSPECTIVES);
         if(previousPerspectives == null) {
            return;
         }

         StringBuilder validIds = new StringBuilder();

         // The "perspectives" value is a whitespace-separated list of ids. The layout for each id
         // is stored under the id plus "_persp".
         Scanner scanner = new Scanner(previousPerspectives);
         while(scanner.hasNext()) {
            String perspectiveId = scanner.next();
            String propertyId = perspectiveId + "_persp";
            String perspectiveDesc = preferences.getProperty(propertyId);
            // An id with no stored layout is left out of the rewritten list, and no property is
            // removed for it.
            if(perspectiveDesc == null) {
               continue;
            }
            boolean valid = false;
            try {
               // A layout that cannot be parsed counts as invalid, so its property is removed like
               // one that names a missing view.
               IMemento memento = XMLMemento.createReadRoot(new StringReader(perspectiveDesc));
               valid = run(memento, Arrays.asList("view"), validateView);
            } catch(WorkbenchException exception) {
               Activator.logError("", exception);
            }

            if(valid) {
               if(validIds.length() > 0) {
                  validIds.append(' ');
               }
               validIds.append(perspectiveId);
            } else {
               preferences.remove(propertyId);
            }
         }

         // This is set even when nothing changed, and it becomes empty when no layout is valid.
         // For example, "a b c" where b names an unregistered view becomes "a c", and "b_persp" is
         // removed.
         preferences.setProperty(PROP_PERSPECTIVES, validIds.toString());

         // The whole file is rewritten from the Properties object, with the given comment as its
         // header.
         try(OutputStream preferenceOutput = new BufferedOutputStream(new FileOutputStream(prefFile))) {
            preferences.store(preferenceOutput, IdaStepMessages.PreferenceStateValidator_modifiedByIDA_STEP);
         }
      }
      catch(FileNotFoundException exception) {
         Activator.logError("", exception);
      }
      catch(IOException exception) {
         Activator.logError("", exception);
      }
   }

   /**
    * Delete the workbench state file if it refers to views that are not available
    */
   public static void validateStateFile() {
      try {
         Bundle bundle = Platform.getBundle("org.eclipse.ui.workbench");
         if(bundle != null) {
            IPath location = Platform.getStateLocation(bundle);
            File stateLocation = location.toFile();
            File stateFile = new File(stateLocation, "workbench.xml");

            if(stateFile.exists()) {
               boolean valid;
               FileInputStream stateFileInput = new FileInputStream(stateFile);
               // The state file is read as UTF-8.
               try(BufferedReader reader = new BufferedReader(new InputStreamReader(stateFileInput, "utf-8"))) {
                  IMemento memento = XMLMemento.createReadRoot(reader);

                  // Every page of every window is checked, and the walk stops at the first invalid
                  // page.
                  valid = run(memento, Arrays.asList("window", "page"), validatePage);
               }

               if(!valid) {
                  // The whole file is deleted rather than repaired, so all saved window state is
                  // discarded, not only the invalid parts.
                  stateFile.delete();
               }
            }
         }
      }
      catch(FileNotFoundException exception) {
         Activator.logError("", exception);
      }
      catch(UnsupportedEncodingException exception) {
         Activator.logError("", exception);
      }
      catch(WorkbenchException exception) {
         Activator.logError("", exception);
      }
      catch(IOException exception) {
         Activator.logError("", exception);
      }
   }

   /**
    * Recursively apply a runnable to the mementos navigating to the leaves and invoking the runnable there
    * @param parent the memento whose children are to be processed
    * @param mementoPath the sequence of child types to be given to {@link IMemento#getChildren(String)}
    * @param runnable the runnable taking a memento and returning true if it is valid
    * @return true if all mementos at the end of the path produced by runnable are valid
    */
   static boolean run(IMemento parent, List<String> mementoPath, IMementoRunnable runnable) {
      // An empty path is valid. Each path element descends one level of children.
      int n = mementoPath.size();

      if(n == 0) {
         return true;
      }
      // An element with no children of the requested type passes.
      IMemento[] children = parent.getChildren(mementoPath.get(0));

      // At the last path element the runnable judges each child. The first false result ends the
      // whole walk.
      if(n == 1) {
         for(IMemento child : children) {
            if(!runnable.run(child)) {
               return false;
            }
         }
         return true;
      }
      if(n > 1) {
         List<String> tail = Collections.unmodifiableList(mementoPath.subList(1, n));
         for(IMemento child : children) {
            if(!run(child, tail, runnable)) {
               return false;
            }
         }
         return true;
      }
      return true;
   }

   static interface IMementoRunnable {
      boolean run(IMemento memento);
   }

   /**
    * A page is valid only if its views and all of its perspectives refer to registered views.
    */
   private static final IMementoRunnable validatePage = new IMementoRunnable() {
      @Override
      public boolean run(IMemento page) {
         if(!PreferenceStateValidator.run(page, Arrays.asList("views", "view"), validateView))
            return false;
         if(!PreferenceStateValidator.run(page, Arrays.asList("perspectives", "perspective"), validatePerspective))
            return false;
         return true;
      }
   };

   private static final IMementoRunnable validatePerspective = new IMementoRunnable() {
      @Override
      public boolean run(IMemento perspective) {
         // An action without an "id" attribute passes, since a null id is accepted.
         IMemento[] showViewActions = perspective.getChildren("show_view_action");
         for(IMemento showViewAction : showViewActions) {
            String viewId = showViewAction.getString("id");
            if(!isViewAvailable(viewId)) {
               return false;
            }
         }

         // Each page of each folder in the perspective layout names its view in the "content"
         // attribute.
         return PreferenceStateValidator.run(perspective, Arrays.asList("layout", "mainWindow", "info", "folder", "page"),
               new IMementoRunnable() {
            @Override
            public boolean run(IMemento page) {
               String viewId = page.getString("content");
               return isViewAvailable(viewId);
            }
         });
      }
   };

   private static final IMementoRunnable validateView = new IMementoRunnable() {
      @Override
      public boolean run(IMemento view) {
         String viewId = view.getString("id");
         return isViewAvailable(viewId);
      }
   };


   /**
    * Returns true if the id is null or if its first part (before the first ':') is a view id
    * registered in the workbench.
    * @param compoundId a view id, optionally of the form (primary id){':'}(secondary id)
    */
   static boolean isViewAvailable(String compoundId) {
      if(compoundId == null) {
         // A null id means the element names no view, so it does not make the state invalid.
         return true;
      } else {
         // Only the primary id is looked up, so "org.foo.View:2" is checked as "org.foo.View". A
         // string made only of colons splits into no parts and is reported unavailable.
         String[] compoundIdParts = compoundId.split(":");
         if(compoundIdParts.length > 0) {
            if(PlatformUI.getWorkbench().getViewRegistry().find(compoundIdParts[0]) != null) {
               return true;
            }
         }
         return false;
      }
   }
}
