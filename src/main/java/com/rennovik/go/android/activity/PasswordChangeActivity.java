/*
 * Lets a user change their password using three fields (original, new and confirm), each with a
 * clear button that is visible only while its field has text. Submit runs checkForm first and
 * calls changePassword only when every check passes. While the request runs, the submit button is
 * disabled and a loading dialog is shown, until the request fails or succeeds. On success the user
 * is logged out through EmployeeManager and the screen closes. The request's Disposable is kept so
 * that a repeat submit or release can cancel it.
 */
package com.rennovik.go.android.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.rennovik.go.android.Constants;
import com.rennovik.go.android.R;
import com.rennovik.go.android.api.ErrorObserver;
import com.rennovik.go.android.api.HttpManager;
import com.rennovik.go.android.model.HttpData;
import com.rennovik.go.android.util.EmployeeManager;
import com.rennovik.go.android.util.StringUtil;
import com.rennovik.go.android.util.SystemParamManager;
import com.rennovik.go.android.util.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 修改密码
 */
public class PasswordChangeActivity extends BaseActivity {

    @BindView(R.id.title)
    AppCompatTextView mTitle;
    @BindView(R.id.tips)
    AppCompatTextView mTips;
    @BindView(R.id.password_original)
    AppCompatEditText mPasswordOriginal;
    @BindView(R.id.password_original_clear)
    AppCompatImageButton mPasswordOriginalClear;
    @BindView(R.id.password_new)
    AppCompatEditText mPasswordNew;
    @BindView(R.id.password_new_clear)
    AppCompatImageButton mPasswordNewClear;
    @BindView(R.id.password_confirm)
    AppCompatEditText mPasswordConfirm;
    @BindView(R.id.password_confirm_clear)
    AppCompatImageButton mPasswordConfirmClear;
    @BindView(R.id.submit)
    AppCompatButton mSubmitBtn;

    private Disposable mDisposableChangePassword;

    @Override
    protected int getContentView() {
        return R.layout.activity_password_change;
    }

    @Override
    protected void init() {
        mTitle.setText(R.string.mine_change_password);

        // The length bounds shown to the user, the same as in the error message in checkForm().
        mPasswordNew.setHint(getString(R.string.password_new_hint, Constants.PASSWORD_LENGTH_MIN, Constants.PASSWORD_LENGTH_MAX));

        // The tips line appears only for staff users, and only when a non-empty tip text is
        // configured. Otherwise it is GONE and takes no space.
        if (EmployeeManager.getInstance().isInStaff() && !TextUtils.isEmpty(SystemParamManager.getInstance().getChangePasswordTips())) {
            mTips.setText(SystemParamManager.getInstance().getChangePasswordTips());
            mTips.setVisibility(View.VISIBLE);
        } else {
            mTips.setVisibility(View.GONE);
        }
    }

    /**
     * One handler for all bound clicks. Each clear button empties its own field and moves focus
     * back to it.
     */
    @OnClick({R.id.back, R.id.submit, R.id.password_original_clear, R.id.password_new_clear, R.id.password_confirm_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.password_original_clear:
                mPasswordOriginal.setText("");
                mPasswordOriginal.requestFocus();
                break;
            case R.id.password_new_clear:
                mPasswordNew.setText("");
                mPasswordNew.requestFocus();
                break;
            case R.id.password_confirm_clear:
                mPasswordConfirm.setText("");
                mPasswordConfirm.requestFocus();
                break;
            case R.id.submit:
                if (checkForm()) {
                    changePassword();
                }
                break;
        }
    }

