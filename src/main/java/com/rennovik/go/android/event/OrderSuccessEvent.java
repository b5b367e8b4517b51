package com.rennovik.go.android.event;

/**
 * 下单成功时，发送该事件
 */
public class OrderSuccessEvent {
}
