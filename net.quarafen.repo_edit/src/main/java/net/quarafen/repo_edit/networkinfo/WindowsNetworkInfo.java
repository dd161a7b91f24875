/*
 * Reads adapter MAC addresses on Windows through the native getLocalEthernetProperties call
 * instead of parsing command output. Both list methods pass four parallel arrays of 16 slots, use
 * the returned count to read the first entries, and return an immutable empty list when the count
 * is not positive or the native library is not linked.
 */
package net.quarafen.repo_edit.networkinfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * <p>A class to parse MAC addresses for Windows using the native
 * {@link MacRetrieverBridge}.
 */
public class WindowsNetworkInfo extends NetworkInfo {

    public List<String> parseAllMacAddresses() {
        String[] macs = new String[16];
        String[] names = new String[16];
        String[] descriptions = new String[16];
        int[] types = new int[16];
        int macCount = 0;
        try
        {
            // When the library is not linked, macCount stays 0 and the method returns the empty
            // list.
            macCount = MacRetrieverBridge.getLocalEthernetProperties(macs, names, descriptions, types);
        }
        catch (UnsatisfiedLinkError e)
        {
            // TODO log exception
        }
        if (macCount>0)
        {
            List<String> macList = new ArrayList<String>();
            for (int i = 0; i < macCount; i++) {
                macList.add(cleanMacString(macs[i]));
            }
            return macList;
        }
        else
            // TODO throw specific exception?
            return Collections.emptyList();
    }
    
    public MacInfo parsePrimaryAddress() {
        // The first adapter the native call reports is taken as primary; the result is null when
        // none is reported.
        List<MacInfo> macList = parseMacAdressInfo();
        // TODO Proper primary detection
        return (macList.isEmpty()) ? null : macList.get(0);
    }

    
    public List<MacInfo> parseMacAdressInfo() {
        
        String[] macs = new String[16];
        String[] names = new String[16];
        String[] descriptions = new String[16];
        int[] types = new int[16];
        int macCount = 0;
        try
        {
            macCount = MacRetrieverBridge.getLocalEthernetProperties(macs, names, descriptions, types);
        }
        catch (UnsatisfiedLinkError e)
        {
            // TODO log exception
        }

        if (macCount>0)
        {
            List<MacInfo> macList = new ArrayList<MacInfo>();
            for (int i = 0; i < macCount; i++) {
                // The description and type are read at the same index as the MAC, so the native
                // call must fill all four arrays in the same order.
                macList.add(new MacInfo(cleanMacString(macs[i]), descriptions[i], types[i]));
            }
            return macList;
        }
        else
            // TODO throw specific exception?
            return Collections.emptyList();
    }

}
