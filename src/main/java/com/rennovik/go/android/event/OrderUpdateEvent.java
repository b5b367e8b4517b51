package com.rennovik.go.android.event;

/**
 * 订单变化
 */
public class OrderUpdateEvent {
}
