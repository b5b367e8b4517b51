/*
 * Detail screen for one schedule entry: it reads the id passed under Constants.INTENT_KEY, sets
 * the title and binds the entry's text fields and comment box. Its click handler receives back,
 * agree, refuse and action taps, and closes the screen on back.
 */
package com.rennovik.go.android.activity;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennovik.go.android.Constants;
import com.rennovik.go.android.R;

/**
 * 行程详情
 */
public class ScheduleDetailActivity extends BaseActivity {

    @BindView(R.id.title)
    AppCompatTextView mTitle;
    @BindView(R.id.action)
    AppCompatTextView mAction;
    @BindView(R.id.name)
    AppCompatTextView mName;
    @BindView(R.id.apply_date)
    AppCompatTextView mApplyDate;
    @BindView(R.id.trip_mode)
    AppCompatTextView mTripMode;
    @BindView(R.id.origin)
    AppCompatTextView mOrigin;
    @BindView(R.id.destination)
    AppCompatTextView mDestination;
    @BindView(R.id.time)
    AppCompatTextView mTime;
    @BindView(R.id.trip_reason)
    AppCompatTextView mTripReason;
    @BindView(R.id.approval_comments)
    AppCompatEditText mApprovalComments;

    private String mScheduleId;

    @Override
    protected int getContentView() {
        return R.layout.activity_schedule_detail;
    }

    @Override
    protected void init() {
        // Null when the starting intent carried no such extra.
        mScheduleId = getIntent().getStringExtra(Constants.INTENT_KEY);
        mTitle.setText(R.string.schedule_detail_title);

    }

    @OnClick({R.id.back, R.id.agree, R.id.refuse, R.id.action})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

}
