/*
 * Holds one flight ticket order. fastjson fills the fields from server JSON through the @JSONField
 * key names, and the getters and setters expose them. A few helper methods turn integer codes into
 * booleans or derived display text. The cabin policy stays a raw JSON string, and getTicketRule
 * parses it on demand. The class is Parcelable so an order can travel between Android components
 * in an Intent or Bundle; writeToParcel and the Parcel constructor must handle the fields in
 * exactly the same sequence with matching write and read calls, or every later field is read from
 * the wrong position.
 */
package com.rennovik.go.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.rennovik.go.android.App;
import com.rennovik.go.android.R;

/**
 * 订单
 */
public class Order implements Parcelable {
    @JSONField(name = "orderId")
    private String orderId; //订单号

    @JSONField(name = "ourOrderId")
    private String ourOrderId; //我方订单号

    @JSONField(name = "orderMessage")
    private String orderMessage; //订单上至少会展示的信息

    /**
     * Kept as a plain int with no helper here that interprets it. If the key is absent from the
     * JSON, the value stays at the int default 0.
     */
    @JSONField(name = "orderState")
    private int orderState; //订单状态

    /**
     * The JSON key is ticketType, but the field is orderType.
     */
    @JSONField(name = "ticketType")
    private int orderType; //订单业务类型，1：单程；4：去程特卖单程；5：回程特卖单程；6：返程单程

    /**
     * Read only by isTelBook, which tests for 2. A missing key leaves 0, which like 1 counts as
     * not a phone booking.
     */
    @JSONField(name = "sourceType")
    private int sourceType; //订单来源标识，1：在线预定；2：电话预定

    @JSONField(name = "supplierName")
    private String supplierName; //供应商

    @JSONField(name = "supplierIconUrl")
    private String supplierIconUrl; //供应商图标URL

    @JSONField(name = "supplierOrderId")
    private String supplierOrderId; //供应商订单号

    /**
     * Stored and passed through as a single string. Nothing in this class splits or checks its
     * parts.
     */
    @JSONField(name = "supplierType")
    private String supplierType; //供应商类型，如京东商城：freeflight|JD|v0.1

    //出发
    @JSONField(name = "departDate")
    private String departDate; //出发日期，格式：yyyyMMdd

    /**
     * Date and time are kept as separate raw strings and never parsed or combined here, so any
     * formatting or date arithmetic is up to the caller.
     */
    @JSONField(name = "departTime")
    private String departTime; //出发时间，格式：HHmm

    @JSONField(name = "departCityName")
    private String departCityName; //出发城市名字

    @JSONField(name = "departCityCode")
    private String departCityCode; //出发城市代码

    @JSONField(name = "departAirportName")
    private String departAirportName; //出发机场名字

    @JSONField(name = "departTerminal")
    private String departTerminal; //出发航站楼

    //到达
    @JSONField(name = "arriveDate")
    private String arriveDate; //到达日期，格式：yyyyMMdd

    @JSONField(name = "arriveTime")
    private String arriveTime; //到达时间，格式：HHmm

    @JSONField(name = "arriveCityName")
    private String arriveCityName; //到达城市名字

    @JSONField(name = "arriveCityCode")
    private String arriveCityCode; //到达城市代码

    @JSONField(name = "arriveAirportName")
    private String arriveAirportName; //到达机场名字

    @JSONField(name = "arriveTerminal")
    private String arriveTerminal; //到达航站楼

    /**
     * Shown as received. getFlyTimeStopover only appends a label to this text and never parses the
     * hours or minutes.
     */
    @JSONField(name = "flyTime")
    private String flyTime; //飞行时间，格式：HH:mm

    /**
     * The JSON key is stopType, but the Java name is stopover. isHaveStopover treats any value
     * above 0 as having stops, so 0, a missing key and negative values all count as a direct
     * flight.
     */
    @JSONField(name = "stopType")
    private int stopover; //经停次数

    @JSONField(name = "airlineName")
    private String airlineName; //航空公司名称

