/*
 * Adds four fee amounts, held as int fields, to the inherited InvoiceAddress type. Each field is
 * bound by fastjson to a JSON key of the same name and is exposed through a plain getter and
 * setter.
 */
package com.rennovik.go.android.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 开票信息
 *
 */
public class InvoiceInfo extends InvoiceAddress{
    /**
     * 票价
     */
    @JSONField(name = "ticketPrice")
    private int ticketPrice;

    /**
     * 改签费
     */
    @JSONField(name = "changeFee")
    private int changeFee;

    /**
     * 退票费
     */
    @JSONField(name = "refundFee")
    private int refundFee;

    /**
     * 服务费
     */
    @JSONField(name = "serviceFee")
    private int serviceFee;

    public int getTicketPrice() {
        return ticketPrice;
    }

    public void setTicketPrice(int ticketPrice) {
        this.ticketPrice = ticketPrice;
    }

    public int getChangeFee() {
        return changeFee;
    }

    public void setChangeFee(int changeFee) {
        this.changeFee = changeFee;
    }

    public int getRefundFee() {
        return refundFee;
    }

    public void setRefundFee(int refundFee) {
        this.refundFee = refundFee;
    }

    /**
     * Like the other three amounts, this int reads 0 when the key is absent, since an int cannot
     * hold null.
     */
    public int getServiceFee() {
        return serviceFee;
    }

    public void setServiceFee(int serviceFee) {
        this.serviceFee = serviceFee;
    }
}
