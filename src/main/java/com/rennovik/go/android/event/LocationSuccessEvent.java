package com.rennovik.go.android.event;

/**
 * 当定位完成后，发送该事件
 */
public class LocationSuccessEvent {
}
