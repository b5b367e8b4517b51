/*
 * Declares an empty class with no fields or methods.
 */
package com.rennovik.go.android.model;

public class HomeBannerBottom {}
