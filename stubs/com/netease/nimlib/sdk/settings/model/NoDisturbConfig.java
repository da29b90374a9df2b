// Stand-in for the NIM SDK class com.netease.nimlib.sdk.settings.model.NoDisturbConfig (the SDK is not served here).
package com.netease.nimlib.sdk.settings.model;

/** A copy of the push no-disturb setting; changing it does not change the stored setting. */
public class NoDisturbConfig {
    private boolean open;
    private String startTime;
    private String stopTime;

    public NoDisturbConfig(boolean open, String startTime, String stopTime) {
        this.open = open;
        this.startTime = startTime;
        this.stopTime = stopTime;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStopTime() {
        return stopTime;
    }
}
