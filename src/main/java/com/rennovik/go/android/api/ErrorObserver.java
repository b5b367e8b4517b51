/*
 * Base RxJava observer for network calls that maps each failure to at most one toast, picked by
 * exception type, and then passes it to onFailed. Subclasses implement onSuccess; onNext sends
 * anything it throws back through onError, so the same toast and onFailed path apply. onSubscribe
 * keeps the Disposable for getDisposable before calling onStart.
 */
package com.rennovik.go.android.api;

import android.app.Activity;
import android.text.TextUtils;
import android.util.MalformedJsonException;

import com.alibaba.fastjson.JSONException;
import com.rennovik.go.android.BuildConfig;
import com.rennovik.go.android.R;
import com.rennovik.go.android.util.EmployeeManager;
import com.rennovik.go.android.util.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * 封装每次请求网络 observer 的基本错误操作
 *
 * @param <T> 泛型
 */
public abstract class ErrorObserver<T> implements Observer<T> {

    private Disposable mDisposable;
    /**
     * Held weakly so a pending request does not keep the activity alive; get() may return null
     * once the activity is collected, and that null is what loginOut receives.
     */
    private WeakReference<Activity> mWeakActivity;
    /**
     * Both constructors overwrite this default; the one-argument form passes true.
     */
    private boolean mIsShowToast = true;  // 是否需要显示toast提示

    public ErrorObserver(Activity activity, boolean isShowToast) {
        this.mWeakActivity = new WeakReference<>(activity);
        this.mIsShowToast = isShowToast;
    }

    public ErrorObserver(Activity activity) {
        this(activity, true);
    }

    public abstract void onSuccess(T t);

    @Override
    public void onSubscribe(Disposable d) {
        this.mDisposable = d;
        onStart(d);
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof HttpException) {
            if (mIsShowToast) {
                ToastUtil.showLongSafe(R.string.http_exception);
            }
        } else if (e instanceof SocketTimeoutException) {
            if (mIsShowToast) {
                ToastUtil.showLongSafe(R.string.connect_server_timeout);
            }
        } else if (e instanceof ConnectException) {
            if (mIsShowToast) {
                ToastUtil.showLongSafe(R.string.connect_server_fail);
            }
        } else if (e instanceof UnknownHostException) {
            if (mIsShowToast) {
                ToastUtil.showLongSafe(R.string.invalid_network);
            }
        } else if (e instanceof JSONException || e instanceof MalformedJsonException) {
            if (mIsShowToast) {
                ToastUtil.showLongSafe(R.string.error_json_parse);
            }
        } else if (e instanceof APIException) {
            // Login-expired and need-update messages appear even when mIsShowToast is false, and
            // login-expired logs the employee out before the toast is shown; other API codes obey
            // the flag.
            if ((APIConstants.CODE_LOGIN_OVERDUE).equals(((APIException) e).getCode())) {
                EmployeeManager.getInstance().loginOut(true, mWeakActivity.get());
                if (!TextUtils.isEmpty(e.getMessage())) {
                    ToastUtil.showLongSafe(e.getMessage());
                }
            } else if ((APIConstants.CODE_NEED_UPDATE).equals(((APIException) e).getCode())) {
                if (!TextUtils.isEmpty(e.getMessage())) {
                    ToastUtil.showLongSafe(e.getMessage());
                }
            } else {
                if (mIsShowToast && !TextUtils.isEmpty(e.getMessage())) {
                    ToastUtil.showLongSafe(e.getMessage());
                }
            }
        } else {
            if (mIsShowToast) {
                // Any other Throwable, such as a NullPointerException rethrown from onSuccess
                // through onNext, gets the generic error text.
                ToastUtil.showLongSafe(R.string.error_api);
            }
        }
        if (BuildConfig.DEBUG) {
            e.printStackTrace();
        }
        onFailed(e);
    }

    @Override
    public void onNext(T t) {
        // Catching here turns a failing onSuccess into the normal toast and onFailed call instead
        // of leaving it to RxJava. Upstream still sees onNext as handled, so onComplete may
        // follow.
        try {
            onSuccess(t);
        } catch (Exception ex) {
            onError(ex);
        }
    }

    @Override
    public void onComplete() {
    }

    public void onStart(Disposable d) {
    }

    public void onFailed(Throwable e) {
    }

    /**
     * 获取请求的 disposable 对象
     *
     * @return 请求的 disposable
     */
    public Disposable getDisposable() {
        return mDisposable;
    }
}
