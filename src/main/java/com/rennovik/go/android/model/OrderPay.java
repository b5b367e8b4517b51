/*
 * Wraps an order's payment answer: a numeric flag saying whether payment is needed, and the nested
 * OrderPayH5 whose URL is used for H5 payment.
 */
package com.rennovik.go.android.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 支付方式
 */
public class OrderPay {

    /** h5支付 */
    @JSONField(name = "h5Payment")
    private OrderPayH5 h5Payment;

    /** 是否需要支付 1 需要 */
    @JSONField(name = "needPayment")
    private int needPayment;

    public OrderPayH5 getH5Payment() {
        return h5Payment;
    }

    public void setH5Payment(OrderPayH5 h5Payment) {
        this.h5Payment = h5Payment;
    }

    public int getNeedPayment() {
        return needPayment;
    }

    public void setNeedPayment(int needPayment) {
        this.needPayment = needPayment;
    }

    /** 判断是否需要支付 */
    public boolean isNeedPay() {
        // True only when needPayment is exactly 1. The value 0, which is what the field holds when
        // the key is missing, and any other number mean no payment.
        return 1 == needPayment;
    }

    /** 返回H5支付URL */
    public String getH5PayUrl() {
        // Returns null when the JSON had no h5Payment object, so callers must check the result
        // before loading it.
        if (null != h5Payment) {
            return h5Payment.getPaymentUrl();
        }
        return null;
    }
}