    @JSONField(name = "airlineIconUrl")
    private String airlineIconUrl; //航空公司图标Url

    @JSONField(name = "flightNo")
    private String flightNo; //航班号

    /**
     * isHaveMeal accepts only 1. A missing key gives 0, which reads as no meal just like 2 does,
     * so the documented default and the absent case agree.
     */
    @JSONField(name = "meal")
    private int meal; //是否有餐，2：没有（默认）；1：有

    /**
     * isShareFlight accepts only 1. Both 2 and the 0 from a missing key mean not shared.
     */
    @JSONField(name = "shareFlight")
    private int shareFlight; //是否共享传输，2：默认（默认）；1：共享

    @JSONField(name = "shareAirlineName")
    private String shareAirlineName; //共享航空公司名称

    @JSONField(name = "shareFlightNo")
    private String shareFlightNo; //共享航班号

    @JSONField(name = "planeMode")
    private String planeMode; //机型

    @JSONField(name = "cabinClass")
    private String cabinClass; //舱位名称

    @JSONField(name = "cabinType")
    private String cabinType; //舱位代码

    @JSONField(name = "issueTime")
    private String issueTime; //出票时间，格式：yyyyMMddHHmmss

    @JSONField(name = "ticketNo")
    private String ticketNo; //机票号

    @JSONField(name = "commentState")
    private int commentState; //点评状态，1：可评价；2：已评价；3：超时

    /**
     * The fee and price fields below are plain ints copied straight from JSON and through the
     * parcel. This class does no unit conversion, rounding or summing of them.
     */
    @JSONField(name = "airportFee")
    private int airportFee; //机建费，单位是分

    @JSONField(name = "baggageFee")
    private int baggageFee; //行李费，单位是分

    @JSONField(name = "changeFee")
    private int changeFee; //改期手续费

    @JSONField(name = "chooseSeatFee")
    private int chooseSeatFee; //选座费，单位是分

    @JSONField(name = "esbServiceFee")
    private int esbServiceFee; //航意险

    @JSONField(name = "fuelFee")
    private int fuelFee; //燃油费，单位是分

    @JSONField(name = "refundFee")
    private int refundFee; //退票手续费，单位是分

    @JSONField(name = "serviceFee")
    private int serviceFee; //服务费/平台服务费/传输费

    @JSONField(name = "taxationFee")
    private int taxationFee; //代订服务费/代定服务费/税金

    @JSONField(name = "ticketPrice")
    private int ticketPrice; //票面价

    /**
     * totalPrice is stored as sent and is not recomputed from the individual fees here, so
     * changing a fee through its setter leaves this value unchanged.
     */
    @JSONField(name = "totalPrice")
    private int totalPrice; //总价

    @JSONField(name = "protocolPrice")
    private int protocolPrice; //协议价

    /**
     * Raw JSON text for the cabin policy. getTicketRule turns it into a TicketRule object. Keeping
     * it as a string means the parcel code only writes one string, and TicketRule itself need not
     * be Parcelable.
     */
    @JSONField(name = "policyStr")
    private String policyStr; //舱位政策

    @JSONField(name = "topGrades")
    private int topGrades; //营销等级，数值越大级别越高，例如5大于4

    /**
     * A missing key gives 0, which falls on the first listed code, so a caller cannot tell an
     * absent value from an explicit 0.
     */
    @JSONField(name = "changeOrRefundType")
    private int changeOrRefundType; //退款类型，0：不可退，1：可退，2：可改期非实时退
    @JSONField(name = "changeOrRefundReason")
    private String changeOrRefundReason; //无法退改原因

    @JSONField(name = "paymentLimitTime")
    private String paymentLimitTime; //预定支付时限

    /**
     * Declared as Integer rather than int so that an absent JSON key stays null instead of
     * becoming 0. The parcel code uses writeValue and readValue so that null survives the round
     * trip.
     */
    @JSONField(name = "settlementType")
    private Integer settlementType; //是否属于公司协议价，1：是；2：不是（默认）

