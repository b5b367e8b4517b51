/*
 * Models one message, adding content and time to the fields inherited from Route, and can open the
 * screen its route points to.
 */
package com.rennovik.go.android.model;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.rennovik.go.android.util.RouteUtil;

/**
 * 消息
 */
public class Message extends Route {

    /** 内容 */
    @JSONField(name = "content")
    private String content;

    /** 时间 */
    @JSONField(name = "time")
    private String time;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * 按消息的路由跳转，没有链接的消息不跳转
     */
    public void intent(Activity activity) {
        // Returns before routing when getUrl() is null or empty, so messages without a link start
        // no activity.
        if (TextUtils.isEmpty(getUrl())) {
            return;
        }
        Intent intent = RouteUtil.routeScheme(activity, this, false);
        // A null intent from routeScheme also ends quietly without starting anything.
        if (intent != null) {
            activity.startActivity(intent);
        }
    }

}
