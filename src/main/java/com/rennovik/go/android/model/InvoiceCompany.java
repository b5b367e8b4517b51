/*
 * Pairs a company code and name with the invoice mailing entries available to it, all filled by
 * fastjson from server JSON.
 */
package com.rennovik.go.android.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

/**
 * 开票公司
 */
public class InvoiceCompany {

    /** 公司代码 */
    @JSONField(name = "companyCode")
    private String companyCode;

    /** 公司名 */
    @JSONField(name = "companyName")
    private String companyName;

    /** 发票邮寄信息 */
    @JSONField(name = "invoiceAddressList")
    private ArrayList<InvoiceAddress> invoiceAddressList;

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    /**
     * Unlike the city list in CityGroup, this list has no initial value, so it is null when the
     * JSON lacks invoiceAddressList; callers need a null check before iterating.
     */
    public ArrayList<InvoiceAddress> getInvoiceAddressList() {
        return invoiceAddressList;
    }

    public void setInvoiceAddressList(ArrayList<InvoiceAddress> invoiceAddressList) {
        this.invoiceAddressList = invoiceAddressList;
    }
}
