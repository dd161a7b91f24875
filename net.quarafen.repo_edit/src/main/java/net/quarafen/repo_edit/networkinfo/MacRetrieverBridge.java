/*
 * Gives Java access to native Windows routines for network adapter, disk and volume details. The
 * static initializer loads the library only when the platform reports win32 on x86 or x86_64,
 * appending the architecture to the base name, as in MacRetrieveBridge-win32x86; elsewhere nothing
 * is loaded, and calling a native method raises UnsatisfiedLinkError.
 */
package net.quarafen.repo_edit.networkinfo;

import org.eclipse.core.runtime.Platform;

public class MacRetrieverBridge {
    
    private static final String MAC_RETRIEVER_BRIDGE_NATIVE_LIB = "MacRetrieveBridge-win32";
    static {
        if ("win32".equals(Platform.getOS())) {
            String osArch = Platform.getOSArch();
            if ("x86".equals(osArch))
                System.loadLibrary(MAC_RETRIEVER_BRIDGE_NATIVE_LIB + "x86");
            else
            if ("x86_64".equals(osArch))
                System.loadLibrary(MAC_RETRIEVER_BRIDGE_NATIVE_LIB + "x86_64");
        }
    }
    
    /**
     * WindowsNetworkInfo sizes the four parallel arrays itself and reads the first entries up to
     * the returned count.
     */
    public static native int getLocalEthernetProperties(String[] macs, String[] names, String[] descriptions, int[] types);
    
    public static class HDDInfo
    {
        public String model;
        public String vendor;
        public String revision;
        public String serial;
        public long size;
        public boolean geometryAvailable;
        public boolean removable;
    }
    
    public static class VolInfo
    {
        public int serialNumberHi;
        public int serialNumberLo;
        public String filesystemName;
    }

    public static native String getCommonAppdataDir();
    
    public static native boolean readLetterHddInfoAndGeometryWithZeroRights(String path, boolean readGeometry, HDDInfo info);
    
    public static native boolean readVolumeInfo(String path, VolInfo info);
}
