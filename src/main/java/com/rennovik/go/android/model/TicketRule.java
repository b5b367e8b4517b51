/*
 * Carries a flight ticket's change, refund and endorsement policy texts as three strings. fastjson
 * binds them from JSON, and the class implements Parcelable so the rules can travel between
 * Android components. The three-argument constructor and the setters fill the same fields, and
 * writeToParcel and the Parcel constructor move them in the fixed order change, refund, sign.
 */
package com.rennovik.go.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 机票 改签 / 退票 / 签转策略
 */
public class TicketRule implements Parcelable {

    /** 改签策略 */
    @JSONField(name = "changePolicy")
    private String changePolicy;

    /** 退票策略 */
    @JSONField(name = "refundPolicy")
    private String refundPolicy;

    /** 签转策略 */
    @JSONField(name = "signPolicy")
    private String signPolicy;

    /**
     * Takes the policies in the same order they are parcelled. Any of them may be null, because
     * writeString and readString carry null through unchanged.
     */
    public TicketRule(String changePolicy, String refundPolicy, String signPolicy) {
        this.changePolicy = changePolicy;
        this.refundPolicy = refundPolicy;
        this.signPolicy = signPolicy;
    }

    public String getChangePolicy() {
        return changePolicy;
    }

    public void setChangePolicy(String changePolicy) {
        this.changePolicy = changePolicy;
    }

    public String getRefundPolicy() {
        return refundPolicy;
    }

    public void setRefundPolicy(String refundPolicy) {
        this.refundPolicy = refundPolicy;
    }

    public String getSignPolicy() {
        return signPolicy;
    }

    public void setSignPolicy(String signPolicy) {
        this.signPolicy = signPolicy;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.changePolicy);
        dest.writeString(this.refundPolicy);
        dest.writeString(this.signPolicy);
    }

    /**
     * Leaves all three policies null. fastjson and callers then fill them through setters.
     */
    public TicketRule() {
    }

    /**
     * Reads the strings back in the order writeToParcel wrote them. Because all three are strings,
     * a swapped order would raise no error; it would just put each policy text into the wrong
     * field.
     */
    protected TicketRule(Parcel in) {
        this.changePolicy = in.readString();
        this.refundPolicy = in.readString();
        this.signPolicy = in.readString();
    }

    /**
     * Android finds this field by the name CREATOR when it unmarshals a TicketRule, so it must
     * stay public static final.
     */
    public static final Creator<TicketRule> CREATOR = new Creator<TicketRule>() {
        @Override
        public TicketRule createFromParcel(Parcel source) {
            return new TicketRule(source);
        }

        @Override
        public TicketRule[] newArray(int size) {
            return new TicketRule[size];
        }
    };
}
