/*
 * Groups a company name with two TripRule policies, one domestic and one international, filled
 * from JSON by fastjson. It is passed between Android components as a Parcelable, with the nested
 * rules parcelled as objects of their own, so TripRule must itself be Parcelable.
 */
package com.rennovik.go.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class BusinessTripRule implements Parcelable {

    @JSONField(name = "companyName")
    private String companyName;
    /**
     * The JSON key differs from the field name, so this annotation is what maps the incoming key
     * onto the field; JSON carrying a different key would leave the field unset.
     */
    @JSONField(name = "domesticAirplanePolicy")
    private TripRule domesticTripRule;
    @JSONField(name = "internationalAirplanePolicy")
    private TripRule internationalTripRule;

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public TripRule getDomesticTripRule() {
        return domesticTripRule;
    }

    public void setDomesticTripRule(TripRule domesticTripRule) {
        this.domesticTripRule = domesticTripRule;
    }

    public TripRule getInternationalTripRule() {
        return internationalTripRule;
    }

    public void setInternationalTripRule(TripRule internationalTripRule) {
        this.internationalTripRule = internationalTripRule;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.companyName);
        // writeParcelable records the class name before the contents and accepts null, so a
        // missing policy comes back as null on read.
        dest.writeParcelable(this.domesticTripRule, flags);
        dest.writeParcelable(this.internationalTripRule, flags);
    }

    public BusinessTripRule() {
    }

    protected BusinessTripRule(Parcel in) {
        this.companyName = in.readString();
        // The TripRule class loader lets the recorded class name be resolved; these reads must
        // stay in the same order as the writes.
        this.domesticTripRule = in.readParcelable(TripRule.class.getClassLoader());
        this.internationalTripRule = in.readParcelable(TripRule.class.getClassLoader());
    }

    public static final Parcelable.Creator<BusinessTripRule> CREATOR = new Parcelable.Creator<BusinessTripRule>() {
        @Override
        public BusinessTripRule createFromParcel(Parcel source) {
            return new BusinessTripRule(source);
        }

        @Override
        public BusinessTripRule[] newArray(int size) {
            return new BusinessTripRule[size];
        }
    };
}
