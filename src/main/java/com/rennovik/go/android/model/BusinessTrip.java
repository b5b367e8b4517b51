/*
 * Holds one business trip application as nine strings and three ints, read and written through
 * plain getters and setters. It implements Parcelable so Android can pass it between components.
 * writeToParcel and the Parcel constructor together define the wire layout, with every field in
 * one fixed order. CREATOR is what the platform calls to rebuild an instance from that layout.
 */
package com.rennovik.go.android.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BusinessTrip implements Parcelable {

    private String tripApplyCode;
    private String tripApplyId;
    private String tripCause;
    private String tripDestination;
    /**
     * Start and end are kept as raw strings; nothing in this class parses or compares them, so
     * whatever text a caller stores passes through unchanged.
     */
    private String tripEnd;
    private String tripStart;
    /**
     * The three int codes default to 0 when never set, and this class gives no meaning to any of
     * their values.
     */
    private int tripStats;
    private int tripTransport;
    private int tripType;
    private String tripUserCode;
    private String tripUserId;
    private String tripUserName;

    public String getTripApplyCode() {
        return tripApplyCode;
    }

    public void setTripApplyCode(String tripApplyCode) {
        this.tripApplyCode = tripApplyCode;
    }

    public String getTripApplyId() {
        return tripApplyId;
    }

    public void setTripApplyId(String tripApplyId) {
        this.tripApplyId = tripApplyId;
    }

    public String getTripCause() {
        return tripCause;
    }

    public void setTripCause(String tripCause) {
        this.tripCause = tripCause;
    }

    public String getTripDestination() {
        return tripDestination;
    }

    public void setTripDestination(String tripDestination) {
        this.tripDestination = tripDestination;
    }

    public String getTripEnd() {
        return tripEnd;
    }

    public void setTripEnd(String tripEnd) {
        this.tripEnd = tripEnd;
    }

    public String getTripStart() {
        return tripStart;
    }

    public void setTripStart(String tripStart) {
        this.tripStart = tripStart;
    }

    public int getTripStats() {
        return tripStats;
    }

    public void setTripStats(int tripStats) {
        this.tripStats = tripStats;
    }

    public int getTripTransport() {
        return tripTransport;
    }

    public void setTripTransport(int tripTransport) {
        this.tripTransport = tripTransport;
    }

    public int getTripType() {
        return tripType;
    }

    public void setTripType(int tripType) {
        this.tripType = tripType;
    }

    public String getTripUserCode() {
        return tripUserCode;
    }

    public void setTripUserCode(String tripUserCode) {
        this.tripUserCode = tripUserCode;
    }

    public String getTripUserId() {
        return tripUserId;
    }

    public void setTripUserId(String tripUserId) {
        this.tripUserId = tripUserId;
    }

    public String getTripUserName() {
        return tripUserName;
    }

    public void setTripUserName(String tripUserName) {
        this.tripUserName = tripUserName;
    }

    @Override
    public int describeContents() {
        // Returning 0 tells the platform the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor field for
        // field; swapping two strings would silently swap their values, and moving an int among
        // the strings would misalign every read after it.
        dest.writeString(this.tripApplyCode);
        dest.writeString(this.tripApplyId);
        dest.writeString(this.tripCause);
        dest.writeString(this.tripDestination);
        dest.writeString(this.tripEnd);
        dest.writeString(this.tripStart);
        dest.writeInt(this.tripStats);
        dest.writeInt(this.tripTransport);
        dest.writeInt(this.tripType);
        dest.writeString(this.tripUserCode);
        dest.writeString(this.tripUserId);
        dest.writeString(this.tripUserName);
    }

    /**
     * The no-argument constructor leaves every string null and every int 0, for callers that fill
     * the object through setters.
     */
    public BusinessTrip() {
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them: six strings, three
     * ints, then three strings.
     */
    protected BusinessTrip(Parcel in) {
        this.tripApplyCode = in.readString();
        this.tripApplyId = in.readString();
        this.tripCause = in.readString();
        this.tripDestination = in.readString();
        this.tripEnd = in.readString();
        this.tripStart = in.readString();
        this.tripStats = in.readInt();
        this.tripTransport = in.readInt();
        this.tripType = in.readInt();
        this.tripUserCode = in.readString();
        this.tripUserId = in.readString();
        this.tripUserName = in.readString();
    }

    /**
     * Android looks up this static field by name when unparcelling, so it must stay public, static
     * and named CREATOR.
     */
    public static final Parcelable.Creator<BusinessTrip> CREATOR = new Parcelable.Creator<BusinessTrip>() {
        @Override
        public BusinessTrip createFromParcel(Parcel source) {
            return new BusinessTrip(source);
        }

        @Override
        public BusinessTrip[] newArray(int size) {
            return new BusinessTrip[size];
        }
    };
}