    @OnTextChanged(value = R.id.password_original, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void originalTextChanged(Editable editable) {
        // INVISIBLE rather than GONE keeps the clear button's space, so the layout does not shift
        // as the field goes between empty and non-empty.
        if (TextUtils.isEmpty(editable)) {
            mPasswordOriginalClear.setVisibility(View.INVISIBLE);
        } else {
            mPasswordOriginalClear.setVisibility(View.VISIBLE);
        }
    }

    @OnTextChanged(value = R.id.password_new, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void newTextChanged(Editable editable) {
        if (TextUtils.isEmpty(editable)) {
            mPasswordNewClear.setVisibility(View.INVISIBLE);
        } else {
            mPasswordNewClear.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same rule for the confirm field. Like the other two watchers, it runs after the text has
     * changed, so it sees the final contents.
     */
    @OnTextChanged(value = R.id.password_confirm, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void confirmTextChanged(Editable editable) {
        if (TextUtils.isEmpty(editable)) {
            mPasswordConfirmClear.setVisibility(View.INVISIBLE);
        } else {
            mPasswordConfirmClear.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void release() {
        super.release();
        if (mDisposableChangePassword != null && !mDisposableChangePassword.isDisposed()) {
            mDisposableChangePassword.dispose();
        }
    }

    /**
     * Checks in a fixed order and stops at the first failure: the original password must be
     * non-empty, the new password must be accepted by StringUtil.isPassword, and the confirmation
     * must equal the new password. A failure shows a long toast and places the cursor at the end
     * of the offending field. Values are trimmed, so " abc " and "abc" count as the same.
     */
    private boolean checkForm() {
        String password = mPasswordOriginal.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showLong(R.string.password_original_empty);
            mPasswordOriginal.requestFocus();
            mPasswordOriginal.setSelection(mPasswordOriginal.getText().toString().length());
            return false;
        }
        // The variable password is reused for the new value. The original password is not compared
        // with the new one here.
        password = mPasswordNew.getText().toString().trim();
        if (!StringUtil.isPassword(password)) {
            ToastUtil.showLong(getString(R.string.password_new_invalid, Constants.PASSWORD_LENGTH_MIN, Constants.PASSWORD_LENGTH_MAX));
            mPasswordNew.requestFocus();
            mPasswordNew.setSelection(mPasswordNew.getText().toString().length());
            return false;
        }
        String confirm = mPasswordConfirm.getText().toString().trim();
        // Both sides are compared after trimming. A mismatch flags only the confirm field and
        // leaves the new password as typed.
        if (!password.equals(confirm)) {
            ToastUtil.showLong(R.string.password_confirm_different);
            mPasswordConfirm.requestFocus();
            mPasswordConfirm.setSelection(mPasswordConfirm.getText().toString().length());
            return false;
        }
        return true;
    }

    private void changePassword() {
        // Cancels any earlier request before starting another, so only one change request is live
        // at a time.
        if (mDisposableChangePassword != null && !mDisposableChangePassword.isDisposed()) {
            mDisposableChangePassword.dispose();
        }

        Observer<HttpData<Object>> observer = new ErrorObserver<HttpData<Object>>(this) {

            @Override
            public void onStart(Disposable d) {
                mDisposableChangePassword = d;
                // The button is both disabled and unclickable while the request runs, so a second
                // tap cannot send a duplicate. Only onFailed restores it.
                mSubmitBtn.setEnabled(false);
                mSubmitBtn.setClickable(false);
                showLoadingDialog(getString(R.string.send_request), false);
            }

            @Override
            public void onFailed(Throwable t) {
                mSubmitBtn.setEnabled(true);
                mSubmitBtn.setClickable(true);
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(HttpData<Object> data) {
                // The loading dialog is left showing here; the activity finishes right after
                // loginOut.
                ToastUtil.showShort(R.string.password_change_success);
                EmployeeManager.getInstance().loginOut(true, PasswordChangeActivity.this);
                finish();
            }
        };

        // Reads both fields again, trimmed the same way as in checkForm, so the values sent are
        // the ones that were validated.
        HttpManager.getInstance().changePassword(observer, mPasswordOriginal.getText().toString().trim(), mPasswordNew.getText().toString().trim());
    }
}
