/*
 * Holds the payment page address that fastjson maps to and from the JSON key "paymentUrl"; it has
 * no behavior beyond its getter and setter.
 */
package com.rennovik.go.android.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * H5支付
 */
public class OrderPayH5 {

    /** H5支付地址 */
    @JSONField(name = "paymentUrl")
    private String paymentUrl;

    public String getPaymentUrl() {
        return paymentUrl;
    }

    public void setPaymentUrl(String paymentUrl) {
        this.paymentUrl = paymentUrl;
    }
}
