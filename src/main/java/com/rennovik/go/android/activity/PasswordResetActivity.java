/*
 * Sets a new password for an employee on a screen that opens without a login check, using the
 * employee ID and original password passed in the launching Intent. The ID is shown read-only, the
 * new and confirm fields are validated by checkForm, and resetPassword sends all three values. The
 * returned LoginResult is then stored through EmployeeManager.loginIn. After that, MainActivity is
 * brought to the front, a LoginSuccessEvent is posted and this screen closes. The request's
 * Disposable lets a repeat submit or release cancel it.
 */
package com.rennovik.go.android.activity;

import android.content.Intent;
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
import com.rennovik.go.android.event.LoginSuccessEvent;
import com.rennovik.go.android.model.HttpData;
import com.rennovik.go.android.model.LoginResult;
import com.rennovik.go.android.util.EmployeeManager;
import com.rennovik.go.android.util.StringUtil;
import com.rennovik.go.android.util.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

/**
 * 重置密码
 */
public class PasswordResetActivity extends BaseActivity {
    /**
     * Intent extra keys that a caller fills before starting this activity. Both values are sent
     * unchanged in the reset request.
     */
    public static final String KEY_EMPLOYEE_ID = "employee_ID";
    public static final String KEY_ORIGINAL_PASSWORD = "original_password";

    @BindView(R.id.title)
    AppCompatTextView mTitle;
    @BindView(R.id.tips)
    AppCompatTextView mTips;
    @BindView(R.id.employee_ID)
    AppCompatTextView mEmployeeID;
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

    private String mEmployeeCode;
    private String mOriginalPassword;
    private Disposable mDisposableResetPassword;

    @Override
    protected boolean isCheckLogin() {
        return false;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_password_reset;
    }

    @Override
    protected void init() {
        mTitle.setText(R.string.password_reset);

        // Same length bounds as the error message in checkForm().
        mPasswordNew.setHint(getString(R.string.password_new_hint, Constants.PASSWORD_LENGTH_MIN, Constants.PASSWORD_LENGTH_MAX));

        // A missing extra yields null from getStringExtra, and that null is shown and passed to
        // resetPassword unchanged.
        mEmployeeCode = getIntent().getStringExtra(KEY_EMPLOYEE_ID);
        mOriginalPassword = getIntent().getStringExtra(KEY_ORIGINAL_PASSWORD);
        mEmployeeID.setText(mEmployeeCode);
    }

    @OnClick({R.id.back, R.id.submit, R.id.password_new_clear, R.id.password_confirm_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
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
                    resetPassword();
                }
                break;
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
        if (mDisposableResetPassword != null && !mDisposableResetPassword.isDisposed()) {
            mDisposableResetPassword.dispose();
        }
    }

    /**
     * Applies the same new and confirm rules as the change screen, in the same order:
     * StringUtil.isPassword on the trimmed new value, then equality with the trimmed confirmation.
     * The first failure shows a long toast and moves the cursor to the end of that field.
     */
    private boolean checkForm() {
        String password = mPasswordNew.getText().toString().trim();
        if (!StringUtil.isPassword(password)) {
            ToastUtil.showLong(getString(R.string.password_new_invalid, Constants.PASSWORD_LENGTH_MIN, Constants.PASSWORD_LENGTH_MAX));
            mPasswordNew.requestFocus();
            mPasswordNew.setSelection(mPasswordNew.getText().toString().length());
            return false;
        }
        String confirm = mPasswordConfirm.getText().toString().trim();
        if (!password.equals(confirm)) {
            ToastUtil.showLong(R.string.password_confirm_different);
            mPasswordConfirm.requestFocus();
            mPasswordConfirm.setSelection(mPasswordConfirm.getText().toString().length());
            return false;
        }
        return true;
    }

    private void resetPassword() {
        // Disposes any earlier request before starting, so only one reset request is live at a
        // time.
        if (mDisposableResetPassword != null && !mDisposableResetPassword.isDisposed()) {
            mDisposableResetPassword.dispose();
        }

        Observer<HttpData<LoginResult>> observer = new ErrorObserver<HttpData<LoginResult>>(this) {

            @Override
            public void onStart(Disposable d) {
                mDisposableResetPassword = d;
                // Submit stays disabled until onFailed. On success the activity finishes instead
                // of re-enabling it.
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
            public void onSuccess(HttpData<LoginResult> data) {
                dismissLoadingDialog();
                // Stores the returned LoginResult as the current login before MainActivity is
                // started.
                EmployeeManager.getInstance().loginIn(data.get());
                Intent intent = new Intent(PasswordResetActivity.this, MainActivity.class);
                // With CLEAR_TOP plus SINGLE_TOP, if MainActivity is already in the task, the
                // activities above it are closed and that existing instance receives the intent
                // instead of a new one being created.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                // Posted on the default EventBus after navigation has been started. finish then
                // removes this screen from the back stack.
                EventBus.getDefault().post(new LoginSuccessEvent());
                finish();
            }
        };

        // The employee ID and original password come from the intent extras. Only the new password
        // is read from its field, trimmed as in checkForm.
        HttpManager.getInstance().resetPassword(observer, mEmployeeCode, mOriginalPassword, mPasswordNew.getText().toString().trim());
    }
}
