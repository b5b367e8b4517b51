/*
 * Carries one flight plan's data as fastjson reads it from or writes it to JSON. Each private
 * field is bound to a JSON key by its @JSONField annotation and is reached through a plain getter
 * and setter pair. No method computes anything or checks input: setters store the value as given
 * and getters return it, so the object holds only what the JSON or the caller put there. Most keys
 * match the Java property name, but two do not, which matters when comparing JSON samples against
 * this class. Amounts, counts and the state are int, so they read 0 rather than null when never
 * set.
 */
package com.rennovik.go.android.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 机票实体类
 *
 */
public class InternationalPlan {

    /**
     * Two identifiers, id and planId, are kept under separate keys, and nothing in this class ties
     * one to the other.
     */
    @JSONField(name = "id")
    private String id;

    @JSONField(name = "planId")
    private String planId;

    @JSONField(name = "arriveTerminal")
    private String arriveTerminal;

    @JSONField(name = "arriveTime")
    private String arriveTime;

    /**
     * flyTime and totalFlyTime are separate strings stored as received, and neither is derived
     * here from the depart and arrive dates and times.
     */
    @JSONField(name = "flyTime")
    private String flyTime;
    @JSONField(name = "arriveDate")
    private String arriveDate;
    @JSONField(name = "cabinClass")
    private String cabinClass;
    @JSONField(name = "departDate")
    private String departDate;
    @JSONField(name = "airlineName")
    private String airlineName;
    @JSONField(name = "airplaneModel")
    private String airplaneModel;
    @JSONField(name = "airlineIconUrl")
    private String airlineIconUrl;
    /**
     * The Java property is ticketRule but the JSON key is policy, so getTicketRule and
     * setTicketRule read and write the value found under policy in the JSON.
     */
    @JSONField(name = "policy")
    private String ticketRule;
    /**
     * The four money values are independent ints: totalTicketPrice is stored as received and is
     * not computed here from ticketPrice, serviceFee and taxationFee, so changing one of them
     * leaves the total as it was.
     */
    @JSONField(name = "serviceFee")
    private int serviceFee;
    @JSONField(name = "taxationFee")
    private int taxationFee;
    @JSONField(name = "ticketPrice")
    private int ticketPrice;
    @JSONField(name = "totalTicketPrice")
    private int totalTicketPrice;
    @JSONField(name = "travelEmployeeCode")
    private String travelEmployeeCode;
    @JSONField(name = "flightNo")
    private String flightNo;
    @JSONField(name = "departAirportName")
    private String departAirportName;
    @JSONField(name = "departCityName")
    private String departCityName;
    @JSONField(name = "departTerminal")
    private String departTerminal;
    @JSONField(name = "departTime")
    private String departTime;
    @JSONField(name = "arriveAirportName")
    private String arriveAirportName;
    @JSONField(name = "arriveCityName")
    private String arriveCityName;
    /**
     * Baggage weight is a String while baggageNum is an int, so the weight keeps whatever text
     * form the JSON gives, and the count reads 0 when absent.
     */
    @JSONField(name = "baggageKg")
    private String baggageKg;
    @JSONField(name = "baggageNum")
    private int baggageNum;
    /**
     * The Java property is order but the JSON key is rangeNum, so getOrder and setOrder map to
     * rangeNum; the value is kept as a String.
     */
    @JSONField(name = "rangeNum")
    private String order;
    @JSONField(name = "supplierType")
    private String supplierType;
    @JSONField(name = "planType")
    private String planType;
    /**
     * planState is a plain int with no constants or range check in this class, and an unset state
     * reads 0.
     */
    @JSONField(name = "planState")
    private int planState;
    @JSONField(name = "supplierIconUrl")
    private String supplierIconUrl;
    @JSONField(name = "tripApplyCode")
    private String tripApplyCode;
    @JSONField(name = "totalFlyTime")
    private String totalFlyTime;
    @JSONField(name = "remark")
    private String remark;
    /**
     * planNum, like the other int fields, stays 0 until JSON or a setter supplies a value.
     */
    @JSONField(name = "planNum")
    private int planNum;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public String getSupplierIconUrl() {
        return supplierIconUrl;
    }

    public void setSupplierIconUrl(String supplierIconUrl) {
        this.supplierIconUrl = supplierIconUrl;
    }

    public String getSupplierType() {
        return supplierType;
    }

    public void setSupplierType(String supplierType) {
        this.supplierType = supplierType;
    }

