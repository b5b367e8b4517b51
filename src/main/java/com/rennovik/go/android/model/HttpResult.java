/*
 * Wraps every server response as a string code, a message and a typed payload, which fastjson
 * fills through the JSONField names.
 */
package com.rennovik.go.android.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * HTTP返回值，code为"0000"表示成功
 */
public class HttpResult<T> {

    /** 返回码 */
    @JSONField(name = "code")
    private String code;

    /** 返回信息 */
    @JSONField(name = "message")
    private String message;

    /** 返回数据 */
    @JSONField(name = "data")
    private T data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * 转换为HttpData，data可以为空
     */
    public HttpData<T> transform() {
        // Only the payload is passed on and code and message are dropped, so any success check on
        // code must happen before this call.
        return new HttpData<>(data);
    }

}
