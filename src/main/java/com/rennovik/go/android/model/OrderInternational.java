/*
 * Holds one international flight order as fastjson binds it from JSON, with each @JSONField name
 * linking a JSON key to a field, and lets the order pass between Android components as a
 * Parcelable. Getters and setters store and return values with no checks, so any string may be
 * null and any int 0 when the JSON had no matching key. writeToParcel and the Parcel constructor
 * walk the same fixed sequence of 28 values, which is not the declaration order, and must change
 * together. CREATOR is the hook Android calls to rebuild an order from that sequence.
 */
package com.rennovik.go.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 订单信息
 */
public class OrderInternational implements Parcelable {

    /** 需求id */
    @JSONField(name = "demandId")
    private String demandId;

    /** 需求状态 */
    @JSONField(name = "demandState")
    private int status;

    /** 事由id */
    @JSONField(name = "programId")
    private String programId;

    /** 事由等级 */
    @JSONField(name = "topGrades")
    private int topGrades;

    /** 出发地名称 */
    @JSONField(name = "departCityName")
    private String departCityName;

    /** 出发机场名称 */
    @JSONField(name = "departAirportName")
    private String departAirportName;

    /** 出发航站楼 */
    @JSONField(name = "departTerminal")
    private String departTerminal;

    /** 目的地名称 */
    @JSONField(name = "arriveCityName")
    private String arriveCityName;

    /** 出发日期 */
    @JSONField(name = "departDate")
    private String departDate;

    /** 出发时间 */
    @JSONField(name = "departTime")
    private String departTime;

    /** 公司代码 */
    @JSONField(name = "accountEntity")
    private String accountEntity;

    /** 出行状态 */
    @JSONField(name = "travelStatus")
    private int travelStatus;

    /** 需求标题 */
    @JSONField(name = "travelTitle")
    private String travelTitle;

    /** 需求事由 */
    @JSONField(name = "travelDemand")
    private String travelDemand;

    /** 购买员工代码 */
    @JSONField(name = "buyEmployeeCode")
    private String buyEmployeeCode;

    /** 出行员工代码 */
    @JSONField(name = "travelEmployeeCode")
    private String travelEmployeeCode;

    /** 出行公司代码 */
    @JSONField(name = "travelEmployeeCompanyCode")
    private String travelEmployeeCompanyCode;

    /** 证件类型 */
    @JSONField(name = "travelEmployeeIdType")
    private int travelEmployeeIdType;

    /** 证件号码 */
    @JSONField(name = "travelEmployeeIdNumber")
    private String travelEmployeeIdNumber;

    /** 姓名 */
    @JSONField(name = "travelEmployeeName")
    private String travelEmployeeName;

    /** 手机号码 */
    @JSONField(name = "travelEmployeePhone")
    private String travelEmployeePhone;

    /** 电子邮件 */
    @JSONField(name = "travelEmployeeEmail")
    private String travelEmployeeEmail;

    /** 所在部门代码 */
    @JSONField(name = "travelEmployeeTeamCode")
    private String travelEmployeeTeamCode;

    /** 出行类型 */
    @JSONField(name = "travelType")
    private int travelType;

    /** 出差申请单号 */
    @JSONField(name = "tripApplyCode")
    private String tripApplyCode;

    /** 供应商图片地址 */
    @JSONField(name = "supplierIconUrl")
    private String supplierIconUrl;

    /** 完整航线 */
    @JSONField(name = "allRange")
    private String allRange;

    /** 机票票号 */
    @JSONField(name = "ticketNo")
    private String ticketNo;

    public String getDemandId() {
        return demandId;
    }

