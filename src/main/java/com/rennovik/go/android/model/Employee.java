/*
 * Describes one employee returned by the server, holding both server data and two local flags,
 * checked and self. Booking flows pick a trip policy by booking type, where 1 means domestic and
 * any other value means international. They then call selectDefault to tick one certificate and
 * one organization, and convertToPassenger reads those ticks to build the order passenger. The
 * same state is written to and read back from a Parcel in a fixed field order, so it survives
 * passing between Android components.
 */
package com.rennovik.go.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.rennovik.go.android.api.APIConstants;

import java.util.ArrayList;

/**
 * 员工（出行人）
 */
public class Employee implements Parcelable {

    /** 员工代码 */
    @JSONField(name = "code")
    private String code;

    /** 姓名 */
    @JSONField(name = "name")
    private String name;

    /** 电话 */
    @JSONField(name = "phone")
    private String phone;

    /** 邮箱 */
    @JSONField(name = "businessEmail")
    private String businessEmail;

    /** 员工类型，1：在编 */
    @JSONField(name = "type")
    private int type;

    /** 登录令牌 */
    @JSONField(name = "token")
    private String token;

    /** 证件列表 */
    @JSONField(name = "certificateList")
    private ArrayList<Certificate> certificateList;

    /** 组织（核算主体）列表 */
    @JSONField(name = "organizationList")
    private ArrayList<Organization> organizationList;

    /** 国内机票差旅策略 */
    @JSONField(name = "domesticAirplanePolicy")
    private TripRule domesticAirplanePolicy;

    /** 国际机票差旅策略 */
    @JSONField(name = "internationalAirplanePolicy")
    private TripRule internationalAirplanePolicy;

    /** 是否选为出行人（本地） */
    @JSONField(name = "checked")
    private boolean checked;

    /** 是否是当前登录人（本地） */
    @JSONField(name = "self")
    private boolean self;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getBusinessEmail() {
        return businessEmail;
    }

