/*
 * Finds the MAC addresses of AIX network adapters by running lscfg -vp and scanning its text
 * output. Each public method tries the command under each listed directory in turn; a start that
 * fails with IOException moves on to the next directory, and the first run that returns output is
 * parsed and its result returned. In that output, a trimmed line starting with ent opens an
 * adapter, and the text after the last dot of a following Network Address line is formatted by
 * convert and accepted by isMacAddress. Addresses are stored through cleanMacString, without
 * separators and in lower case, with type 6.
 */
package net.quarafen.repo_edit.networkinfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Retriever for IBM AIX OS.
 *  
 */
public class AixNetworkInfo extends NetworkInfo {
    // Command and parameter listing the device configuration
    public static final String[] IPCONFIG_COMMAND = { "lscfg", "-vp" };

    /**
     * The empty first entry runs the bare command name, leaving the process launcher to resolve it
     * before the fixed directories are tried.
     */
    protected static final String[] COMMAND_LOCATIONS = { "", "/sbin/",
            "/usr/sbin/", "/bin/", "/usr/bin/" };

    public List<String> parseAllMacAddresses() {
        // Run ipconfig command with the necessary attributes
        String ipConfigResponse = null;
        String command = null;
        ArrayList<String> macs = new ArrayList<String>();
        // runConsoleCommand in this class always returns a string, so in effect the first location
        // that can be started ends the loop, even if its output names no adapter.
        for (int i = 0; i < COMMAND_LOCATIONS.length; i++) {
            // Try one of the possible command locations
            command = COMMAND_LOCATIONS[i] + IPCONFIG_COMMAND[0];
            String[] commandWithParams = { command, IPCONFIG_COMMAND[1] };
            try {
                ipConfigResponse = runConsoleCommand(commandWithParams);
            } catch (IOException e) {
                continue;
            }

            // Stop on first valid response
            if (ipConfigResponse != null) {
                // Parse out the MAC address
                StringTokenizer tokenizer = new StringTokenizer(
                        ipConfigResponse, "\n");
                while (tokenizer.hasMoreTokens()) {
                    String line = tokenizer.nextToken().trim();
                    if (!line.startsWith("ent"))
                        continue;
                    // The inner loop reads the lines after an ent header until one gives a valid
                    // address; it then breaks back to the outer loop, which looks for the next ent
                    // header.
                    while (tokenizer.hasMoreTokens()) {
                        String macLine = tokenizer.nextToken().trim();
                        int macIndex = macLine.indexOf("Network Address.");
                        if (macIndex < 0)
                            continue;

                        // For a line such as Network Address.............0002556ABCDE, the
                        // substring after the last dot is 0002556ABCDE, which convert turns into
                        // 00:02:55:6A:BC:DE.
                        int addressIndex = macLine.lastIndexOf('.');
                        String macAddressCandidate = convert(macLine
                                .substring(addressIndex + 1));

                        // Only the length of 17 is checked, which fits six two-character groups
                        // joined by five colons.
                        if (AixNetworkInfo
                                .isMacAddress(macAddressCandidate)) {
                            // Found it
                            macs.add(cleanMacString(macAddressCandidate));
                            break;
                        }
                    }
                }
                return macs;
            }
        }

        // Reached only when every location threw IOException, so the list is empty.
        return macs;
    }

    public MacInfo parsePrimaryAddress() {
        List<String> addresses = parseAllMacAddresses();
        if (addresses != null && addresses.size() > 0) {
            // The first address found is taken as primary, with an empty description; it is
            // already cleaned, so cleaning it again leaves it unchanged.
            return new MacInfo(cleanMacString(addresses.get(0)), "",
                    6);
        }
        return null;
    }

    
    public List<MacInfo> parseMacAdressInfo() {
        String ipConfigResponse = null;
        String command = null;
        List<MacInfo> macList = new ArrayList<MacInfo>();
        for (int i = 0; i < COMMAND_LOCATIONS.length; i++) {
            // Try one of the possible command locations
            command = COMMAND_LOCATIONS[i] + IPCONFIG_COMMAND[0];
            String[] commandWithParams = { command, IPCONFIG_COMMAND[1] };
            try {
                ipConfigResponse = runConsoleCommand(commandWithParams);
            } catch (IOException e) {
                continue;
            }

            // Stop on first valid response
            if (ipConfigResponse != null) {
                // Parse out the MAC address
                StringTokenizer tokenizer = new StringTokenizer(
                        ipConfigResponse, "\n");
                while (tokenizer.hasMoreTokens()) {
                    String line = tokenizer.nextToken().trim();
                    if (!line.startsWith("ent"))
                        continue;
                    while (tokenizer.hasMoreTokens()) {
                        String macLine = tokenizer.nextToken().trim();
                        // An adapter without an address line: the next adapter describes its own.
                        if (macLine.startsWith("ent"))
                            line = macLine;
                        // Unlike parseAllMacAddresses, the match here does not require the
                        // trailing dot.
                        int macIndex = macLine.indexOf("Network Address");
                        if (macIndex < 0)
                            continue;

                        int addressIndex = macLine.lastIndexOf('.');
                        String macAddressCandidate = convert(macLine
                                .substring(addressIndex + 1));

                        if (AixNetworkInfo
                                .isMacAddress(macAddressCandidate)) {

                            // If the header cannot be split, the description stays the whole
                            // trimmed header line.
                            String description = line;
                            try {
                                // For a header ent0 A B C, device is ent0, temp1 is A B C and name
                                // is B C, so the description becomes (ent0)B C, with the second
                                // word dropped; a header of one or two words makes indexOf return
                                // -1, substring throws, and the catch keeps the full line.
                                int indexFirstSpace = line.indexOf(' ');
                                String device = line.substring(0,
                                        indexFirstSpace);
                                String temp1 = line.substring(indexFirstSpace)
                                        .trim();
                                String name = temp1.substring(
                                        temp1.indexOf(' ')).trim();
                                description = new StringBuilder("(").append(
                                        device)
                                        .append(")").append(name).toString();
                            } catch (Exception e) {
                            }

                            macList
                                    .add(new MacInfo(cleanMacString(macAddressCandidate),
                                            description,
                                            6));
                            break;
                        }
                    }
                }
                return macList;
            }
        }

        return macList;
    }
    
    // Inserts ':' after every two characters unless the address already has separators
    private final static String convert(String address)
    {
        // A colon anywhere after the first character counts as already formatted, and the address
        // is returned as it is.
        if (address.indexOf(':')>0)
            return address;
        
        StringBuffer macAddress = new StringBuffer();
        // j counts the characters of the current pair: after the second one a colon is added and j
        // reset to 0, which the increment makes 1 again, while i<length-1 keeps a colon off the
        // end; 12 characters become 17, and an odd count such as abcde gives ab:cd:e, which
        // isMacAddress rejects.
        for (int i = 0, j=1; i < address.length(); i++,j++) {
            char ch = address.charAt(i);
            macAddress.append(ch);
            
            if (j==2 && i<address.length()-1)
            {
                macAddress.append(':');
                j=0;
            }
        }
        return macAddress.toString();
    }

    private final static boolean isMacAddress(String macAddressCandidate) {
        if (macAddressCandidate.length()!=17)
            return false;
        return true;
    }
}
