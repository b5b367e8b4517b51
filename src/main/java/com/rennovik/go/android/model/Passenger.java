/*
 * Holds one traveller's identity and contact details as fastjson binds them from JSON, with each
 * field linked to its key through @JSONField. Setters store whatever they are given and getters
 * return it unchanged, with no validation. Unlike OrderInternational, it does not implement
 * Parcelable, so it cannot be written to a Parcel as it stands.
 */
package com.rennovik.go.android.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 出行人信息
 */
public class Passenger {

    /** 出行员工代码 */
    @JSONField(name = "travelEmployeeCode")
    private String travelEmployeeCode;

    /** 出行员工姓名 */
    @JSONField(name = "travelEmployeeName")
    private String travelEmployeeName;

    /** 出行员工电话 */
    @JSONField(name = "travelEmployeePhone")
    private String travelEmployeePhone;

    /** 出行员工邮箱 */
    @JSONField(name = "travelEmployeeEmail")
    private String travelEmployeeEmail;

    /** 证件类型 */
    @JSONField(name = "idType")
    private int idType;

    /** 证件号 */
    @JSONField(name = "idNumber")
    private String idNumber;

    /** 申请人所在部门的代码 */
    @JSONField(name = "travelEmployeeTeamCode")
    private String travelEmployeeTeamCode;

    /** 公司代码 */
    @JSONField(name = "travelEmployeeCompanyCode")
    private String travelEmployeeCompanyCode;

    /** 公司名 */
    @JSONField(name = "accountEntity")
    private String accountEntity;

    /** 是否是本人 */
    @JSONField(name = "oneself")
    private int oneself;

    public String getTravelEmployeeCode() {
        return travelEmployeeCode;
    }

    public void setTravelEmployeeCode(String travelEmployeeCode) {
        this.travelEmployeeCode = travelEmployeeCode;
    }

    public String getTravelEmployeeName() {
        return travelEmployeeName;
    }

    public void setTravelEmployeeName(String travelEmployeeName) {
        this.travelEmployeeName = travelEmployeeName;
    }

    public String getTravelEmployeePhone() {
        return travelEmployeePhone;
    }

    public void setTravelEmployeePhone(String travelEmployeePhone) {
        this.travelEmployeePhone = travelEmployeePhone;
    }

    public String getTravelEmployeeEmail() {
        return travelEmployeeEmail;
    }

    public void setTravelEmployeeEmail(String travelEmployeeEmail) {
        this.travelEmployeeEmail = travelEmployeeEmail;
    }

    /**
     * The ID type is an int read from the "idType" key. OrderInternational holds the same value
     * under "travelEmployeeIdType", so converting between the two classes means copying the value
     * across explicitly.
     */
    public int getIdType() {
        return idType;
    }

    public void setIdType(int idType) {
        this.idType = idType;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getTravelEmployeeTeamCode() {
        return travelEmployeeTeamCode;
    }

    public void setTravelEmployeeTeamCode(String travelEmployeeTeamCode) {
        this.travelEmployeeTeamCode = travelEmployeeTeamCode;
    }

    public String getTravelEmployeeCompanyCode() {
        return travelEmployeeCompanyCode;
    }

    public void setTravelEmployeeCompanyCode(String travelEmployeeCompanyCode) {
        this.travelEmployeeCompanyCode = travelEmployeeCompanyCode;
    }

    /**
     * accountEntity is bound to the same "accountEntity" key that OrderInternational uses, so the
     * value carries over unchanged between the two.
     */
    public String getAccountEntity() {
        return accountEntity;
    }

    public void setAccountEntity(String accountEntity) {
        this.accountEntity = accountEntity;
    }

    /**
     * oneself is an int flag, not a boolean, so callers compare it against a number. It reads 0
     * when the JSON did not include the key.
     */
    public int getOneself() {
        return oneself;
    }

    public void setOneself(int oneself) {
        this.oneself = oneself;
    }
}
