package com.rennovik.go.android.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rennovik.go.android.Constants;
import com.rennovik.go.android.R;
import com.rennovik.go.android.config.GlideApp;
import com.rennovik.go.android.util.EmployeeManager;
import com.rennovik.go.android.util.PermissionsChecker;

/**
 * Base of the app's screens: content, ButterKnife binding, the init / setListener / release hooks,
 * the login and permission checks, a loading dialog and the list empty views.
 */
public abstract class BaseActivity extends AppCompatActivity {
    final String TAG = this.getClass().getSimpleName();
    private Unbinder mUnbinder;
    private Dialog mLoadingDialog;
    private View mLoadingView;
    private View mErrorView;
    private AppCompatTextView mErrorMsgTV;
    private View mNoDataView;
    private AppCompatTextView mNoDataMsgTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Asked before super.onCreate: MainActivity sets its theme in getContentView.
        int layout = getContentView();
        super.onCreate(savedInstanceState);
        setContentView(layout);
        mUnbinder = ButterKnife.bind(this);
        init();
        setListener();
        if (isFinishing()) {
            return;
        }
        // This screen stays under the login screen; login success comes back to it.
        if (isCheckLogin() && !EmployeeManager.getInstance().isLoggedIn()) {
            EmployeeManager.getInstance().loginOut(true, this);
        }
        // Started after the login screen, so the permission screen is on top.
        if (isCheckPermissions() && PermissionsChecker.lacksPermissions(this, Constants.PERMISSIONS)) {
            startActivity(new Intent(this, PermissionsActivity.class));
        }
    }

    @Override
    protected void onDestroy() {
        release();
        // Outside release(): not every subclass calls super.release().
        dismissLoadingDialog();
        if (mUnbinder != null) mUnbinder.unbind();
        super.onDestroy();
    }

    protected abstract int getContentView();

    protected abstract void init();

    protected void setListener() {
    }

    protected void release() {
    }

    protected void refresh() {
    }

    /**
     * 是否检查权限，默认检查
     */
    protected boolean isCheckPermissions() {
        return true;
    }

    /**
     * 是否检查登录，默认检查
     */
    protected boolean isCheckLogin() {
        return true;
    }

    protected void setAdapterLoading(BaseQuickAdapter adapter) {
        if (adapter == null) {
            return;
        }

        if (mLoadingView == null) {
            mLoadingView = getLayoutInflater().inflate(R.layout.view_list_loading, null, false);
            AppCompatImageView loadingIV = mLoadingView.findViewById(R.id.loading);
            GlideApp.with(this).load(R.drawable.gif_list_loading).diskCacheStrategy(DiskCacheStrategy.DATA).dontTransform().into(loadingIV);
        }
        adapter.setEmptyView(mLoadingView);
        adapter.setNewData(null);
    }

    protected void setAdapterError(BaseQuickAdapter adapter, String msg) {
        if (adapter == null) {
            return;
        }
        if (mErrorView == null) {
            mErrorView = getLayoutInflater().inflate(R.layout.view_list_error, null, false);
            mErrorMsgTV = mErrorView.findViewById(R.id.msg);
            AppCompatTextView errorRefresh = mErrorView.findViewById(R.id.refresh);
            errorRefresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refresh();
                }
            });
        }
        mErrorMsgTV.setText(msg);
        adapter.setEmptyView(mErrorView);
        adapter.setNewData(null);
    }

    protected void setAdapterNoData(BaseQuickAdapter adapter, String msg) {
        if (adapter == null) {
            return;
        }
        if (mNoDataView == null) {
            mNoDataView = getLayoutInflater().inflate(R.layout.view_list_no_data, null, false);
            mNoDataMsgTV = mNoDataView.findViewById(R.id.msg);
        }
        mNoDataMsgTV.setText(msg);
        adapter.setEmptyView(mNoDataView);
        adapter.setNewData(null);
    }

    protected void showLoadingDialog(CharSequence msg) {
        showLoadingDialog(msg, false);
    }

    protected void showLoadingDialog(CharSequence msg, boolean cancelable) {
        dismissLoadingDialog();
        mLoadingDialog = ProgressDialog.show(this, null, msg, true, cancelable);
    }

    protected void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }
}
