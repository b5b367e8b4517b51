/*
 * Pairs an employee with a certificate list, built from JSON by field name or from an Employee,
 * and carried as a Parcelable. The Parcel form is the employee written as a nested Parcelable
 * followed by the certificate list.
 */
package com.rennovik.go.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

/**
 * 证件信息
 */
public class CertificateInfo implements Parcelable {

    /** 员工 */
    @JSONField(name = "employee")
    private Employee employee;

    /** 证件列表 */
    @JSONField(name = "certificateList")
    private ArrayList<Certificate> certificateList;

    /**
     * The employee must not be null, since its list is read straight away; the list stored is
     * whatever the employee returns.
     */
    public CertificateInfo(Employee employee) {
        this.employee = employee;
        this.certificateList = employee.getCertificateList();
    }

    public Employee getEmployee() {
        return employee;
    }

    public void setEmployee(Employee employee) {
        this.employee = employee;
    }

    public ArrayList<Certificate> getCertificateList() {
        return certificateList;
    }

    public void setCertificateList(ArrayList<Certificate> certificateList) {
        this.certificateList = certificateList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.employee, flags);
        // A null list is written as a length of -1 and read back as null by createTypedArrayList,
        // so null survives the round trip.
        dest.writeTypedList(this.certificateList);
    }

    public CertificateInfo() {
    }

    protected CertificateInfo(Parcel in) {
        // The Employee class loader is needed to find Employee's creator while reading the nested
        // object.
        this.employee = in.readParcelable(Employee.class.getClassLoader());
        this.certificateList = in.createTypedArrayList(Certificate.CREATOR);
    }

    public static final Creator<CertificateInfo> CREATOR = new Creator<CertificateInfo>() {
        @Override
        public CertificateInfo createFromParcel(Parcel source) {
            return new CertificateInfo(source);
        }

        @Override
        public CertificateInfo[] newArray(int size) {
            return new CertificateInfo[size];
        }
    };
}
