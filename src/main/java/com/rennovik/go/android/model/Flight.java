/*
 * Describes one flight from the search result, including its cabin prices, plus local fields used
 * for sorting the list. generateSortData must run after priceList and the arrival date and time
 * are set, because getLowestPrice, getLowestPriceIsProtocol and getArrivalTime only return what it
 * stored; until then they give 0, false and null. The Parcel methods write and read every field,
 * the local ones included, in one fixed order, so sort data and the original index survive being
 * passed between screens.
 */
package com.rennovik.go.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.rennovik.go.android.App;
import com.rennovik.go.android.R;

import java.util.ArrayList;

/**
 * 航班
 */
public class Flight implements Parcelable {

    /** 航班号 */
    @JSONField(name = "flightNo")
    private String flightNo;

    /** 航空公司名称 */
    @JSONField(name = "airlineName")
    private String airlineName;

    /** 航空公司图标Url */
    @JSONField(name = "airlineIconUrl")
    private String airlineIconUrl;

    /** 机型 */
    @JSONField(name = "planeMode")
    private String planeMode;

    /** 出发机场名字 */
    @JSONField(name = "departAirportName")
    private String departAirportName;

    /** 出发机场代码 */
    @JSONField(name = "departAirportCode")
    private String departAirportCode;

    /** 出发航站楼 */
    @JSONField(name = "departTerminal")
    private String departTerminal;

    /** 出发日期，格式：yyyy-MM-dd */
    @JSONField(name = "departDate")
    private String departDate;

    /** 出发时间，格式：HH:mm */
    @JSONField(name = "departTime")
    private String departTime;

    /** 到达机场名字 */
    @JSONField(name = "arriveAirportName")
    private String arriveAirportName;

    /** 到达机场代码 */
    @JSONField(name = "arriveAirportCode")
    private String arriveAirportCode;

    /** 到达航站楼 */
    @JSONField(name = "arriveTerminal")
    private String arriveTerminal;

    /** 到达日期，格式：yyyy-MM-dd */
    @JSONField(name = "arriveDate")
    private String arriveDate;

    /** 到达时间，格式：HH:mm */
    @JSONField(name = "arriveTime")
    private String arriveTime;

    /** 飞行时间，格式：HH:mm */
    @JSONField(name = "flyTime")
    private String flyTime;

    /** 经停次数 */
    @JSONField(name = "stopType")
    private int stopType;

    /** 是否有餐，1：有；2：没有 */
    @JSONField(name = "meal")
    private int meal;

    /** 是否共享，1：共享；2：不共享 */
    @JSONField(name = "shareFlight")
    private int shareFlight;

    /** 共享航空公司名称 */
    @JSONField(name = "shareAirlineName")
    private String shareAirlineName;

    /** 共享航班号 */
    @JSONField(name = "shareFlightNo")
    private String shareFlightNo;

    /** 舱位价格列表 */
    @JSONField(name = "priceList")
    private ArrayList<FlightPrice> priceList;

    /** 列表原始位置（本地） */
    private int index;

    /** 最低价（本地，generateSortData计算） */
    private int lowestPrice;

    /** 最低价是否是协议价（本地） */
    private boolean lowestPriceIsProtocol;

    /** 到达日期时间，用于时间排序（本地） */
    private String arrivalTime;

