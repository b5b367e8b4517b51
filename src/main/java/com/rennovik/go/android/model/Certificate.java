/*
 * Certificate record with a type, number, expiry text and a checked flag, filled from JSON by the
 * annotated names and carried as a Parcelable. The Parcel form is the four fields in a fixed
 * order: type, number, expiry, checked.
 */
package com.rennovik.go.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 证件
 */
public class Certificate implements Parcelable {

    /** 证件类型，见APIConstants.CERTIFICATE_TYPE_* */
    @JSONField(name = "type")
    private int type;

    /** 证件号 */
    @JSONField(name = "number")
    private String number;

    /** 有效期 */
    @JSONField(name = "effectiveTime")
    private String effectiveTime;

    /** 是否选中 */
    @JSONField(name = "checked")
    private boolean checked;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getEffectiveTime() {
        return effectiveTime;
    }

    public void setEffectiveTime(String effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here must match the Parcel constructor read for read, or the fields shift into one
     * another.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeString(this.number);
        dest.writeString(this.effectiveTime);
        // checked is stored as one byte, 1 or 0, and read back as true for any non-zero value.
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
    }

    public Certificate() {
    }

    protected Certificate(Parcel in) {
        this.type = in.readInt();
        this.number = in.readString();
        this.effectiveTime = in.readString();
        this.checked = in.readByte() != 0;
    }

    /**
     * Android looks up this field by name when rebuilding the object, including inside typed lists
     * such as CertificateInfo's.
     */
    public static final Creator<Certificate> CREATOR = new Creator<Certificate>() {
        @Override
        public Certificate createFromParcel(Parcel source) {
            return new Certificate(source);
        }

        @Override
        public Certificate[] newArray(int size) {
            return new Certificate[size];
        }
    };
}