    public void setDemandId(String demandId) {
        this.demandId = demandId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getProgramId() {
        return programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    /**
     * topGrades is kept as the raw int from JSON; no range is checked here, and it reads 0 when
     * the key was absent.
     */
    public int getTopGrades() {
        return topGrades;
    }

    public void setTopGrades(int topGrades) {
        this.topGrades = topGrades;
    }

    public String getDepartCityName() {
        return departCityName;
    }

    public void setDepartCityName(String departCityName) {
        this.departCityName = departCityName;
    }

    public String getDepartAirportName() {
        return departAirportName;
    }

    public void setDepartAirportName(String departAirportName) {
        this.departAirportName = departAirportName;
    }

    public String getDepartTerminal() {
        return departTerminal;
    }

    public void setDepartTerminal(String departTerminal) {
        this.departTerminal = departTerminal;
    }

    public String getArriveCityName() {
        return arriveCityName;
    }

    public void setArriveCityName(String arriveCityName) {
        this.arriveCityName = arriveCityName;
    }

    /**
     * departDate is kept as the raw JSON string with no date parsing, so its format is whatever
     * the JSON carried; departTime below is handled the same way.
     */
    public String getDepartDate() {
        return departDate;
    }

    public void setDepartDate(String departDate) {
        this.departDate = departDate;
    }

    public String getDepartTime() {
        return departTime;
    }

    public void setDepartTime(String departTime) {
        this.departTime = departTime;
    }

    public String getAccountEntity() {
        return accountEntity;
    }

    public void setAccountEntity(String accountEntity) {
        this.accountEntity = accountEntity;
    }

    public int getTravelStatus() {
        return travelStatus;
    }

    public void setTravelStatus(int travelStatus) {
        this.travelStatus = travelStatus;
    }

    public String getTravelTitle() {
        return travelTitle;
    }

    public void setTravelTitle(String travelTitle) {
        this.travelTitle = travelTitle;
    }

    public String getTravelDemand() {
        return travelDemand;
    }

    public void setTravelDemand(String travelDemand) {
        this.travelDemand = travelDemand;
    }

    public String getBuyEmployeeCode() {
        return buyEmployeeCode;
    }

    public void setBuyEmployeeCode(String buyEmployeeCode) {
        this.buyEmployeeCode = buyEmployeeCode;
    }

    public String getTravelEmployeeCode() {
        return travelEmployeeCode;
    }

    public void setTravelEmployeeCode(String travelEmployeeCode) {
        this.travelEmployeeCode = travelEmployeeCode;
    }

    public String getTravelEmployeeCompanyCode() {
        return travelEmployeeCompanyCode;
    }

    public void setTravelEmployeeCompanyCode(String travelEmployeeCompanyCode) {
        this.travelEmployeeCompanyCode = travelEmployeeCompanyCode;
    }

    /**
     * The ID type is an int code rather than a string; Passenger holds the same kind of value
     * under the JSON key "idType", so copying between the two classes means moving it field by
     * field.
     */
    public int getTravelEmployeeIdType() {
        return travelEmployeeIdType;
    }

    public void setTravelEmployeeIdType(int travelEmployeeIdType) {
        this.travelEmployeeIdType = travelEmployeeIdType;
    }

    public String getTravelEmployeeIdNumber() {
        return travelEmployeeIdNumber;
    }

    public void setTravelEmployeeIdNumber(String travelEmployeeIdNumber) {
        this.travelEmployeeIdNumber = travelEmployeeIdNumber;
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

    public String getTravelEmployeeTeamCode() {
        return travelEmployeeTeamCode;
    }

    public void setTravelEmployeeTeamCode(String travelEmployeeTeamCode) {
        this.travelEmployeeTeamCode = travelEmployeeTeamCode;
    }

    public int getTravelType() {
        return travelType;
    }

    public void setTravelType(int travelType) {
        this.travelType = travelType;
    }

    public String getTripApplyCode() {
        return tripApplyCode;
    }

    public void setTripApplyCode(String tripApplyCode) {
        this.tripApplyCode = tripApplyCode;
    }

    public String getSupplierIconUrl() {
        return supplierIconUrl;
    }

    public void setSupplierIconUrl(String supplierIconUrl) {
        this.supplierIconUrl = supplierIconUrl;
    }

    public String getAllRange() {
        return allRange;
    }

    public void setAllRange(String allRange) {
        this.allRange = allRange;
    }

    public String getTicketNo() {
        return ticketNo;
    }

    public void setTicketNo(String ticketNo) {
        this.ticketNo = ticketNo;
    }

    /**
     * Returns 0 because no field is a file descriptor; the flattened data holds only strings and
     * ints.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Flattens all 28 fields as strings and ints. A Parcel keeps no field names, so the Parcel
     * constructor recovers each value purely by its position; the flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.demandId);
        dest.writeInt(this.status);
        dest.writeString(this.programId);
        dest.writeInt(this.topGrades);
        dest.writeString(this.departCityName);
        dest.writeString(this.arriveCityName);
        dest.writeString(this.departDate);
        dest.writeString(this.accountEntity);
        dest.writeInt(this.travelStatus);
        dest.writeString(this.travelTitle);
        dest.writeString(this.travelDemand);
        dest.writeString(this.buyEmployeeCode);
        dest.writeString(this.travelEmployeeCode);
        dest.writeString(this.travelEmployeeCompanyCode);
        dest.writeInt(this.travelEmployeeIdType);
        dest.writeString(this.travelEmployeeIdNumber);
        dest.writeString(this.travelEmployeeName);
        dest.writeString(this.travelEmployeePhone);
        dest.writeString(this.travelEmployeeEmail);
        dest.writeString(this.travelEmployeeTeamCode);
        dest.writeInt(this.travelType);
        dest.writeString(this.tripApplyCode);
        // The departure airport, terminal and time are written here, after tripApplyCode, not
        // beside the other departure fields, and the constructor reads them at the same position.
        // If only this method moved departAirportName to follow departCityName, the constructor
        // would still read its sixth value into arriveCityName, so that field would get the
        // airport name and every later string would land one slot off.
        dest.writeString(this.departAirportName);
        dest.writeString(this.departTerminal);
        dest.writeString(this.departTime);
        dest.writeString(this.supplierIconUrl);
        dest.writeString(this.allRange);
        dest.writeString(this.ticketNo);
    }

    /**
     * Gives fastjson and hand-written code an empty order whose fields are then filled through
     * setters; every string starts null and every int 0.
     */
    public OrderInternational() {
    }

    /**
     * Rebuilds an order by reading the 28 values in exactly the order writeToParcel wrote them.
     * Reading an int where a string was written, or the reverse, misaligns everything after it. It
     * is protected, so outside code reaches it through CREATOR.
     */
    protected OrderInternational(Parcel in) {
        this.demandId = in.readString();
        this.status = in.readInt();
        this.programId = in.readString();
        this.topGrades = in.readInt();
        this.departCityName = in.readString();
        this.arriveCityName = in.readString();
        this.departDate = in.readString();
        this.accountEntity = in.readString();
        this.travelStatus = in.readInt();
        this.travelTitle = in.readString();
        this.travelDemand = in.readString();
        this.buyEmployeeCode = in.readString();
        this.travelEmployeeCode = in.readString();
        this.travelEmployeeCompanyCode = in.readString();
        this.travelEmployeeIdType = in.readInt();
        this.travelEmployeeIdNumber = in.readString();
        this.travelEmployeeName = in.readString();
        this.travelEmployeePhone = in.readString();
        this.travelEmployeeEmail = in.readString();
        this.travelEmployeeTeamCode = in.readString();
        this.travelType = in.readInt();
        this.tripApplyCode = in.readString();
        // These three reads match the late position of the departure airport, terminal and time in
        // writeToParcel.
        this.departAirportName = in.readString();
        this.departTerminal = in.readString();
        this.departTime = in.readString();
        this.supplierIconUrl = in.readString();
        this.allRange = in.readString();
        this.ticketNo = in.readString();
    }

    /**
     * Android looks up this public static final field by the name CREATOR when it unmarshals an
     * OrderInternational, for example from an Intent extra, so the field's name and modifiers must
     * stay as they are.
     */
    public static final Creator<OrderInternational> CREATOR = new Creator<OrderInternational>() {
        @Override
        public OrderInternational createFromParcel(Parcel source) {
            return new OrderInternational(source);
        }

        @Override
        public OrderInternational[] newArray(int size) {
            return new OrderInternational[size];
        }
    };
}