    public String getFlightNo() {
        return flightNo;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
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

    public String getPlaneMode() {
        return planeMode;
    }

    public void setPlaneMode(String planeMode) {
        this.planeMode = planeMode;
    }

    public String getDepartAirportName() {
        return departAirportName;
    }

    public void setDepartAirportName(String departAirportName) {
        this.departAirportName = departAirportName;
    }

    public String getDepartAirportCode() {
        return departAirportCode;
    }

    public void setDepartAirportCode(String departAirportCode) {
        this.departAirportCode = departAirportCode;
    }

    public String getDepartTerminal() {
        return departTerminal;
    }

    public void setDepartTerminal(String departTerminal) {
        this.departTerminal = departTerminal;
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

    public String getArriveAirportName() {
        return arriveAirportName;
    }

    public void setArriveAirportName(String arriveAirportName) {
        this.arriveAirportName = arriveAirportName;
    }

    public String getArriveAirportCode() {
        return arriveAirportCode;
    }

    public void setArriveAirportCode(String arriveAirportCode) {
        this.arriveAirportCode = arriveAirportCode;
    }

    public String getArriveTerminal() {
        return arriveTerminal;
    }

    public void setArriveTerminal(String arriveTerminal) {
        this.arriveTerminal = arriveTerminal;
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

    public String getFlyTime() {
        return flyTime;
    }

    public void setFlyTime(String flyTime) {
        this.flyTime = flyTime;
    }

    public int getStopType() {
        return stopType;
    }

    public void setStopType(int stopType) {
        this.stopType = stopType;
    }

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

    public ArrayList<FlightPrice> getPriceList() {
        return priceList;
    }

    public void setPriceList(ArrayList<FlightPrice> priceList) {
        this.priceList = priceList;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Holds the price from the last generateSortData call; it is not recomputed when priceList
     * changes afterwards.
     */
    public int getLowestPrice() {
        return lowestPrice;
    }

    /**
     * Null when either arrival part was missing at the last generateSortData call.
     */
    public String getArrivalTime() {
        return arrivalTime;
    }

    /**
     * Reflects only the single cheapest entry chosen by generateSortData, not whether any price in
     * the list is a protocol price.
     */
    public boolean getLowestPriceIsProtocol() {
        return lowestPriceIsProtocol;
    }

    /**
     * Only a meal value of 1 counts; 2, the default 0 or any unexpected value reads as no meal.
     */
    public boolean isHaveMeal() {
        return 1 == meal;
    }

    /**
     * Follows the same rule as meals: only 1 means shared, so an unset value of 0 reads as not
     * shared.
     */
    public boolean isShareFlight() {
        return 1 == shareFlight;
    }

    /**
     * 飞行时间，有经停时加上经停说明
     */
    public String getFlyTimeStopover() {
        // Any positive stop count appends the same localized stopover text from the application's
        // resources, so this needs the App instance to be ready. The count itself is not shown,
        // and 0 or negative values return flyTime unchanged.
        if (stopType > 0)
            return flyTime + App.getInstance().getApplication().getString(R.string.book_stopover);
        return flyTime;
    }

    /**
     * 计算排序用的数据：最低价及其是否协议价，到达日期时间
     */
    public void generateSortData() {
        // A linear scan finds the cheapest price, and the strict less-than keeps the first of
        // equal prices. So prices 800, 650, 650 pick the entry at position 1, and that entry's
        // protocol flag decides lowestPriceIsProtocol.
        FlightPrice lowest = null;
        // A null list is skipped rather than treated as an error.
        if (priceList != null) {
            for (FlightPrice price : priceList) {
                if (lowest == null || price.getTicketPrice() < lowest.getTicketPrice()) {
                    lowest = price;
                }
            }
        }
        // A null or empty priceList leaves lowest null, which gives lowestPrice 0 and a false
        // protocol flag, so such flights compare as price 0.
        lowestPrice = lowest == null ? 0 : lowest.getTicketPrice();
        lowestPriceIsProtocol = lowest != null && lowest.isProtocolPrice();
        // Joins date and time with one space. With the fixed-width formats noted on the fields,
        // comparing these strings in text order matches time order, so a flight arriving the next
        // day sorts after one arriving late the same day.
        arrivalTime = arriveDate == null || arriveTime == null ? null : arriveDate + " " + arriveTime;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.flightNo);
        dest.writeString(this.airlineName);
        dest.writeString(this.airlineIconUrl);
        dest.writeString(this.planeMode);
        dest.writeString(this.departAirportName);
        dest.writeString(this.departAirportCode);
        dest.writeString(this.departTerminal);
        dest.writeString(this.departDate);
        dest.writeString(this.departTime);
        dest.writeString(this.arriveAirportName);
        dest.writeString(this.arriveAirportCode);
        dest.writeString(this.arriveTerminal);
        dest.writeString(this.arriveDate);
        dest.writeString(this.arriveTime);
        dest.writeString(this.flyTime);
        dest.writeInt(this.stopType);
        dest.writeInt(this.meal);
        dest.writeInt(this.shareFlight);
        dest.writeString(this.shareAirlineName);
        dest.writeString(this.shareFlightNo);
        dest.writeTypedList(this.priceList);
        // The local sort fields are written too, so a receiver gets them without rerunning
        // generateSortData.
        dest.writeInt(this.index);
        dest.writeInt(this.lowestPrice);
        // The boolean goes out as one byte, and the constructor treats any nonzero byte as true.
        dest.writeByte(this.lowestPriceIsProtocol ? (byte) 1 : (byte) 0);
        dest.writeString(this.arrivalTime);
    }

    public Flight() {
    }

    /**
     * Reads in the same order writeToParcel writes; any field added to one method must be added at
     * the same position in the other.
     */
    protected Flight(Parcel in) {
        this.flightNo = in.readString();
        this.airlineName = in.readString();
        this.airlineIconUrl = in.readString();
        this.planeMode = in.readString();
        this.departAirportName = in.readString();
        this.departAirportCode = in.readString();
        this.departTerminal = in.readString();
        this.departDate = in.readString();
        this.departTime = in.readString();
        this.arriveAirportName = in.readString();
        this.arriveAirportCode = in.readString();
        this.arriveTerminal = in.readString();
        this.arriveDate = in.readString();
        this.arriveTime = in.readString();
        this.flyTime = in.readString();
        this.stopType = in.readInt();
        this.meal = in.readInt();
        this.shareFlight = in.readInt();
        this.shareAirlineName = in.readString();
        this.shareFlightNo = in.readString();
        // createTypedArrayList pairs with writeTypedList and uses FlightPrice.CREATOR to rebuild
        // each element.
        this.priceList = in.createTypedArrayList(FlightPrice.CREATOR);
        this.index = in.readInt();
        this.lowestPrice = in.readInt();
        this.lowestPriceIsProtocol = in.readByte() != 0;
        this.arrivalTime = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field to rebuild Flight objects from a Parcel.
     */
    public static final Creator<Flight> CREATOR = new Creator<Flight>() {
        @Override
        public Flight createFromParcel(Parcel source) {
            return new Flight(source);
        }

        @Override
        public Flight[] newArray(int size) {
            return new Flight[size];
        }
    };
}
