/*
 * Adds a toolbar label showing a shop icon that opens a shop URL in the system browser when
 * clicked. The shop URL and the icon URL come from the license properties. The icon is downloaded
 * at most once per session and saved as a PNG in the plug-in state location. It is reused across
 * sessions through a preference entry, keyed by the icon URL, that holds the server's
 * last-modified time and the file name. When no cached icon can be used the packaged icon is
 * shown, and a failed launch is logged and reported in a dialog.
 */
package net.quarafen.ida_step.actions;

import java.io.File;
import java.io.FilenameFilter;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashSet;
import java.util.Set;

import net.quarafen.ida_step.Activator;
import net.quarafen.ida_step.installation.LicenseProperties;
import net.quarafen.ida_step.l10n.CommonStringsMessages;
import net.quarafen.ida_step.l10n.IdaStepMessages;
import net.quarafen.repo_edit.util.Pair;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTException;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.ImageLoader;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.menus.WorkbenchWindowControlContribution;

/**
 * Create a toolbar button that launches an URL.
 * The URL is taken from the license properties.
 */
public class ShopToolbarContributionItem extends WorkbenchWindowControlContribution {
   private static final String PNG_EXTENSION = ".png";

   /**
    * The URL is chosen in this order: the license's advertise URL, then its generic URL, then the
    * fixed fallback. If loading the license throws, url stays null and openShopUrl reports the
    * failure.
    */
   public static boolean openShop(Shell shell) {
      String genericUrl = null;
      String url = null;
      try {
         LicenseProperties licenseProperties = LicenseProperties.load();
         genericUrl = licenseProperties.getAdvertiseGenericUrl();
         URL advertiseUrl = licenseProperties.getAdvertiseUrl();
         if(advertiseUrl != null) {
            url = advertiseUrl.toString();
         }
         if(url == null) {
            // No advertise URL in the license properties. Try a generic URL.
            url = ((genericUrl != null) ? genericUrl : "https://shop.example");
         }
      } catch (Exception e) {
         Activator.logError(" Failed to get license Properties", e);
      }
      return openShopUrl(shell, url);
   }

   public static boolean openShopUrl(Shell shell, String url) {
      boolean success = false;

      // A null url skips both launch attempts and goes straight to the error path.
      if(url != null) {
         // On Linux try xdg-open first, then fall back to the plain launch
         if(Platform.getOS().equals(Platform.OS_LINUX)) {
            success = Program.launch("xdg-open "+url);
         }
         if(!success) {
            success = Program.launch(url);
         }
      }
      if(!success) {
         // The message embeds the url, which prints as null when none was found, and is both
         // logged and shown to the user.
         String msg = String.format(IdaStepMessages.ShopToolbarContributionItem_msgDialog_message, url);
         Activator.logError(msg, null);
         MessageDialog.openInformation(shell, CommonStringsMessages.error, msg);
         return false;
      }
      return true;
   }

   /**
    * Holds the icon URLs whose download has already been attempted in this session; it is static,
    * so all instances share it.
    */
   private static final Set<URL> processedAdvertismentButtonIcons = new HashSet<URL>();

   /**
    * Joins the last-modified time and the cached file name into one preference value, for example
    * 12345;separator;3.png.
    */
   private static final String PREFERENCE_SEPARATOR = ";separator;";

   public ShopToolbarContributionItem() {
   }

   public ShopToolbarContributionItem(String id) {
      super(id);
   }

   @Override
   protected Control createControl(final Composite parent) {
      LicenseProperties licenseProperties;
      try {
         licenseProperties = LicenseProperties.load();
      } catch(Exception e) {
         Activator.logError("", e);
         // Returning null contributes no control when the license cannot be loaded.
         return null;
      }
      // CLabel class allows adding mouse listeners
      final CLabel shopButton = new CLabel(parent, SWT.NONE);
      shopButton.setToolTipText(licenseProperties.getAdvertiseGenericUrl());
      ImageDescriptor imageDescriptor = getAdvertiseButtonIcon(licenseProperties);
      // This control owns the created image, and the dispose listener below releases it.
      final Image image = imageDescriptor.createImage(parent.getDisplay());
      shopButton.setImage(image);
      // Hand cursor
      shopButton.setCursor(parent.getDisplay().getSystemCursor(SWT.CURSOR_HAND));
      shopButton.addMouseListener(new MouseAdapter() {
         @Override
         public void mouseDown(MouseEvent e) {
            // A single press opens the shop only for the primary button, while a double click
            // opens it for any button.
            if(e.button == 1) {
               openShop(parent.getShell());
            }
         }

         // Double click event is received in addition to mouse down event
         @Override
         public void mouseDoubleClick(MouseEvent e) {
            openShop(parent.getShell());
         }
      });
      shopButton.addDisposeListener(new DisposeListener() {
         @Override
         public void widgetDisposed(DisposeEvent e) {
            image.dispose();
         }
      });
      return shopButton;
   }

