package com.rennovik.go.android.event;

/**
 * 改签变更成功
 */
public class RebookEvent {
}
