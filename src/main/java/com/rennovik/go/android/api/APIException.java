/*
 * Carries a server result code as an unchecked exception, with a null or empty message replaced by
 * a fixed fallback text.
 */
package com.rennovik.go.android.api;

import android.text.TextUtils;

public class APIException extends RuntimeException {

    private String code;

    APIException(String code, String message) {
        this(getApiExceptionMessage(code, message));
        this.code = code;
    }

    private APIException(String detailMessage) {
        super(detailMessage);
    }

    public String getCode() {
        return code;
    }

    private static String getApiExceptionMessage(String code, String msg) {
        String message;
        // A String switch calls hashCode, so a null code throws NullPointerException here.
        switch (code) {
            default:
                message = TextUtils.isEmpty(msg) ? "未知错误" : msg;
                break;
        }
        return message;
    }
}
