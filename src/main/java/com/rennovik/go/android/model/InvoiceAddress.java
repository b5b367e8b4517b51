/*
 * Holds the invoice title, tax ID and mailing contact, which fastjson fills from server JSON
 * through the JSONField names. The annotation names match the field names, so the wire key changes
 * only if an annotation is edited. Every field stays null when its key is absent.
 */
package com.rennovik.go.android.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 发票邮寄信息
 */
public class InvoiceAddress {

    /** 发票抬头 */
    @JSONField(name = "invoiceTitle")
    private String invoiceTitle;

    /** 税号 */
    @JSONField(name = "taxId")
    private String taxId;

    /** 联系人 */
    @JSONField(name = "contact")
    private String contact;

    /** 联系电话 */
    @JSONField(name = "phone")
    private String phone;

    /** 邮寄地址 */
    @JSONField(name = "address")
    private String address;

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }

    public String getTaxId() {
        return taxId;
    }

    public void setTaxId(String taxId) {
        this.taxId = taxId;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
