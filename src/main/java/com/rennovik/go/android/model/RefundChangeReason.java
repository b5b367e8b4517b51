/*
 * Pairs a numeric reason type with its text, and orders instances by type so that a sorted list
 * runs from the lowest type upward.
 */
package com.rennovik.go.android.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 退改原因，按type排序
 */
public class RefundChangeReason implements Comparable<RefundChangeReason> {

    /** 原因类型 */
    @JSONField(name = "type")
    private Integer type;

    /** 原因 */
    @JSONField(name = "reason")
    private String reason;

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * A null type on either side counts as 0, so a reason without a type sorts with type 0 and
     * before type 1; Integer.compare gives the sign without the overflow a subtraction could
     * cause.
     */
    @Override
    public int compareTo(RefundChangeReason o) {
        int type1 = type == null ? 0 : type;
        int type2 = o.type == null ? 0 : o.type;
        return Integer.compare(type1, type2);
    }

}
