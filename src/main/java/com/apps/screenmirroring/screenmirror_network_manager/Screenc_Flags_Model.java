/*
 * Groups the feature flags of one app record: getStarted, ads_sequence, ads_priority, ads_type and
 * show_rate, each a plain field with a getter and setter. Any of them may be null.
 */
package com.apps.screenmirroring.screenmirror_network_manager;

public class Screenc_Flags_Model {

    private Screenc_GetStarted getStarted;

    public Screenc_GetStarted getGetStarted() {
        return getStarted;
    }

    public void setGetStarted(Screenc_GetStarted getStarted) {
        this.getStarted = getStarted;
    }

    public Screenc_Ads_Sequence getAds_sequence() {
        return ads_sequence;
    }

    public void setAds_sequence(Screenc_Ads_Sequence ads_sequence) {
        this.ads_sequence = ads_sequence;
    }

    public Screenc_AdsPriority getAds_priority() {
        return ads_priority;
    }

    public void setAds_priority(Screenc_AdsPriority ads_priority) {
        this.ads_priority = ads_priority;
    }

    private Screenc_Ads_Sequence ads_sequence;
    private Screenc_AdsPriority ads_priority;

    public Screenc_AdsType getAds_type() {
        return ads_type;
    }

    public void setAds_type(Screenc_AdsType ads_type) {
        this.ads_type = ads_type;
    }

    private Screenc_AdsType ads_type;

    public Screenc_ShowRate getShow_rate() {
        return show_rate;
    }

    public void setShow_rate(Screenc_ShowRate show_rate) {
        this.show_rate = show_rate;
    }

    /**
     * isShowRate treats a non-null show_rate with a value above 0 as permission to offer the
     * rating prompt.
     */
    private Screenc_ShowRate show_rate;

}
