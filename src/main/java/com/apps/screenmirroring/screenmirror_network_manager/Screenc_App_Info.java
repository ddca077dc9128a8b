package com.apps.screenmirroring.screenmirror_network_manager;

/**
 * The App_Details part of the ad configuration: this app's id and name on the backend.
 */
public class Screenc_App_Info {

    /**
     * Only setters exist; nothing here reads these values back.
     */
    private String app_id;
    private String app_name;

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }
}
