/*
 * Builds the profile tab: a set of click targets that open other screens, a name label, and a
 * logout that asks for confirmation first. onViewClicked switches on the clicked view's id. Most
 * cases start an activity, the FAQ case hands a page address and title to a web view, and the
 * logout case only opens a dialog whose positive button calls logOut. logOut keeps the request's
 * Disposable in mDisposableLogOut, so a later logOut or onDestroyView can cancel a request that is
 * still running. The loading dialog shown when the request starts is dismissed on both failure and
 * success.
 */
package com.rennovik.go.android.fragment;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.rennovik.go.android.Constants;
import com.rennovik.go.android.R;
import com.rennovik.go.android.activity.AboutUsActivity;
import com.rennovik.go.android.activity.BusinessTripRuleActivity;
import com.rennovik.go.android.activity.CredentialInfoActivity;
import com.rennovik.go.android.activity.FeedbackActivity;
import com.rennovik.go.android.activity.InvoiceAddressActivity;
import com.rennovik.go.android.activity.OrderListActivity;
import com.rennovik.go.android.activity.PassengerActivity;
import com.rennovik.go.android.activity.PasswordChangeActivity;
import com.rennovik.go.android.activity.WebViewActivity;
import com.rennovik.go.android.api.ErrorObserver;
import com.rennovik.go.android.api.HttpManager;
import com.rennovik.go.android.model.HttpData;
import com.rennovik.go.android.model.TravelEmployee;
import com.rennovik.go.android.util.EmployeeManager;
import com.rennovik.go.android.util.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 我的
 */
public class MineFragment extends BaseMainFragment {

    @BindView(R.id.name) AppCompatTextView     mName;
    @BindView(R.id.avatar) AppCompatImageView mAvatar;
    // 数据请求
    private Disposable                        mDisposableLogOut;

    @Override
    protected int getContentView() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void init(View v) {

    }

    /**
     * Every id listed here is routed to this one method, which switches on view.getId(). Each
     * navigation case builds an explicit Intent from mActivity and starts it from the fragment.
     */
    @OnClick({R.id.avatar,
              R.id.order,
              R.id.travelers,
              R.id.credential_info,
              R.id.feedback,
              R.id.change_password,
              R.id.log_out,
              R.id.about_us,
              R.id.report,
              R.id.address,
              R.id.faq,
              R.id.business_rule})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.order:
                // "订单管理"
                intent = new Intent(mActivity, OrderListActivity.class);
                startActivity(intent);
                break;
            case R.id.credential_info:
                // 证件信息
                intent = new Intent(mActivity, CredentialInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.travelers:
                // "常用乘机人"
                intent = new Intent(mActivity, PassengerActivity.class);
                startActivity(intent);
                break;
            case R.id.address:
                // "报销地址"
                intent = new Intent(mActivity, InvoiceAddressActivity.class);
                startActivity(intent);
                break;
            case R.id.report:
                // 统计报表
                ToastUtil.showShort(R.string.in_development);

                break;
            case R.id.feedback:
                // "意见反馈"
                intent = new Intent(mActivity, FeedbackActivity.class);
                startActivity(intent);
                break;
            case R.id.change_password:
                // "修改密码"
                intent = new Intent(mActivity, PasswordChangeActivity.class);
                startActivity(intent);
                break;
            case R.id.about_us:
                // 关于我们
                intent = new Intent(mActivity, AboutUsActivity.class);
                startActivity(intent);
                break;
            // The page address goes under Constants.INTENT_KEY and the localized title under the
            // literal key "title", so the receiving screen gets both as extras under those keys.
            case R.id.faq:
                // 常见问题
                intent = new Intent(mActivity, WebViewActivity.class);
                intent.putExtra(Constants.INTENT_KEY, "https://docs.travel.example/html-faq/faq-list.html");
                intent.putExtra("title", getString(R.string.mine_faq));
                startActivity(intent);
                break;
            case R.id.business_rule:
                // "商旅规则"
                intent = new Intent(mActivity, BusinessTripRuleActivity.class);
                startActivity(intent);
                break;
            // No request is sent here. logOut runs only from the dialog's positive button; the
            // negative button just closes the dialog.
            case R.id.log_out:
                // "退出登录"
                new MaterialDialog.Builder(mActivity)
                        .title(R.string.warm_prompt)
                        .content(R.string.log_out_confirm)
                        .positiveText(R.string.sure)
                        .negativeText(R.string.cancel)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog,
                                                @NonNull DialogAction which) {
                                logOut();
                            }
                        })
                        .show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        // The name is read from EmployeeManager on each resume rather than once in init, so a
        // change made while this tab was in the background shows up when it returns.
        super.onResume();
        // 设置用户信息
        mName.setText(EmployeeManager.getInstance().getName());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels a logout request still in flight, so its callbacks do not touch the loading
        // dialog after the view is gone.
        if (mDisposableLogOut != null && !mDisposableLogOut.isDisposed()) {
            mDisposableLogOut.dispose();
        }
    }

    /**
     * 退出登录
     */
    private void logOut() {
        // A second confirmation cancels the earlier unfinished request first, so only one logout
        // request is ever live.
        if (mDisposableLogOut != null && !mDisposableLogOut.isDisposed()) {
            mDisposableLogOut.dispose();
        }
        Observer<HttpData<TravelEmployee>> observer = new ErrorObserver<HttpData<TravelEmployee>>(mActivity) {

            @Override
            public void onStart(@io.reactivex.annotations.NonNull Disposable d) {
                // Keeping the subscription here is what lets onDestroyView and the next logOut
                // cancel this request.
                mDisposableLogOut = d;
                showLoadingDialog(getString(R.string.send_request), false);
            }

            @Override
            public void onFailed(Throwable e) {
                // On failure only the dialog is closed; the local session is left untouched, so
                // the user stays signed in.
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(HttpData<TravelEmployee> data) {
                dismissLoadingDialog();
                // The local session is cleared only after the server call succeeds.
                EmployeeManager.getInstance().loginOut(true, mActivity);
            }
        };

        HttpManager.getInstance().logOut(observer);
    }
}
