package net.quarafen.repo_edit.networkinfo;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * <p>Reusable class to retrieve network adapters and their associated information
 * including MAC addresses.
 */
public abstract class NetworkInfo {
   // Map of possible network interface types to descriptions
   public static Map<Integer,String> NETWORK_IF_TYPES = new HashMap<Integer,String>();

   static {
      // Keys are numeric interface types as stored in MacInfo.type. The AIX and Linux retrievers
      // always store 6.
      NETWORK_IF_TYPES.put(new Integer(1), "OTHER");
      NETWORK_IF_TYPES.put(new Integer(6), "ETHERNET");
      NETWORK_IF_TYPES.put(new Integer(9), "TOKENRING");
      NETWORK_IF_TYPES.put(new Integer(15), "FDDI");
      NETWORK_IF_TYPES.put(new Integer(23), "PPP");
      NETWORK_IF_TYPES.put(new Integer(24), "LOOPBACK");
      NETWORK_IF_TYPES.put(new Integer(28), "SLIP");
   }

   public static class MacInfo
   {
       public String mac;
       public String description;
       public int type;
       
       public MacInfo(String mac, String description, int type)
       {
           this.mac = mac;
           this.description = description;
           this.type = type;
       }
       
       @Override
       public String toString()
       {
           // A MacInfo is displayed as its description only, not its address.
           return description;
       }
   }

   /**
    * IOException comes only from getNetworkInfo, when the OS matches no retriever. Parse failures
    * give an empty list instead.
    */
   public static final List<String> getAllMacAddresses() throws IOException {
      NetworkInfo info = getNetworkInfo();
      List<String> macs = info.parseAllMacAddresses();
      return macs;
   }

   public static final List<MacInfo> getMacAdressInfo() throws IOException {
      NetworkInfo info = getNetworkInfo();
      List<MacInfo> macs = info.parseMacAdressInfo();
      return macs;
   }

   public static final MacInfo getPrimaryMacAdress() throws IOException {
      NetworkInfo info = getNetworkInfo();
      MacInfo primaryMac = info.parsePrimaryAddress();
      return primaryMac;
   }

   /**
    * Get the MAC addresses of all network devices.
    * @return the MAC addresses of all network devices
    */
   public abstract List<String> parseAllMacAddresses();

   /**
    * Get the MAC address for the primary network device.
    * @return the MAC address for the primary network device
    */
   public abstract MacInfo parsePrimaryAddress();
   
   /**
    * Get the MAC address infos for the network devices.
    * @return the MAC addresses list for the network devices
    */
   public abstract List<MacInfo> parseMacAdressInfo();

   /**
    * Return output from running the command specified.
    * @param command the command to run
    * @return output from running the command specified
    * @throws IOException  if an I/O error occurs
    */
   protected String runConsoleCommand(String command) throws IOException {
      // The string form is split on whitespace by exec. Only stdout is read, to end of stream, and
      // stderr is left unread. Each byte becomes one char, so multibyte output is not decoded. The
      // result is never null, only possibly empty.
      Process p = Runtime.getRuntime().exec(command);
      InputStream stdoutStream = new BufferedInputStream(p.getInputStream());
      StringBuffer buffer = new StringBuffer();
      try {
         while (true) {
            int c = stdoutStream.read();
            if (c == -1) {
               break;
            }
            buffer.append((char) c);
         }
      } finally {
         // The process and all of its streams are released, also when reading fails.
         stdoutStream.close();
         p.getErrorStream().close();
         p.getOutputStream().close();
         p.destroy();
      }
      String outputText = buffer.toString();
      return outputText;
   }

   /**
    * Return output from running the command specified.
    * @param command the command and its parameters to run (each on its index in array)
    * @return output from running the command specified
    * @throws IOException  if an I/O error occurs
    */
   protected String runConsoleCommand(String[] command) throws IOException {
      // Same as the string form, but each argument is passed as is, without splitting.
      Process p = Runtime.getRuntime().exec(command);
      InputStream stdoutStream = new BufferedInputStream(p.getInputStream());
      StringBuffer buffer = new StringBuffer();
      try {
         while (true) {
            int c = stdoutStream.read();
            if (c == -1) {
               break;
            }
            buffer.append((char) c);
         }
      } finally {
         // The process and all of its streams are released, also when reading fails.
         stdoutStream.close();
         p.getErrorStream().close();
         p.getOutputStream().close();
         p.destroy();
      }
      String outputText = buffer.toString();
      return outputText;
   }

   /**
    * Used by cleanMacString: "00:1A-2B:3C:4D:5E" becomes "001a2b3c4d5e".
    */
   private static final Pattern MAC_GROUP_SEPARATORS = Pattern.compile("-|:");

   /**
    * Return the MAC address without group separators, in lower case.
    * @param mac the MAC address to clean
    * @return the MAC address without separators, in lower case
    */
   protected static String cleanMacString(String mac) {
       // Get rid of all separators
       return MAC_GROUP_SEPARATORS.matcher(mac).replaceAll("").toLowerCase();
   }

   /**
    * Get the NetworkInfo subclass for the current operating system.
    * @return the NetworkInfo subclass for the current operating system
    * @throws IOException if operating system running this JVM does
    *   not have an NetworkInfo subclass defined for it yet
    */
   private static NetworkInfo getNetworkInfo() throws IOException {
       // Order matters. AIX also uses ':' as its path separator, so it must be tested before the
       // generic branch. That branch excludes OpenVMS and any name containing "mac" unless it ends
       // in "x", so "mac os x" goes to LinuxNetworkInfo.
       String os = System.getProperty("os.name");
       os = os.toLowerCase();
       
       if (os.indexOf("windows") > -1) {   //$NON-NLS-1$
         return new WindowsNetworkInfo();
       } else if (os.indexOf("aix") > -1) {  //$NON-NLS-1$
         return new AixNetworkInfo();
       } else if (System.getProperty("path.separator").equals(":")   //$NON-NLS-1$ //$NON-NLS-2$
           && os.indexOf("openvms") < 0  //$NON-NLS-1$
           && (os.indexOf("mac") < 0 || os.endsWith("x"))) { //$NON-NLS-1$ //$NON-NLS-2$
         return new LinuxNetworkInfo();
       } else {
           throw new IOException("unknown operating system: " + os);  //$NON-NLS-1$
       }
   }
}