    /**
     * Also a nullable Integer. isInvoiced checks for null before unboxing, so an order whose JSON
     * lacks this key reads as not invoiced.
     */
    @JSONField(name = "invoiceState")
    private Integer invoiceState; //是否开过发票，1：是；2：不是（默认）

    @JSONField(name = "accountEntity")
    private String accountEntity; //账户Id，用于发票时从getAccountList获取accountEntityList

    @JSONField(name = "buyEmployeeCode")
    private String buyEmployeeCode; //从getAccountList获取companyList的code

    @JSONField(name = "travelId")
    private String travelId; //差旅ID

    @JSONField(name = "travelEmployeeCode")
    private String travelEmployeeCode; //预定人code

    @JSONField(name = "travelEmployeeCompanyCode")
    private String travelEmployeeCompanyCode; //预定人公司公司code

    /**
     * A missing key leaves 0, which matches none of the listed document types.
     */
    @JSONField(name = "travelEmployeeIdType")
    private int travelEmployeeIdType; //证件类型，1身份证 2护照 3港澳通行证 4台胞证 5回乡证 6外国护照）

    @JSONField(name = "travelEmployeeIdNumber")
    private String travelEmployeeIdNumber; //证件号码

    @JSONField(name = "travelEmployeeName")
    private String travelEmployeeName; //预定人姓名

    @JSONField(name = "travelEmployeePhone")
    private String travelEmployeePhone; //预定人手机

    @JSONField(name = "travelEmployeeEmail")
    private String travelEmployeeEmail; //预定人邮箱

    @JSONField(name = "travelEmployeeTeamCode")
    private String travelEmployeeTeamCode; //预定人部门code

    /**
     * Kept as a plain int, with a missing key giving 0, outside the listed codes.
     */
    @JSONField(name = "travelType")
    private int travelType; //行程类型，1废签、2签转签

    @JSONField(name = "tripApplyCode")
    private String tripApplyCode; //出差申请code（可签转签需要传入）

    /**
     * The plain getters and setters below only read or assign their field, with no validation or
     * copying. Any rule on allowed values is enforced by the caller or the server, not here.
     */
    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOurOrderId() {
        return ourOrderId;
    }

    public void setOurOrderId(String ourOrderId) {
        this.ourOrderId = ourOrderId;
    }

    public String getOrderMessage() {
        return orderMessage;
    }

    public void setOrderMessage(String orderMessage) {
        this.orderMessage = orderMessage;
    }

    public int getOrderState() {
        return orderState;
    }

    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    /**
     * Returns the value parsed from the ticketType key.
     */
    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public String getSupplierIconUrl() {
        return supplierIconUrl;
    }

    public void setSupplierIconUrl(String supplierIconUrl) {
        this.supplierIconUrl = supplierIconUrl;
    }

    public String getSupplierOrderId() {
        return supplierOrderId;
    }

    public void setSupplierOrderId(String supplierOrderId) {
        this.supplierOrderId = supplierOrderId;
    }

    public String getSupplierType() {
        return supplierType;
    }

