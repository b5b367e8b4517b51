/*
 * Event naming the trip tab to switch to, holding the type value it was built with.
 */
package com.rennovik.go.android.event;

/**
 * 切换到行程页，type：1 国内 2 国际
 */
public class TripTabSwitchEvent {

    private int type;

    public TripTabSwitchEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
