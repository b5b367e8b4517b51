/*
 * Carries an upload token and the domain name used for access, which fastjson binds from the JSON
 * keys "token" and "domainName"; the class only stores them.
 */
package com.rennovik.go.android.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 七牛云上传参数
 */
public class QiniuYunParams {

    /** 上传凭证 */
    @JSONField(name = "token")
    private String token;

    /** 访问域名 */
    @JSONField(name = "domainName")
    private String domainName;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getDomainName() {
        return domainName;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }
}
