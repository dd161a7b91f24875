package net.quarafen.repo_edit.services;

import java.util.Properties;
import java.util.UUID;

/**
 * Only this package can create instances. The getters return the stored Properties, array and id
 * themselves, so changes made by callers affect this object.
 */
public final class LicenseeInfo {
    private final Properties infoProperties;
    private final byte [] infoBytes;
    private final UUID hostId;
    LicenseeInfo(Properties infoProperties, byte[] infoBytes, UUID hostId) {
        this.infoProperties = infoProperties;
        this.infoBytes = infoBytes;
        this.hostId = hostId;
    }
    /**
     * Returns licensee information properties.
     * @return licensee information
     */
    public Properties getInfoProperties(){
        return infoProperties;
    }
    /**
     * Returns bytes from which licensee information properties has been extracted.
     * @return bytes contains licensee information properties.
     */
    public byte[] getInfoBytes(){
        return infoBytes;
    }
    /**
     * @return Id code of host computer.
     */
    public UUID getHostId() {
        return hostId;
    }
}
