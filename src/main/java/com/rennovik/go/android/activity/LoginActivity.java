/*
 * Runs the employee sign-in screen: it shows a login banner ad or a default image, pre-fills the
 * last saved account, and keeps each field's clear button and underline colour in step with its
 * text and focus. A tap on login validates both fields, then sends the trimmed credentials through
 * HttpManager. The single login request is held in mDisposableLogin, which a new attempt or
 * release() disposes. Success hands the result to EmployeeManager, opens MainActivity and posts
 * LoginSuccessEvent; a reset-password error code opens PasswordResetActivity instead.
 */
package com.rennovik.go.android.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.rennovik.go.android.App;
import com.rennovik.go.android.R;
import com.rennovik.go.android.api.APIConstants;
import com.rennovik.go.android.api.APIException;
import com.rennovik.go.android.api.ErrorObserver;
import com.rennovik.go.android.api.HttpManager;
import com.rennovik.go.android.config.GlideApp;
import com.rennovik.go.android.event.LoginSuccessEvent;
import com.rennovik.go.android.model.Ad;
import com.rennovik.go.android.model.HttpData;
import com.rennovik.go.android.model.LoginResult;
import com.rennovik.go.android.util.AdUtil;
import com.rennovik.go.android.util.EmployeeManager;
import com.rennovik.go.android.util.SystemParamManager;
import com.rennovik.go.android.util.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.banner)
    AppCompatImageView mBanner;
    @BindView(R.id.employee_code)
    AppCompatEditText mEmployeeCode;
    @BindView(R.id.account_clear)
    AppCompatImageButton mAccountClear;
    @BindView(R.id.employee_code_line)
    View mEmployeeCodeLine;
    @BindView(R.id.password)
    AppCompatEditText mPassword;
    @BindView(R.id.password_clear)
    AppCompatImageButton mPasswordClear;
    @BindView(R.id.password_line)
    View mPasswordLine;
    @BindView(R.id.login)
    AppCompatButton mLogin;
    @BindView(R.id.tips)
    AppCompatTextView mTips;

    /**
     * Handle of the in-flight login request, set in the observer's onStart; login() and release()
     * dispose it so at most one request stays live.
     */
    private Disposable mDisposableLogin;

    @Override
    protected boolean isCheckLogin() {
        // Returns false to the base class's login-check query for this screen.
        return false;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_login;
    }

    @Override
    protected void init() {
        // With no ad, mBanner keeps whatever image the layout gives it; with one, the image URL is
        // the app's picture prefix followed by the ad's image path.
        Ad ad = AdUtil.getLoginPageAd(this);
        if (ad != null) {
            // DiskCacheStrategy.DATA caches the downloaded source bytes, and banner_login stands
            // in both while loading and when the load fails.
            GlideApp.with(this).load(App.getInstance().getPicPrefix() + ad.getImage())
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .placeholder(R.drawable.banner_login)
                    .error(R.drawable.banner_login)
                    .dontTransform()
                    .into(mBanner);
        }
        // Focus is requested before the text is set so the cursor can then be put at the end; for
        // a saved "E1024" the selection goes to index 5.
        String employeeCode = EmployeeManager.getInstance().getLoginAccount(this);
        if (!TextUtils.isEmpty(employeeCode)) {
            mEmployeeCode.requestFocus();
            mEmployeeCode.setText(employeeCode);
            mEmployeeCode.setSelection(employeeCode.length());
            mAccountClear.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void setListener() {
        super.setListener();

        // With only two fields, losing focus here is treated as the password field gaining it, so
        // the accent colour moves to the password underline.
        mEmployeeCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mEmployeeCodeLine.setBackgroundColor(ContextCompat.getColor(LoginActivity.this, R.color.colorAccent));
                    mPasswordLine.setBackgroundColor(ContextCompat.getColor(LoginActivity.this, R.color.colorDivider));
                } else {
                    mEmployeeCodeLine.setBackgroundColor(ContextCompat.getColor(LoginActivity.this, R.color.colorDivider));
                    mPasswordLine.setBackgroundColor(ContextCompat.getColor(LoginActivity.this, R.color.colorAccent));
                }
                // Rechecked on focus change as well as on text change, so the clear button matches
                // the text in both cases.
                mAccountClear.setVisibility(TextUtils.isEmpty(mEmployeeCode.getText().toString()) ? View.INVISIBLE : View.VISIBLE);
            }
        });
        // Mirrors the employee-code listener: the accent underline follows whichever of the two
        // fields is taken to hold focus.
        mPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mPasswordLine.setBackgroundColor(ContextCompat.getColor(LoginActivity.this, R.color.colorAccent));
                    mEmployeeCodeLine.setBackgroundColor(ContextCompat.getColor(LoginActivity.this, R.color.colorDivider));
                } else {
                    mPasswordLine.setBackgroundColor(ContextCompat.getColor(LoginActivity.this, R.color.colorDivider));
                    mEmployeeCodeLine.setBackgroundColor(ContextCompat.getColor(LoginActivity.this, R.color.colorAccent));
                }
                mPasswordClear.setVisibility(TextUtils.isEmpty(mPassword.getText().toString()) ? View.INVISIBLE : View.VISIBLE);
            }
        });
        mEmployeeCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Hides the clear button once the field is empty, including after a tap on that
                // same button.
                if (TextUtils.isEmpty(s)) {
                    mAccountClear.setVisibility(View.INVISIBLE);
                } else {
                    mAccountClear.setVisibility(View.VISIBLE);
                }
            }
        });
        mPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    mPasswordClear.setVisibility(View.INVISIBLE);
                } else {
                    mPasswordClear.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @OnClick({R.id.login, R.id.password_clear, R.id.account_clear})
    public void onViewClicked(View view) {
        // Login runs only when checkForm() passes; the two clear buttons just empty their field,
        // which fires the watchers that hide those buttons.
        switch (view.getId()) {
            case R.id.login:
                if (checkForm()) {
                    login();
                }
                break;
            case R.id.account_clear:
                mEmployeeCode.setText("");
                break;
            case R.id.password_clear:
                mPassword.setText("");
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on each resume so a changed tip shows without recreating the screen; an empty
        // tip removes the view from the layout.
        String tips = SystemParamManager.getInstance().getLoginTips();
        if (TextUtils.isEmpty(tips)) {
            mTips.setVisibility(View.GONE);
        } else {
            mTips.setText(tips);
            mTips.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back leaves the app through exit() rather than returning to an earlier screen.
        exit();
    }

    public void exit() {
        // Brings the home screen forward before the process is killed.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    @Override
    protected void release() {
        super.release();
        // Stops a pending login so its callbacks do not touch this screen after release.
        if (mDisposableLogin != null && !mDisposableLogin.isDisposed()) {
            mDisposableLogin.dispose();
        }
    }

    /**
     * Whitespace-only input counts as empty: "   " trims to "" and fails. The first empty field
     * gets the toast and focus, and its cursor goes to the end of the untrimmed text.
     */
    private boolean checkForm() {
        if (TextUtils.isEmpty(mEmployeeCode.getText().toString().trim())) {
            ToastUtil.showLong(R.string.empty_employee_code);
            mEmployeeCode.requestFocus();
            mEmployeeCode.setSelection(mEmployeeCode.getText().toString().length());
            return false;
        }
        if (TextUtils.isEmpty(mPassword.getText().toString().trim())) {
            ToastUtil.showLong(R.string.empty_password);
            mPassword.requestFocus();
            mPassword.setSelection(mPassword.getText().toString().length());
            return false;
        }
        return true;
    }

    private void login() {
        // Drops any earlier request so that only the latest attempt's callbacks run.
        if (mDisposableLogin != null && !mDisposableLogin.isDisposed()) {
            mDisposableLogin.dispose();
        }
        // These trimmed values are what the server gets and what a password reset carries forward.
        final String employeeCode = mEmployeeCode.getText().toString().trim();
        final String password = mPassword.getText().toString().trim();
        Observer<HttpData<LoginResult>> observer = new ErrorObserver<HttpData<LoginResult>>(this) {
            @Override
            public void onStart(@NonNull Disposable d) {
                mDisposableLogin = d;
                // The button is disabled and the loading dialog, passed false, opened while the
                // request runs, so a second tap cannot start another login.
                mLogin.setEnabled(false);
                mLogin.setClickable(false);
                showLoadingDialog(getString(R.string.send_request), false);
            }

            @Override
            public void onFailed(Throwable t) {
                mLogin.setEnabled(true);
                mLogin.setClickable(true);
                dismissLoadingDialog();
                // Only an APIException whose code equals CODE_RESET_PASSWORD leads on; any other
                // failure just restores the button and dialog state here.
                if (t instanceof APIException && APIConstants.CODE_RESET_PASSWORD.equals(((APIException) t).getCode())) {
                    Intent intent = new Intent(LoginActivity.this, PasswordResetActivity.class);
                    intent.putExtra(PasswordResetActivity.KEY_EMPLOYEE_ID, employeeCode);
                    intent.putExtra(PasswordResetActivity.KEY_ORIGINAL_PASSWORD, password);
                    startActivity(intent);
                }
            }

            @Override
            public void onSuccess(HttpData<LoginResult> data) {
                mLogin.setEnabled(true);
                mLogin.setClickable(true);
                dismissLoadingDialog();
                // The result is stored before MainActivity starts, so the screen it opens finds
                // the signed-in employee.
                EmployeeManager.getInstance().loginIn(data.get());
                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                // CLEAR_TOP with SINGLE_TOP reuses a MainActivity already in the task and clears
                // the activities above it, rather than stacking a new one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                EventBus.getDefault().post(new LoginSuccessEvent());
                finish();
            }
        };
        HttpManager.getInstance().login(observer, employeeCode, password);
    }
}
