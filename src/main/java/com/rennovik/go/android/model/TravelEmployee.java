/*
 * Bundles an authentication flag, the logged-in user's own Employee record and a list of travel
 * employees, all bound from JSON by fastjson. The JSON keys are "authTravelEmployeeInfoList" and
 * "travelEmployeeInfo", which differ from the Java field names.
 */
package com.rennovik.go.android.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 差旅人员及当前登陆人
 */
public class TravelEmployee {

    /** 是否认证 */
    @JSONField(name = "auth")
    private boolean auth;

    /** 差旅员工 */
    @JSONField(name = "authTravelEmployeeInfoList")
    private List<Employee> travelEmployeeList;

    /** 当前登录用户 */
    @JSONField(name = "travelEmployeeInfo")
    private Employee travelInfo;

    public boolean isAuth() {
        return auth;
    }

    public void setAuth(boolean auth) {
        this.auth = auth;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that changes it changes this object.
     * The list is null when the JSON had no such key.
     */
    public List<Employee> getTravelEmployeeList() {
        return travelEmployeeList;
    }

    public void setTravelEmployeeList(List<Employee> travelEmployeeList) {
        this.travelEmployeeList = travelEmployeeList;
    }

    public Employee getTravelInfo() {
        return travelInfo;
    }

    public void setTravelInfo(Employee travelInfo) {
        this.travelInfo = travelInfo;
    }
}
