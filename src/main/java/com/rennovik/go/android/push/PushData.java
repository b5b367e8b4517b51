/*
 * Extends Route with a push type, a title and content, so one JSON object fills url and customInfo
 * as well as these three fields. The type is a primitive int, so a payload that lacks it leaves
 * the value at 0 rather than null.
 */
package com.rennovik.go.android.push;

import com.alibaba.fastjson.annotation.JSONField;
import com.rennovik.go.android.model.Route;

/**
 * 推送消息，type 2：行程（按路由）；3：网页；其他：首页
 */
public class PushData extends Route {

    /** 推送类型 */
    @JSONField(name = "type")
    private int type;

    /** 标题 */
    @JSONField(name = "title")
    private String title;

    /** 内容 */
    @JSONField(name = "content")
    private String content;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
