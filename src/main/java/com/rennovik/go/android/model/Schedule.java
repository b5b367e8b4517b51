package com.rennovik.go.android.model;

/**
 * 运营行程信息
 */
public class Schedule {
}