   /**
    * Download and store the advertising button icon or create an icon from the packaged image
    * @param licenseProperties the license properties providing the advertise button icon URL
    */
   private static ImageDescriptor getAdvertiseButtonIcon(LicenseProperties licenseProperties) {
      URL advertiseButtonIconUrl = licenseProperties.getAdvertiseButtonIconUrl();
      if(advertiseButtonIconUrl != null) {
         // A null cache means no usable icon is stored for this URL, so the packaged icon is used.
         Pair<Long, String> cache = getAdvertiseButton(advertiseButtonIconUrl);
         if(cache != null) {
            File cachedFile = new File(Activator.getDefault().getStateLocation().toFile(), cache.getSecond());
            try {
               URL cachedFileUrl = cachedFile.toURL();
               return ImageDescriptor.createFromURL(cachedFileUrl);
            } catch(Exception e) {
               // A failure to form the file URL is logged and falls through to the packaged icon.
               Activator.logError(NLS.bind("Failed to read cached advertise button icon from {0}"+
                                " for button from URL {1}",  cachedFile.getAbsolutePath(),
                            advertiseButtonIconUrl.toString()), null);
            }
         }
      } else {
         Activator.logError("Failed to obtain advertise button URL from the license.", null);
      }
      return Activator.imageDescriptorFromPlugin(Activator.PLUGIN_ID, "icons/eshop.png");
   }

   /**
    * Refresh the icon cache whose info is saved as a preference; each URL is downloaded at most once per session
    * @param buttonUrl the advertise button icon URL
    * @return the last modification time and the cached file name, or null if not available
    */
   private static Pair<Long, String> getAdvertiseButton(URL buttonUrl) {
      // Cache info is read before the session check, so a URL already handled this session is
      // answered from the stored preference without network access.
      Pair<Long, String> cache = getAdvertiseButtonCacheInfo(buttonUrl);
      if(processedAdvertismentButtonIcons.contains(buttonUrl)) {
         // A second request answered from cache
         return cache;
      }

      // The URL is marked before the attempt, so a failed download is not retried until the next
      // session.
      processedAdvertismentButtonIcons.add(buttonUrl); // process every URL once
      try {
         URLConnection connection = buttonUrl.openConnection();
         long lastModified = connection.getLastModified();
         // The icon is downloaded only when nothing is cached or the server's time differs from
         // the stored one. URLConnection gives 0 without a last-modified header, and a stored 0
         // then matches and keeps the cached file.
         if((cache == null) || (cache.getFirst().longValue() != lastModified)) {
            try {
               Image image;
               try(InputStream iconStream = connection.getInputStream()) {
                  image = new Image(PlatformUI.getWorkbench().getDisplay(), iconStream);
               }
               File cacheRootDir = Activator.getDefault().getStateLocation().toFile();
               // Reuse the cached file name to replace the previous icon
               String newFileName;
               if(cache!=null) {
                  newFileName = cache.getSecond();
               } else {
                  FilenameFilter pngFilter = new FilenameFilter() {
                     @Override
                     public boolean accept(File dir, String name) {
                        return name.endsWith(PNG_EXTENSION);
                     }
                  };
                  // A new URL gets a name one past the count of .png files already in the state
                  // directory; with two present, the name is 3.png.
                  newFileName = String.valueOf(cacheRootDir.list(pngFilter).length+1)+PNG_EXTENSION;
               }
               File newFile = new File(cacheRootDir, newFileName);
               try {
                  ImageLoader loader = new ImageLoader();
                  // The existing file should be overwritten without asking the user
                  loader.data = new ImageData[] {image.getImageData()};
                  loader.save(newFile.getAbsolutePath(), SWT.IMAGE_PNG);
                  // The preference is updated only after the file is written, so a write failure
                  // leaves the old entry in place.
                  Pair<Long,String> newCache = Pair.create(lastModified, newFileName);
                  storeAdvertiseButtonCacheInfo(buttonUrl, newCache);
                  return newCache;
               } catch(SWTException e) {
                  Activator.logError(NLS.bind("Failed to write advertise button from {0} to {1}",
                        buttonUrl.toString(), newFile.getAbsolutePath()),  e);
               } finally {
                  // The decoded image is released after a successful write and after a failed one
                  // alike.
                  image.dispose();
               }
            } catch(SWTException e) {
               // Covers a download that cannot be decoded as an image; the earlier cache, if any,
               // is returned at the end.
               Activator.logError(NLS.bind("Failed to read advertise button from {0}", buttonUrl.toString()), e);
            }
         } else { // lastModified == cached lastModified
            return cache;
         }
      } catch (Exception e) {
         Activator.logError(NLS.bind("Exception while trying to retrieve advertise button icon from {0}",
            buttonUrl.toString()), e);
      }
      // A failed download keeps the icon cached earlier, if there is one.
      return cache;
   }

   private static Pair<Long, String> getAdvertiseButtonCacheInfo(URL buttonUrl) {
      // The preference key is the full URL string, and a key that was never set reads as a
      // zero-length value, meaning no cache.
      String buttonUrlCacheInfo = Activator.getDefault().getPreferenceStore().getString(buttonUrl.toString());
      if(buttonUrlCacheInfo.length() == 0) {
         return null;
      }
     String[] split = buttonUrlCacheInfo.split(PREFERENCE_SEPARATOR);
     // Expects the layout written by storeAdvertiseButtonCacheInfo: a time parsed as a long, then
     // a file name relative to the state location.
     return Pair.create(Long.parseLong(split[0]), split[1]);
   }

   private static void storeAdvertiseButtonCacheInfo(URL buttonUrl, Pair<Long, String> cache) {
      String preferenceValue = cache.getFirst()+PREFERENCE_SEPARATOR+cache.getSecond();
      Activator.getDefault().getPreferenceStore().setValue(buttonUrl.toString(), preferenceValue);
   }
}
