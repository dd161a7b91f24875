package net.quarafen.repo_edit.services;

import java.util.Date;

/**
 * Holder of one feature's licence state. expired is stored as given, not computed from expireDate.
 * The Date is returned as the same mutable object.
 */
public final class LicensedFeatureData {
    private final String featureId;
    private final Date expireDate;
    private final boolean expired;

    public LicensedFeatureData(String featureId, Date expireDate, boolean expired) {
        this.featureId = featureId;
        this.expireDate = expireDate;
        this.expired = expired;
    }

    /**
     * @return feature id
     */
    public String getFeatureId() {
        return featureId;
    }

    /**
     * @return date when feature expires
     */
    public Date getExpireDate() {
        return expireDate;
    }

    /**
     * @return <code>true</code> if feature is expired, <code>false</code> otherwise
     */
    public boolean isExpired() {
        return expired;
    }

}
