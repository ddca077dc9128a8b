/*
 * Plain holder for a summary string and an int value, each exposed through a getter and a setter.
 */
package com.apps.screenmirroring.screenmirror_network_manager;

public class Screenc_AdsType {

    private String Summary;
    private int value;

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
}
