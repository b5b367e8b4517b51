/*
 * Records a type string and its last update time, both bound from JSON by fastjson; the time stays
 * the text it arrived as and is never parsed here.
 */
package com.rennovik.go.android.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 更新接口最后时间戳
 */
public class UpdateTimeStamp {

    /** 类型，见APIConstants.TIMESTAMP_TYPE_* */
    @JSONField(name = "type")
    private String type;

    /** 最后更新时间 */
    @JSONField(name = "timestamp")
    private String timestamp;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
