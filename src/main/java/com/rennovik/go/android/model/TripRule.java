/*
 * Holds a trip policy as four int settings and a remark string. fastjson binds these from JSON,
 * and the class implements Parcelable so it can travel between Android components. The values are
 * parcelled in declaration order, and the Parcel constructor must read them back in that same
 * order.
 */
package com.rennovik.go.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 行程策略
 */
public class TripRule implements Parcelable {

    /** 等级 */
    @JSONField(name = "topGrades")
    private int topGrades;

    /** 提前预定时长 */
    @JSONField(name = "bookTimeLimit")
    private int bookTimeLimit;

    /** 提前预定 */
    @JSONField(name = "earlyBook")
    private int earlyBook;

    /** 是否需要出差申请标识 */
    @JSONField(name = "needTripApply")
    private int needTripApply;

    /** 策略备注 */
    @JSONField(name = "policyRemark")
    private String policyRemark;

    public int getTopGrades() {
        return topGrades;
    }

    public void setTopGrades(int topGrades) {
        this.topGrades = topGrades;
    }

    /**
     * bookTimeLimit is stored as the raw int from JSON. No unit or range is applied here.
     */
    public int getBookTimeLimit() {
        return bookTimeLimit;
    }

    public void setBookTimeLimit(int bookTimeLimit) {
        this.bookTimeLimit = bookTimeLimit;
    }

    public int getEarlyBook() {
        return earlyBook;
    }

    public void setEarlyBook(int earlyBook) {
        this.earlyBook = earlyBook;
    }

    /**
     * needTripApply is an int flag, not a boolean. It reads 0 when the JSON omitted the key.
     */
    public int getNeedTripApply() {
        return needTripApply;
    }

    public void setNeedTripApply(int needTripApply) {
        this.needTripApply = needTripApply;
    }

    public String getPolicyRemark() {
        return policyRemark;
    }

    public void setPolicyRemark(String policyRemark) {
        this.policyRemark = policyRemark;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the four ints before the string. Swapping, say, earlyBook and needTripApply here
     * without doing the same in the constructor would raise no error, because both are ints; a
     * round trip with earlyBook 2 and needTripApply 1 would simply come back as 1 and 2.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.topGrades);
        dest.writeInt(this.bookTimeLimit);
        dest.writeInt(this.earlyBook);
        dest.writeInt(this.needTripApply);
        dest.writeString(this.policyRemark);
    }

    /**
     * Leaves every int at 0 and policyRemark null until setters or fastjson fill them.
     */
    public TripRule() {
    }

    protected TripRule(Parcel in) {
        this.topGrades = in.readInt();
        this.bookTimeLimit = in.readInt();
        this.earlyBook = in.readInt();
        this.needTripApply = in.readInt();
        this.policyRemark = in.readString();
    }

    /**
     * Android finds this field by the name CREATOR when it unmarshals a TripRule, so it must stay
     * public static final.
     */
    public static final Creator<TripRule> CREATOR = new Creator<TripRule>() {
        @Override
        public TripRule createFromParcel(Parcel source) {
            return new TripRule(source);
        }

        @Override
        public TripRule[] newArray(int size) {
            return new TripRule[size];
        }
    };
}
