/*
 * Describes one company and department pair, plus a checked flag used for selection. It travels
 * two ways: fastjson maps each field to the JSON key of the same name, and Parcelable lets it pass
 * through an Intent or Bundle. writeToParcel and the Parcel constructor must handle the six fields
 * in the same order, because a Parcel is read back in sequence with no field names.
 */
package com.rennovik.go.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 组织（核算主体）
 */
public class Organization implements Parcelable {

    /** 公司代码 */
    @JSONField(name = "companyCode")
    private String companyCode;

    /** 公司名 */
    @JSONField(name = "companyName")
    private String companyName;

    /** 核算主体全称 */
    @JSONField(name = "fullName")
    private String fullName;

    /** 部门代码 */
    @JSONField(name = "departmentCode")
    private String departmentCode;

    /** 部门名 */
    @JSONField(name = "departmentName")
    private String departmentName;

    /** 是否选中 */
    @JSONField(name = "checked")
    private boolean checked;

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getDepartmentCode() {
        return departmentCode;
    }

    public void setDepartmentCode(String departmentCode) {
        this.departmentCode = departmentCode;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Zero because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the same order the Parcel constructor reads them; adding, removing or
        // reordering a field here without the same change there shifts every later value.
        dest.writeString(this.companyCode);
        dest.writeString(this.companyName);
        dest.writeString(this.fullName);
        dest.writeString(this.departmentCode);
        dest.writeString(this.departmentName);
        // The flag travels as byte 1 for true and 0 for false, and the reader treats any non-zero
        // byte as true.
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
    }

    /**
     * Declaring the Parcel constructor removes the implicit no-argument one, so it is written out
     * for callers, such as JSON binding, that build an empty instance.
     */
    public Organization() {
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them.
     */
    protected Organization(Parcel in) {
        this.companyCode = in.readString();
        this.companyName = in.readString();
        this.fullName = in.readString();
        this.departmentCode = in.readString();
        this.departmentName = in.readString();
        this.checked = in.readByte() != 0;
    }

    /**
     * Android looks this field up by name when unparcelling, so it must stay public, static and
     * named CREATOR; newArray backs typed arrays of the class.
     */
    public static final Creator<Organization> CREATOR = new Creator<Organization>() {
        @Override
        public Organization createFromParcel(Parcel source) {
            return new Organization(source);
        }

        @Override
        public Organization[] newArray(int size) {
            return new Organization[size];
        }
    };
}
