/*
 * Shows the outcome of a payment: either the success panel, or the failure panel with the reason
 * taken from the "key_reason" extra. Its buttons reach the booking screens through EventBus.
 * Rebook posts RebookEvent, which makes BookQueryActivity reload its flights. View order posts
 * OrderSuccessEvent, which closes BookQueryActivity, and then opens OrderListActivity on the
 * domestic list.
 */
package com.rennovik.go.android.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennovik.go.android.Constants;
import com.rennovik.go.android.R;
import com.rennovik.go.android.api.APIConstants;
import com.rennovik.go.android.event.OrderSuccessEvent;
import com.rennovik.go.android.event.RebookEvent;

import org.greenrobot.eventbus.EventBus;

public class BookPayResultActivity extends BaseActivity {

    @BindView(R.id.title)
    AppCompatTextView mTitle;
    @BindView(R.id.success)
    LinearLayout mSuccess;
    @BindView(R.id.failed)
    LinearLayout mFailed;
    @BindView(R.id.failed_reason)
    AppCompatTextView mFailedReason;

    @Override
    protected int getContentView() {
        return R.layout.activity_book_pay_result;
    }

    @Override
    protected void init() {
        // "key" tells whether the order was paid; only the matching panel shows.
        boolean paid = getIntent().getBooleanExtra(Constants.INTENT_KEY, false);
        mSuccess.setVisibility(paid ? View.VISIBLE : View.GONE);
        mFailed.setVisibility(paid ? View.GONE : View.VISIBLE);
        // Set on both paths. A missing reason gives null, which leaves the text view empty, and on
        // success the failure panel is hidden anyway.
        mFailedReason.setText(getIntent().getStringExtra("key_reason"));
    }

    @OnClick({R.id.back, R.id.rebook, R.id.view_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.rebook:
                EventBus.getDefault().post(new RebookEvent());
                finish();
                break;
            case R.id.view_order:
                // Posted before OrderListActivity starts, so subscribers such as BookQueryActivity
                // close while the order list opens.
                EventBus.getDefault().post(new OrderSuccessEvent());
                Intent intent = new Intent(this, OrderListActivity.class);
                intent.putExtra(Constants.INTENT_KEY, APIConstants.TYPE_DOMESTIC);
                startActivity(intent);
                finish();
                break;
        }
    }

}
