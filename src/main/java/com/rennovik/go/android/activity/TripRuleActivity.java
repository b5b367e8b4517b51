/*
 * Screen that supplies the activity_trip_rule layout and sets nothing else up.
 */
package com.rennovik.go.android.activity;

import com.rennovik.go.android.R;

/**
 * 行程规则
 */
public class TripRuleActivity extends BaseActivity {
    @Override
    protected int getContentView() {
        return R.layout.activity_trip_rule;
    }

    @Override
    protected void init() {

    }
}
