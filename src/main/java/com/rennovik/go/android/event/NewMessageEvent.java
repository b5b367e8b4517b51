package com.rennovik.go.android.event;

/**
 * 有新消息到来
 */
public class NewMessageEvent {
}
