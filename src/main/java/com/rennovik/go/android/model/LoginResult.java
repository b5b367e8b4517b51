/*
 * Carries the server's login reply as a logged-in employee and a token in two separate fields;
 * nothing here copies the token into the employee's own token field.
 */
package com.rennovik.go.android.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 登录结果
 */
public class LoginResult {

    /** 登录员工 */
    @JSONField(name = "employee")
    private Employee employee;

    /** 登录令牌 */
    @JSONField(name = "token")
    private String token;

    public Employee getEmployee() {
        return employee;
    }

    public void setEmployee(Employee employee) {
        this.employee = employee;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
