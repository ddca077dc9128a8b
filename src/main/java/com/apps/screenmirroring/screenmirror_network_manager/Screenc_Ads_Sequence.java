/*
 * Holds the ads_sequence flag of Screenc_Flags_Model as a Summary text and a string value, each
 * with a plain getter and setter.
 */
package com.apps.screenmirroring.screenmirror_network_manager;

public class Screenc_Ads_Sequence {
    private String Summary;

    public String getSummary() {
        return Summary;
    }

    public void setSummary(String summary) {
        Summary = summary;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    private String value;
}
