/*
 * One key and value pair, both plain strings, bound by fastjson to the JSON keys "key" and
 * "value".
 */
package com.rennovik.go.android.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 系统参数
 */
public class SystemParam {

    /** 参数名 */
    @JSONField(name = "key")
    private String key;

    /** 参数值 */
    @JSONField(name = "value")
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
