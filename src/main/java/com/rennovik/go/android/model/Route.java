/*
 * Holds a link string and a map of extra values, bound by fastjson to the keys "url" and
 * "customInfo"; PushData extends it so a push payload carries the same two fields.
 */
package com.rennovik.go.android.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Map;

/**
 * 路由：url为scheme，customInfo为附加参数（如areaType）
 */
public class Route {

    /** 链接 */
    @JSONField(name = "url")
    private String url;

    /** 附加参数 */
    @JSONField(name = "customInfo")
    private Map<String, Object> customInfo;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Map<String, Object> getCustomInfo() {
        return customInfo;
    }

    public void setCustomInfo(Map<String, Object> customInfo) {
        this.customInfo = customInfo;
    }
}
