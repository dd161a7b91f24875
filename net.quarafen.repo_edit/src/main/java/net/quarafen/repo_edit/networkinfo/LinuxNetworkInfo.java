package net.quarafen.repo_edit.networkinfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <p>A class to parse MAC addresses for Sun and Linux. Much less components
 * than for Windows here.
 *
 */
public class LinuxNetworkInfo extends NetworkInfo {
   // Name of the ipconfig command
   public static final String IPCONFIG_COMMAND = "ifconfig";

   // Possible locations of the ipconfig command on Sun and Linux
   protected static final String[] COMMAND_LOCATIONS = {"", "/sbin/", "/usr/sbin/", "/bin/", "/usr/bin/"};

   /**
    * A line with no leading blank starts an interface section. Indented lines belong to the last
    * one. For example "eth0: flags=..." gives "eth0:", and the trailing colon is stripped below.
    */
   private static final Pattern INTERFACE_START_PATTERN = Pattern.compile("^([^ \t]+)");
   /**
    * Covers both "HWaddr 00:1A:..." and "ether 00:1a:..." output. HWaddr is tried first on each
    * line.
    */
   private static final Pattern HWADDR_PATTERN = Pattern.compile("HWaddr +([0-9A-Fa-f:-]+)");
   private static final Pattern ETHER_PATTERN = Pattern.compile("ether +([0-9A-Fa-f:-]+)");
   /**
    * Two or more hex pairs joined by ':' or '-'. The pair count is not fixed, and the two
    * separators may be mixed.
    */
   private static final Pattern MAC_PATTERN = Pattern.compile("(?:[0-9A-Fa-f]{2}[:-])+[0-9A-Fa-f]{2}");

   public List<String> parseAllMacAddresses() {
      List<String> macs = new ArrayList<String>();
      parseMacAddresses(macs, STRING_ADDER);
      return macs;
   }

   public MacInfo parsePrimaryAddress() {
      List<MacInfo> macs = new ArrayList<MacInfo>();
      parseMacAddresses(macs, MAC_INFO_ADDER);
      // Return the first element
      return (macs.isEmpty()) ? null : macs.get(0);
   }

   
   public List<MacInfo> parseMacAdressInfo() {
      List<MacInfo> macs = new ArrayList<MacInfo>();
      parseMacAddresses(macs, MAC_INFO_ADDER);
      return macs;
   }

   /**
    * Returns the raw output of the command that ran, or null if every location threw. The public
    * callers ignore it.
    */
   private <T> String parseMacAddresses(Collection<T> macs, MacAdder<T> macAdder) {
      // Reusable matchers for the precompiled patterns
      Matcher interfaceStartMatcher = INTERFACE_START_PATTERN.matcher("");
      Matcher hwaddrMatcher = HWADDR_PATTERN.matcher("");
      Matcher etherMatcher = ETHER_PATTERN.matcher("");

      // Run ipconfig command with the necessary attributes
      String ipConfigResponse = null;
      String command = null;
      for (int i = 0; i < COMMAND_LOCATIONS.length; i++) {
         // Try one of the possible command locations
         command = COMMAND_LOCATIONS[i] + IPCONFIG_COMMAND;
         try {
            // The output is never null, so the first location that runs ends the search even
            // without any address.
            ipConfigResponse = runConsoleCommand(command);
         } catch (IOException e) {
            // Ignore this
            continue;
         }

         // Stop on first valid response
         if (ipConfigResponse != null) {
            // Parse out the MAC address
            StringTokenizer tokenizer = new StringTokenizer(ipConfigResponse, "\n");
            // The current network interface being examined
            String interfaceName = "";

            while (tokenizer.hasMoreTokens()) {
               // interfaceName stays "" until the first header line, so addresses found before one
               // carry an empty name.
               String line = tokenizer.nextToken();

               // See if the line starts a new network interface section
               interfaceStartMatcher.reset(line);
               if (interfaceStartMatcher.lookingAt()) {
                  interfaceName = interfaceStartMatcher.group(1);
                  // Remove ":" from end if present
                  if (interfaceName.endsWith(":")) {
                     interfaceName = interfaceName.substring(0, interfaceName.length() - 1);
                  }
               }

               // Get the MAC address from an HWaddr or an ether entry
               String macAddressCandidate = null;
               hwaddrMatcher.reset(line);
               if (hwaddrMatcher.find()) {
                  macAddressCandidate = hwaddrMatcher.group(1);
               } else {
                  etherMatcher.reset(line);
                  if (etherMatcher.find()) {
                     macAddressCandidate = etherMatcher.group(1);
                  }
               }

               // If a candidate was found, add it to our List
               if (macAddressCandidate != null && isMacAddress(macAddressCandidate)) {
                  macAdder.add(macs, macAddressCandidate, interfaceName);
               }
            }
            return ipConfigResponse;
         }
      }
      
      return ipConfigResponse;
   }

   /**
    * Check if the given string is a valid MAC address.
    * @param macAddressCandidate the MAC address to check
    * @return true if the candidate is a valid MAC address
    */
   private static boolean isMacAddress(String macAddressCandidate) {
      return MAC_PATTERN.matcher(macAddressCandidate).matches();
   }

   /**
    * A helper for adding MAC addresses to a given Collection.
    */
   private static abstract class MacAdder<T> {
      abstract void add(Collection<T> macs, String macAddressCandidate, String interfaceName);
   }

   /**
    * An implementation of {@link MacAdder} which adds {@link String}s.
    */
   private static final MacAdder<String> STRING_ADDER = new MacAdder<String>() {
      void add(Collection<String> macs, String macAddressCandidate, String interfaceName) {
         macs.add(cleanMacString(macAddressCandidate));
      }
   };

   /**
    * An implementation of {@link MacAdder} which adds {@link MacInfo}s.
    */
   private static final MacAdder<MacInfo> MAC_INFO_ADDER = new MacAdder<MacInfo>() {
      void add(Collection<MacInfo> macs, String macAddressCandidate, String interfaceName) {
         // The description keeps the separators, e.g. "eth0 (00:1A:2B:3C:4D:5E)", while mac
         // becomes "001a2b3c4d5e". The type is always 6.
         macs.add(new MacInfo(cleanMacString(macAddressCandidate),
            interfaceName + " (" + macAddressCandidate + ")",
            6));
      }
   };
}