    public String getAirlineIconUrl() {
        return airlineIconUrl;
    }

    public void setAirlineIconUrl(String airlineIconUrl) {
        this.airlineIconUrl = airlineIconUrl;
    }

    public String getAirlineName() {
        return airlineName;
    }

    public void setAirlineName(String airlineName) {
        this.airlineName = airlineName;
    }

    public String getFlightNo() {
        return flightNo;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public String getAirplaneModel() {
        return airplaneModel;
    }

    public void setAirplaneModel(String airplaneModel) {
        this.airplaneModel = airplaneModel;
    }

    public String getDepartCityName() {
        return departCityName;
    }

    public void setDepartCityName(String departCityName) {
        this.departCityName = departCityName;
    }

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

    public String getArriveDate() {
        return arriveDate;
    }

    public void setArriveDate(String arriveDate) {
        this.arriveDate = arriveDate;
    }

    public String getArriveTime() {
        return arriveTime;
    }

    public void setArriveTime(String arriveTime) {
        this.arriveTime = arriveTime;
    }

    public String getArriveAirportName() {
        return arriveAirportName;
    }

    public void setArriveAirportName(String arriveAirportName) {
        this.arriveAirportName = arriveAirportName;
    }

    public String getArriveTerminal() {
        return arriveTerminal;
    }

    public void setArriveTerminal(String arriveTerminal) {
        this.arriveTerminal = arriveTerminal;
    }

    public String getFlyTime() {
        return flyTime;
    }

    public void setFlyTime(String flyTime) {
        this.flyTime = flyTime;
    }

    public String getTotalFlyTime() {
        return totalFlyTime;
    }

    public void setTotalFlyTime(String totalFlyTime) {
        this.totalFlyTime = totalFlyTime;
    }

    public String getCabinClass() {
        return cabinClass;
    }

    public void setCabinClass(String cabinClass) {
        this.cabinClass = cabinClass;
    }

    /**
     * Returns the value that came under the policy key, or null if none was given.
     */
    public String getTicketRule() {
        return ticketRule;
    }

    public void setTicketRule(String ticketRule) {
        this.ticketRule = ticketRule;
    }

    public int getBaggageNum() {
        return baggageNum;
    }

    public void setBaggageNum(int baggageNum) {
        this.baggageNum = baggageNum;
    }

    public String getBaggageKg() {
        return baggageKg;
    }

    public void setBaggageKg(String baggageKg) {
        this.baggageKg = baggageKg;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Returns the stored count as is; nothing here relates it to the number of plans held
     * elsewhere.
     */
    public int getPlanNum() {
        return planNum;
    }

    public void setPlanNum(int planNum) {
        this.planNum = planNum;
    }

    public int getPlanState() {
        return planState;
    }

    public void setPlanState(int planState) {
        this.planState = planState;
    }

    public String getPlanType() {
        return planType;
    }

    public void setPlanType(String planType) {
        this.planType = planType;
    }

    /**
     * Returns the rangeNum text unchanged; because it is a String, comparing two values sorts them
     * by text, so for example "10" sorts before "9".
     */
    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public int getServiceFee() {
        return serviceFee;
    }

    public void setServiceFee(int serviceFee) {
        this.serviceFee = serviceFee;
    }

    public int getTaxationFee() {
        return taxationFee;
    }

    public void setTaxationFee(int taxationFee) {
        this.taxationFee = taxationFee;
    }

    public int getTicketPrice() {
        return ticketPrice;
    }

    public void setTicketPrice(int ticketPrice) {
        this.ticketPrice = ticketPrice;
    }

    /**
     * Returns the stored total unchanged: with ticketPrice 1000, serviceFee 50 and taxationFee 200
     * the result is still whatever was last set, not 1250.
     */
    public int getTotalTicketPrice() {
        return totalTicketPrice;
    }

    public void setTotalTicketPrice(int totalTicketPrice) {
        this.totalTicketPrice = totalTicketPrice;
    }

    public String getTravelEmployeeCode() {
        return travelEmployeeCode;
    }

    public void setTravelEmployeeCode(String travelEmployeeCode) {
        this.travelEmployeeCode = travelEmployeeCode;
    }

    /**
     * travelEmployeeCode and tripApplyCode are plain strings stored as given, and nothing in this
     * class checks them or links them to each other.
     */
    public String getTripApplyCode() {
        return tripApplyCode;
    }

    public void setTripApplyCode(String tripApplyCode) {
        this.tripApplyCode = tripApplyCode;
    }
}
