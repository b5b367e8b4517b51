/*
 * Describes one bookable fare for a flight, filled from JSON by fastjson with each field bound to
 * a key of the same name, and passed between Android components as a Parcelable. Besides plain
 * accessors, it derives a few answers from stored fields: whether the fare is full price, whether
 * it is a protocol fare, whether seats are available, and the sum of ticket price and fees.
 * Instances sort by ticket price alone through compareTo.
 */
package com.rennovik.go.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class FlightPrice implements Comparable<FlightPrice>, Parcelable {

    /**
     * Prices and fees are whole ints, so getTotalPrice adds them with integer arithmetic and no
     * rounding.
     */
    @JSONField(name = "ticketPrice")
    private int ticketPrice;
    /**
     * Although it reads like an amount, this field is used as a flag: isProtocolPrice only checks
     * whether it equals 1.
     */
    @JSONField(name = "protocolPrice")
    private int protocolPrice;
    @JSONField(name = "supplierType")
    private String supplierType;
    @JSONField(name = "supplierName")
    private String supplierName;
    @JSONField(name = "supplierIconUrl")
    private String supplierIconUrl;
    @JSONField(name = "supplierParameters")
    private String supplierParameters;
    /**
     * Stored as a string and checked only by isSeatSufficient against the literal A.
     */
    @JSONField(name = "seatNum")
    private String seatNum;
    @JSONField(name = "cabinClass")
    private String cabinClass;
    @JSONField(name = "cabinType")
    private String cabinType;
    /**
     * The only float field; isFullPrice compares it against 10, and it is parcelled with
     * writeFloat and readFloat.
     */
    @JSONField(name = "discount")
    private float discount;
    @JSONField(name = "flightId")
    private String flightId;
    @JSONField(name = "airPortFee")
    private int airPortFee;
    @JSONField(name = "fuelFee")
    private int fuelFee;
    @JSONField(name = "serviceFee")
    private int serviceFee;
    /**
     * The three policy fields hold text as received; nothing in this class parses them.
     */
    @JSONField(name = "changePolicy")
    private String changePolicy;
    @JSONField(name = "refundPolicy")
    private String refundPolicy;
    @JSONField(name = "signPolicy")
    private String signPolicy;
    @JSONField(name = "priceId")
    private String priceId;
    @JSONField(name = "airProductType")
    private String airProductType;
    @JSONField(name = "priceSource")
    private String priceSource;

    public int getTicketPrice() {
        return ticketPrice;
    }

    public void setTicketPrice(int ticketPrice) {
        this.ticketPrice = ticketPrice;
    }

    public int getProtocolPrice() {
        return protocolPrice;
    }

    public void setProtocolPrice(int protocolPrice) {
        this.protocolPrice = protocolPrice;
    }

    public String getSupplierType() {
        return supplierType;
    }

    public void setSupplierType(String supplierType) {
        this.supplierType = supplierType;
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

    public String getSupplierParameters() {
        return supplierParameters;
    }

    public void setSupplierParameters(String supplierParameters) {
        this.supplierParameters = supplierParameters;
    }

    public String getSeatNum() {
        return seatNum;
    }

    public void setSeatNum(String seatNum) {
        this.seatNum = seatNum;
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

    public float getDiscount() {
        return discount;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public String getFlightId() {
        return flightId;
    }

    public void setFlightId(String flightId) {
        this.flightId = flightId;
    }

    public int getAirPortFee() {
        return airPortFee;
    }

    public void setAirPortFee(int airPortFee) {
        this.airPortFee = airPortFee;
    }

    public int getFuelFee() {
        return fuelFee;
    }

    public void setFuelFee(int fuelFee) {
        this.fuelFee = fuelFee;
    }

    public int getServiceFee() {
        return serviceFee;
    }

    public void setServiceFee(int serviceFee) {
        this.serviceFee = serviceFee;
    }

    /**
     * 改期费
     *
     * @return
     */
    public String getChangePolicy() {
        return changePolicy;
    }

    public void setChangePolicy(String changePolicy) {
        this.changePolicy = changePolicy;
    }

    /**
     * 退票费
     *
     * @return
     */
    public String getRefundPolicy() {
        return refundPolicy;
    }

    public void setRefundPolicy(String refundPolicy) {
        this.refundPolicy = refundPolicy;
    }

    /**
     * 签转
     *
     * @return
     */
    public String getSignPolicy() {
        return signPolicy;
    }

    public void setSignPolicy(String signPolicy) {
        this.signPolicy = signPolicy;
    }

    public String getPriceId() {
        return priceId;
    }

    public void setPriceId(String priceId) {
        this.priceId = priceId;
    }

    public String getAirProductType() {
        return airProductType;
    }

    public void setAirProductType(String airProductType) {
        this.airProductType = airProductType;
    }

    public String getPriceSource() {
        return priceSource;
    }

    public void setPriceSource(String priceSource) {
        this.priceSource = priceSource;
    }

    /**
     * 是否是全价票
     *
     * @return true:全价票
     */
    public boolean isFullPrice() {
        // True when discount is 10 or more: a discount of 10 gives true, 9.5 gives false, and the
        // default 0 of an unset field gives false.
        return discount >= 10f;
    }

    /**
     * 是否是协议
     *
     * @return true:协议, false: 非协议
     */
    public boolean isProtocolPrice() {
        // Only the exact value 1 gives true; the default 0 and any other number, such as 2, give
        // false.
        return 1 == protocolPrice;
    }

    /**
     * 是否有座位
     *
     * @return
     */
    public boolean isSeatSufficient() {
        // The literal comes first, so a null seatNum returns false instead of throwing; the match
        // is exact and case-sensitive, so a lowercase a or a seat count such as 9 gives false.
        return "A".equals(seatNum);
    }

    public int getTotalPrice() {
        // Sums the ticket price and the three fees; a ticket of 800 with airport fee 50, fuel fee
        // 0 and service fee 20 totals 870. protocolPrice and discount play no part.
        return ticketPrice + airPortFee + fuelFee + serviceFee;
    }

    @Override
    public int compareTo(FlightPrice o) {
        // Orders by ticketPrice alone, ascending, so sorting puts the cheapest ticket first; fees
        // are ignored, so fares of 800+50 and 800+120 compare as 0 although their totals differ.
        if (ticketPrice > o.getTicketPrice()) {
            return 1;
        } else if (ticketPrice < o.getTicketPrice()) {
            return -1;
        }
        return 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor field for field; the float discount
        // sits between strings, so it must be read with readFloat at that same position.
        dest.writeInt(this.ticketPrice);
        dest.writeInt(this.protocolPrice);
        dest.writeString(this.supplierType);
        dest.writeString(this.supplierName);
        dest.writeString(this.supplierIconUrl);
        dest.writeString(this.supplierParameters);
        dest.writeString(this.seatNum);
        dest.writeString(this.cabinClass);
        dest.writeString(this.cabinType);
        dest.writeFloat(this.discount);
        dest.writeString(this.flightId);
        dest.writeInt(this.airPortFee);
        dest.writeInt(this.fuelFee);
        dest.writeInt(this.serviceFee);
        dest.writeString(this.changePolicy);
        dest.writeString(this.refundPolicy);
        dest.writeString(this.signPolicy);
        dest.writeString(this.priceId);
        dest.writeString(this.airProductType);
        dest.writeString(this.priceSource);
    }

    public FlightPrice() {
    }

    /**
     * Reads back in the order writeToParcel used: two ints, seven strings, a float, a string,
     * three ints, then six strings.
     */
    protected FlightPrice(Parcel in) {
        this.ticketPrice = in.readInt();
        this.protocolPrice = in.readInt();
        this.supplierType = in.readString();
        this.supplierName = in.readString();
        this.supplierIconUrl = in.readString();
        this.supplierParameters = in.readString();
        this.seatNum = in.readString();
        this.cabinClass = in.readString();
        this.cabinType = in.readString();
        this.discount = in.readFloat();
        this.flightId = in.readString();
        this.airPortFee = in.readInt();
        this.fuelFee = in.readInt();
        this.serviceFee = in.readInt();
        this.changePolicy = in.readString();
        this.refundPolicy = in.readString();
        this.signPolicy = in.readString();
        this.priceId = in.readString();
        this.airProductType = in.readString();
        this.priceSource = in.readString();
    }

    /**
     * Android finds this field by name to rebuild FlightPrice instances and arrays of them.
     */
    public static final Parcelable.Creator<FlightPrice> CREATOR = new Parcelable.Creator<FlightPrice>() {
        @Override
        public FlightPrice createFromParcel(Parcel source) {
            return new FlightPrice(source);
        }

        @Override
        public FlightPrice[] newArray(int size) {
            return new FlightPrice[size];
        }
    };
}