    public void setSupplierType(String supplierType) {
        this.supplierType = supplierType;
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

    public String getDepartCityName() {
        return departCityName;
    }

    public void setDepartCityName(String departCityName) {
        this.departCityName = departCityName;
    }

    public String getDepartCityCode() {
        return departCityCode;
    }

    public void setDepartCityCode(String departCityCode) {
        this.departCityCode = departCityCode;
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

    public String getArriveCityName() {
        return arriveCityName;
    }

    public void setArriveCityName(String arriveCityName) {
        this.arriveCityName = arriveCityName;
    }

    public String getArriveCityCode() {
        return arriveCityCode;
    }

    public void setArriveCityCode(String arriveCityCode) {
        this.arriveCityCode = arriveCityCode;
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

    /**
     * Returns the raw count. Use isHaveStopover when only the yes/no answer is needed.
     */
    public int getStopover() {
        return stopover;
    }

    public void setStopover(int stopover) {
        this.stopover = stopover;
    }

    public String getAirlineName() {
        return airlineName;
    }

    public void setAirlineName(String airlineName) {
        this.airlineName = airlineName;
    }

    public String getAirlineIconUrl() {
        return airlineIconUrl;
    }

    public void setAirlineIconUrl(String airlineIconUrl) {
        this.airlineIconUrl = airlineIconUrl;
    }

    public String getFlightNo() {
        return flightNo;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    /**
     * Returns the raw code 1 or 2, or 0 when absent. isHaveMeal gives the boolean reading.
     */
    public int getMeal() {
        return meal;
    }

    public void setMeal(int meal) {
        this.meal = meal;
    }

    public int getShareFlight() {
        return shareFlight;
    }

    public void setShareFlight(int shareFlight) {
        this.shareFlight = shareFlight;
    }

    public String getShareAirlineName() {
        return shareAirlineName;
    }

    public void setShareAirlineName(String shareAirlineName) {
        this.shareAirlineName = shareAirlineName;
    }

    public String getShareFlightNo() {
        return shareFlightNo;
    }

    public void setShareFlightNo(String shareFlightNo) {
        this.shareFlightNo = shareFlightNo;
    }

    public String getPlaneMode() {
        return planeMode;
    }

    public void setPlaneMode(String planeMode) {
        this.planeMode = planeMode;
    }

    public String getCabinClass() {
        return cabinClass;
    }

    public void setCabinClass(String cabinClass) {
        this.cabinClass = cabinClass;
    }

    public String getCabinType() {
        return cabinType;
    }

    public void setCabinType(String cabinType) {
        this.cabinType = cabinType;
    }

    public String getIssueTime() {
        return issueTime;
    }

    public void setIssueTime(String issueTime) {
        this.issueTime = issueTime;
    }

    public String getTicketNo() {
        return ticketNo;
    }

    public void setTicketNo(String ticketNo) {
        this.ticketNo = ticketNo;
    }

    public int getCommentState() {
        return commentState;
    }

    public void setCommentState(int commentState) {
        this.commentState = commentState;
    }

    public int getAirportFee() {
        return airportFee;
    }

    public void setAirportFee(int airportFee) {
        this.airportFee = airportFee;
    }

    public int getBaggageFee() {
        return baggageFee;
    }

    public void setBaggageFee(int baggageFee) {
        this.baggageFee = baggageFee;
    }

    public int getChangeFee() {
        return changeFee;
    }

    public void setChangeFee(int changeFee) {
        this.changeFee = changeFee;
    }

    public int getChooseSeatFee() {
        return chooseSeatFee;
    }

    public void setChooseSeatFee(int chooseSeatFee) {
        this.chooseSeatFee = chooseSeatFee;
    }

    public int getEsbServiceFee() {
        return esbServiceFee;
    }

    public void setEsbServiceFee(int esbServiceFee) {
        this.esbServiceFee = esbServiceFee;
    }

    public int getFuelFee() {
        return fuelFee;
    }

    public void setFuelFee(int fuelFee) {
        this.fuelFee = fuelFee;
    }

    public int getRefundFee() {
        return refundFee;
    }

    public void setRefundFee(int refundFee) {
        this.refundFee = refundFee;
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

    public int getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(int totalPrice) {
        this.totalPrice = totalPrice;
    }

    public int getProtocolPrice() {
        return protocolPrice;
    }

    public void setProtocolPrice(int protocolPrice) {
        this.protocolPrice = protocolPrice;
    }

    /**
     * Returns the unparsed JSON text. Editing it through setPolicyStr is the only way to change
     * what getTicketRule later produces.
     */
    public String getPolicyStr() {
        return policyStr;
    }

    public void setPolicyStr(String policyStr) {
        this.policyStr = policyStr;
    }

    public int getTopGrades() {
        return topGrades;
    }

    public void setTopGrades(int topGrades) {
        this.topGrades = topGrades;
    }

    public int getChangeOrRefundType() {
        return changeOrRefundType;
    }

    public void setChangeOrRefundType(int changeOrRefundType) {
        this.changeOrRefundType = changeOrRefundType;
    }

    public String getChangeOrRefundReason() {
        return changeOrRefundReason;
    }

    public void setChangeOrRefundReason(String changeOrRefundReason) {
        this.changeOrRefundReason = changeOrRefundReason;
    }

    public String getPaymentLimitTime() {
        return paymentLimitTime;
    }

    public void setPaymentLimitTime(String paymentLimitTime) {
        this.paymentLimitTime = paymentLimitTime;
    }

    /**
     * May return null when the JSON had no settlementType. Assigning the result to an int unboxes
     * it and throws NullPointerException in that case.
     */
    public Integer getSettlementType() {
        return settlementType;
    }

    /**
     * Accepts null, which is then written and restored by the parcel code unchanged.
     */
    public void setSettlementType(Integer settlementType) {
        this.settlementType = settlementType;
    }

    /**
     * Like getSettlementType, this can return null, so compare with care or use isInvoiced instead
     * of unboxing.
     */
    public Integer getInvoiceState() {
        return invoiceState;
    }

    public void setInvoiceState(Integer invoiceState) {
        this.invoiceState = invoiceState;
    }

    public String getAccountEntity() {
        return accountEntity;
    }

    public void setAccountEntity(String accountEntity) {
        this.accountEntity = accountEntity;
    }

    public String getBuyEmployeeCode() {
        return buyEmployeeCode;
    }

    public void setBuyEmployeeCode(String buyEmployeeCode) {
        this.buyEmployeeCode = buyEmployeeCode;
    }

    public String getTravelId() {
        return travelId;
    }

    public void setTravelId(String travelId) {
        this.travelId = travelId;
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

    /**
     * Literal-first comparison against the code for a shared flight. For example, a shareFlight of
     * 1 gives true, while 2 or the missing-key 0 gives false.
     */
    public boolean isShareFlight() {
        return 1 == shareFlight;
    }

    /**
     * Parses policyStr each time it is called and keeps no cached result, so every call returns a
     * fresh TicketRule. Changes made to the returned object are not stored back into this order,
     * and repeated calls repeat the parsing work.
     */
    public TicketRule getTicketRule() {
        return JSON.parseObject(policyStr, TicketRule.class);
    }

    /**
     * Any positive stop count means the flight has stops. For example, stopover 1 or 2 gives true,
     * and 0 gives false.
     */
    public boolean isHaveStopover() {
        return stopover > 0;
    }

    /**
     * Builds display text from flyTime. When there are stops, it appends the book_stopover string
     * resource, fetched through the App singleton's Application context. App.getInstance() must
     * therefore be ready before this runs. For example, flyTime "02:30" with stopover 1 yields
     * "02:30" followed by that resource text, while with stopover 0 it yields just "02:30".
     */
    public String getFlyTimeStopover() {
        if (isHaveStopover())
            return flyTime + App.getInstance().getApplication().getString(R.string.book_stopover);
        return flyTime;
    }

    /**
     * True only for sourceType 2. The online-booking code 1 and the missing-key 0 both give false.
     */
    public boolean isTelBook() {
        return 2 == sourceType;
    }

    /**
     * True only when meal is 1, matching the code that means a meal is served.
     */
    public boolean isHaveMeal() {
        return 1 == meal;
    }

    /**
     * The null check must come first because unboxing a null Integer throws. For example, null
     * gives false, 1 gives true, and 2 gives false.
     */
    public boolean isInvoiced() {
        return invoiceState != null && 1 == invoiceState.intValue();
    }

    /**
     * Returns 0 because none of the written fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is ignored. Every field is written positionally with no keys, so adding a
     * field means adding it at the same spot here and in the Parcel constructor. A String field
     * must use writeString and readString, and an int field writeInt and readInt, or the two sides
     * drift apart.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Identifiers come first. The read side in the constructor starts with the same three
        // readString calls.
        dest.writeString(this.orderId);
        dest.writeString(this.ourOrderId);
        dest.writeString(this.orderMessage);
        dest.writeInt(this.orderState);
        dest.writeInt(this.orderType);
        dest.writeInt(this.sourceType);
        dest.writeString(this.supplierName);
        dest.writeString(this.supplierIconUrl);
        dest.writeString(this.supplierOrderId);
        dest.writeString(this.supplierType);
        dest.writeString(this.departDate);
        dest.writeString(this.departTime);
        dest.writeString(this.departCityName);
        dest.writeString(this.departCityCode);
        dest.writeString(this.departAirportName);
        dest.writeString(this.departTerminal);
        dest.writeString(this.arriveDate);
        dest.writeString(this.arriveTime);
        dest.writeString(this.arriveCityName);
        dest.writeString(this.arriveCityCode);
        dest.writeString(this.arriveAirportName);
        dest.writeString(this.arriveTerminal);
        dest.writeString(this.flyTime);
        // The stop count is written as an int in the middle of the string fields, so its read must
        // sit in the matching position.
        dest.writeInt(this.stopover);
        dest.writeString(this.airlineName);
        dest.writeString(this.airlineIconUrl);
        dest.writeString(this.flightNo);
        dest.writeInt(this.meal);
        dest.writeInt(this.shareFlight);
        dest.writeString(this.shareAirlineName);
        dest.writeString(this.shareFlightNo);
        dest.writeString(this.planeMode);
        dest.writeString(this.cabinClass);
        dest.writeString(this.cabinType);
        dest.writeString(this.issueTime);
        dest.writeString(this.ticketNo);
        dest.writeInt(this.commentState);
        // These ints are the fee and price block. Their order here must stay identical to the
        // readInt block in the constructor, because swapping two would silently exchange two
        // amounts.
        dest.writeInt(this.airportFee);
        dest.writeInt(this.baggageFee);
        dest.writeInt(this.changeFee);
        dest.writeInt(this.chooseSeatFee);
        dest.writeInt(this.esbServiceFee);
        dest.writeInt(this.fuelFee);
        dest.writeInt(this.refundFee);
        dest.writeInt(this.serviceFee);
        dest.writeInt(this.taxationFee);
        dest.writeInt(this.ticketPrice);
        dest.writeInt(this.totalPrice);
        dest.writeInt(this.protocolPrice);
        // Only the raw policy string is written. A TicketRule is rebuilt from it on the receiving
        // side when getTicketRule is called.
        dest.writeString(this.policyStr);
        dest.writeInt(this.topGrades);
        dest.writeInt(this.changeOrRefundType);
        dest.writeString(this.changeOrRefundReason);
        dest.writeString(this.paymentLimitTime);
        // writeValue stores a type marker with the value, so a null Integer is carried as null.
        // writeInt would need a real int, and unboxing null for it would throw.
        dest.writeValue(this.settlementType);
        dest.writeValue(this.invoiceState);
        dest.writeString(this.accountEntity);
        dest.writeString(this.buyEmployeeCode);
        dest.writeString(this.travelId);
        dest.writeString(this.travelEmployeeCode);
        dest.writeString(this.travelEmployeeCompanyCode);
        dest.writeInt(this.travelEmployeeIdType);
        dest.writeString(this.travelEmployeeIdNumber);
        dest.writeString(this.travelEmployeeName);
        dest.writeString(this.travelEmployeePhone);
        dest.writeString(this.travelEmployeeEmail);
        dest.writeString(this.travelEmployeeTeamCode);
        // The last two writes must remain the last two reads. New fields are safest appended after
        // them on both sides.
        dest.writeInt(this.travelType);
        dest.writeString(this.tripApplyCode);
    }

    /**
     * The empty constructor lets fastjson create an instance before filling the fields. All fields
     * start at null or 0 until set.
     */
    public Order() {
    }

    /**
     * Restores an order by reading values back in the exact sequence writeToParcel wrote them. It
     * is protected and is used here only through CREATOR.
     */
    protected Order(Parcel in) {
        this.orderId = in.readString();
        this.ourOrderId = in.readString();
        this.orderMessage = in.readString();
        // The first int read after the three strings must match the orderState written at the same
        // position.
        this.orderState = in.readInt();
        this.orderType = in.readInt();
        this.sourceType = in.readInt();
        this.supplierName = in.readString();
        this.supplierIconUrl = in.readString();
        this.supplierOrderId = in.readString();
        this.supplierType = in.readString();
        this.departDate = in.readString();
        this.departTime = in.readString();
        this.departCityName = in.readString();
        this.departCityCode = in.readString();
        this.departAirportName = in.readString();
        this.departTerminal = in.readString();
        this.arriveDate = in.readString();
        this.arriveTime = in.readString();
        this.arriveCityName = in.readString();
        this.arriveCityCode = in.readString();
        this.arriveAirportName = in.readString();
        this.arriveTerminal = in.readString();
        this.flyTime = in.readString();
        this.stopover = in.readInt();
        this.airlineName = in.readString();
        this.airlineIconUrl = in.readString();
        this.flightNo = in.readString();
        this.meal = in.readInt();
        this.shareFlight = in.readInt();
        this.shareAirlineName = in.readString();
        this.shareFlightNo = in.readString();
        this.planeMode = in.readString();
        this.cabinClass = in.readString();
        this.cabinType = in.readString();
        this.issueTime = in.readString();
        this.ticketNo = in.readString();
        this.commentState = in.readInt();
        this.airportFee = in.readInt();
        this.baggageFee = in.readInt();
        this.changeFee = in.readInt();
        this.chooseSeatFee = in.readInt();
        this.esbServiceFee = in.readInt();
        this.fuelFee = in.readInt();
        this.refundFee = in.readInt();
        this.serviceFee = in.readInt();
        this.taxationFee = in.readInt();
        this.ticketPrice = in.readInt();
        this.totalPrice = in.readInt();
        this.protocolPrice = in.readInt();
        this.policyStr = in.readString();
        this.topGrades = in.readInt();
        this.changeOrRefundType = in.readInt();
        this.changeOrRefundReason = in.readString();
        this.paymentLimitTime = in.readString();
        // readValue returns the boxed Integer, or null when null was written. The cast restores
        // the field type, and the Integer class loader is passed for locating the value's class.
        this.settlementType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.invoiceState = (Integer) in.readValue(Integer.class.getClassLoader());
        this.accountEntity = in.readString();
        this.buyEmployeeCode = in.readString();
        this.travelId = in.readString();
        this.travelEmployeeCode = in.readString();
        this.travelEmployeeCompanyCode = in.readString();
        this.travelEmployeeIdType = in.readInt();
        this.travelEmployeeIdNumber = in.readString();
        this.travelEmployeeName = in.readString();
        this.travelEmployeePhone = in.readString();
        this.travelEmployeeEmail = in.readString();
        this.travelEmployeeTeamCode = in.readString();
        // Read order ends with travelType and then tripApplyCode, mirroring the end of
        // writeToParcel.
        this.travelType = in.readInt();
        this.tripApplyCode = in.readString();
    }

    /**
     * Android requires this public static field named CREATOR on every Parcelable class. It is how
     * the system rebuilds an Order, or an array of them, from a Parcel.
     */
    public static final Parcelable.Creator<Order> CREATOR = new Parcelable.Creator<Order>() {
        @Override
        public Order createFromParcel(Parcel source) {
            // Delegates all reading to the Parcel constructor, so the field order is kept in that
            // one place.
            return new Order(source);
        }

        @Override
        public Order[] newArray(int size) {
            // Returns an array of the requested size filled with nulls. The framework fills each
            // slot afterwards with createFromParcel.
            return new Order[size];
        }
    };
}
