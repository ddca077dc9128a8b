/*
 * Holds the getStarted flag of Screenc_Flags_Model as a Summary text and an int value with plain
 * accessors.
 */
package com.apps.screenmirroring.screenmirror_network_manager;

public class Screenc_GetStarted {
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
