/*
 * Holds the show_rate flag as a Summary text and an int value; isShowRate reads a value above 0 as
 * on.
 */
package com.apps.screenmirroring.screenmirror_network_manager;

public class Screenc_ShowRate {
    private String Summary;

    public String getSummary() {
        return Summary;
    }

    public void setSummary(String summary) {
        Summary = summary;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    private int value;
}