    public void setBusinessEmail(String businessEmail) {
        this.businessEmail = businessEmail;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public ArrayList<Certificate> getCertificateList() {
        return certificateList;
    }

    public void setCertificateList(ArrayList<Certificate> certificateList) {
        this.certificateList = certificateList;
    }

    public ArrayList<Organization> getOrganizationList() {
        return organizationList;
    }

    public void setOrganizationList(ArrayList<Organization> organizationList) {
        this.organizationList = organizationList;
    }

    public TripRule getDomesticAirplanePolicy() {
        return domesticAirplanePolicy;
    }

    public void setDomesticAirplanePolicy(TripRule domesticAirplanePolicy) {
        this.domesticAirplanePolicy = domesticAirplanePolicy;
    }

    public TripRule getInternationalAirplanePolicy() {
        return internationalAirplanePolicy;
    }

    public void setInternationalAirplanePolicy(TripRule internationalAirplanePolicy) {
        this.internationalAirplanePolicy = internationalAirplanePolicy;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isSelf() {
        return self;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }

    /**
     * 按预订类型取差旅策略，1：国内机票；其他：国际机票
     */
    private TripRule getTripRule(int bookingType) {
        // Only the exact value 1 picks the domestic policy; 0, 2 or any other number falls to the
        // international one, which may be null.
        return 1 == bookingType ? domesticAirplanePolicy : internationalAirplanePolicy;
    }

    /**
     * 差标舱位等级，没有策略时抛出异常（由调用方处理）
     */
    public int getTripRuleCabinClass(int bookingType) {
        // Dereferences the chosen policy directly, so a missing policy surfaces as a
        // NullPointerException rather than as a default grade.
        return getTripRule(bookingType).getTopGrades();
    }

    /**
     * 可提前预订的月数，没有策略时抛出异常（由调用方处理）
     */
    public int getTripRuleMonths(int bookingType) {
        return getTripRule(bookingType).getBookTimeLimit();
    }

    /**
     * 是否需要出差申请单，没有策略时不需要
     */
    public boolean isNeedTripApply(int bookingType) {
        TripRule tripRule = getTripRule(bookingType);
        // The null check makes a missing policy mean no application is needed, and only a
        // needTripApply value of exactly 1 counts as required.
        return tripRule != null && 1 == tripRule.getNeedTripApply();
    }

    /**
     * 选中默认证件和核算主体：国内机票选身份证（没有则第一个证件），国际机票选护照（因公优先）
     */
    public void selectDefault(int bookingType) {
        if (certificateList != null) {
            Certificate selected = null;
            // The array order sets priority: domestic looks only for an ID card, while
            // international tries the business passport first and the private one second.
            int[] types = 1 == bookingType
                    ? new int[]{APIConstants.CERTIFICATE_TYPE_ID}
                    : new int[]{APIConstants.CERTIFICATE_TYPE_BUSINESS_PASSPORT, APIConstants.CERTIFICATE_TYPE_PRIVATE_PASSPORT};
            // The outer loop runs over types and the inner one over certificates, and the selected
            // == null guard keeps the first match. So with certificates [private passport,
            // business passport] and bookingType 2, the business passport still wins because its
            // type is tried first.
            for (int type : types) {
                for (Certificate certificate : certificateList) {
                    if (selected == null && type == certificate.getType()) {
                        selected = certificate;
                    }
                }
            }
            // Only domestic bookings fall back to the first certificate; an international
            // traveller without any passport ends with nothing selected.
            if (selected == null && 1 == bookingType && !certificateList.isEmpty()) {
                selected = certificateList.get(0);
            }
            // Rewrites every certificate's flag so only the selected one is checked, clearing
            // earlier picks; when selected is null, all are unchecked.
            for (Certificate certificate : certificateList) {
                certificate.setChecked(certificate == selected);
            }
        }
        // An existing organization pick is kept, and the first one is ticked only when none is
        // checked yet. The null and empty checks must come first because hasCheckedOrganization
        // iterates the list without a null check.
        if (organizationList != null && !organizationList.isEmpty() && !hasCheckedOrganization()) {
            organizationList.get(0).setChecked(true);
        }
    }

    private boolean hasCheckedOrganization() {
        for (Organization organization : organizationList) {
            if (organization.isChecked()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 选中的证件，没有则返回null
     */
    public Certificate selectCertificate() {
        // Returns the first checked certificate in list order, so if several are checked the
        // earliest wins.
        if (certificateList != null) {
            for (Certificate certificate : certificateList) {
                if (certificate.isChecked()) {
                    return certificate;
                }
            }
        }
        return null;
    }

    /**
     * 选中的核算主体，没有选中的取第一个，没有组织则返回null
     */
    public Organization selectOrganization() {
        if (organizationList == null || organizationList.isEmpty()) {
            return null;
        }
        for (Organization organization : organizationList) {
            if (organization.isChecked()) {
                return organization;
            }
        }
        // Falls back to the first organization without marking it checked, so the list flags stay
        // unchanged.
        return organizationList.get(0);
    }

    /**
     * 转换为下单用的出行人
     */
    public Passenger convertToPassenger() {
        // Certificate fields stay unset when no certificate is checked, so selectDefault or a
        // manual tick should run before this. Organization fields are filled whenever the list is
        // non-empty, because selectOrganization falls back to the first entry.
        Passenger passenger = new Passenger();
        passenger.setTravelEmployeeCode(code);
        passenger.setTravelEmployeeName(name);
        passenger.setTravelEmployeePhone(phone);
        passenger.setTravelEmployeeEmail(businessEmail);
        Certificate certificate = selectCertificate();
        if (certificate != null) {
            passenger.setIdType(certificate.getType());
            passenger.setIdNumber(certificate.getNumber());
        }
        Organization organization = selectOrganization();
        if (organization != null) {
            passenger.setTravelEmployeeTeamCode(organization.getDepartmentCode());
            passenger.setTravelEmployeeCompanyCode(organization.getCompanyCode());
            passenger.setAccountEntity(organization.getFullName());
        }
        // The local self flag is sent as 1 or 0.
        passenger.setOneself(self ? 1 : 0);
        return passenger;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in the same order the Parcel constructor reads them; adding or moving
        // one field here without the same change there shifts every later value.
        dest.writeString(this.code);
        dest.writeString(this.name);
        dest.writeString(this.phone);
        dest.writeString(this.businessEmail);
        dest.writeInt(this.type);
        dest.writeString(this.token);
        dest.writeTypedList(this.certificateList);
        dest.writeTypedList(this.organizationList);
        dest.writeParcelable(this.domesticAirplanePolicy, flags);
        dest.writeParcelable(this.internationalAirplanePolicy, flags);
        // Booleans go out as single bytes and are read back as true for any nonzero byte.
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.self ? (byte) 1 : (byte) 0);
    }

    public Employee() {
    }

    protected Employee(Parcel in) {
        this.code = in.readString();
        this.name = in.readString();
        this.phone = in.readString();
        this.businessEmail = in.readString();
        this.type = in.readInt();
        this.token = in.readString();
        this.certificateList = in.createTypedArrayList(Certificate.CREATOR);
        this.organizationList = in.createTypedArrayList(Organization.CREATOR);
        this.domesticAirplanePolicy = in.readParcelable(TripRule.class.getClassLoader());
        this.internationalAirplanePolicy = in.readParcelable(TripRule.class.getClassLoader());
        this.checked = in.readByte() != 0;
        this.self = in.readByte() != 0;
    }

    public static final Creator<Employee> CREATOR = new Creator<Employee>() {
        @Override
        public Employee createFromParcel(Parcel source) {
            return new Employee(source);
        }

        @Override
        public Employee[] newArray(int size) {
            return new Employee[size];
        }
    };
}
