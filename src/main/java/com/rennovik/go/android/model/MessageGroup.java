/*
 * Summarises one message category for a list: its type, title and icon plus the latest message
 * content and time, filled from server JSON by fastjson. It also implements Parcelable so a group
 * can be put into an Intent or Bundle. writeToParcel and the Parcel constructor must keep the same
 * field order for values to come back in the right fields.
 */
package com.rennovik.go.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 消息分组
 */
public class MessageGroup implements Parcelable {

    /** 消息类型 */
    @JSONField(name = "type")
    private int type;

    /** 标题 */
    @JSONField(name = "title")
    private String title;

    /** 图标 */
    @JSONField(name = "icon")
    private String icon;

    /** 最新消息内容 */
    @JSONField(name = "content")
    private String content;

    /** 最新消息时间，格式：yyyy-MM-dd HH:mm:ss */
    @JSONField(name = "time")
    private String time;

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

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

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

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is type, then title, icon, content and time; because the int is written first,
        // the constructor's readInt must come first too.
        dest.writeInt(this.type);
        dest.writeString(this.title);
        dest.writeString(this.icon);
        dest.writeString(this.content);
        dest.writeString(this.time);
    }

    public MessageGroup() {
    }

    protected MessageGroup(Parcel in) {
        this.type = in.readInt();
        this.title = in.readString();
        this.icon = in.readString();
        this.content = in.readString();
        this.time = in.readString();
    }

    /**
     * Android finds this public static CREATOR by name when reading a MessageGroup from a Parcel,
     * and newArray supplies typed arrays for lists of groups.
     */
    public static final Creator<MessageGroup> CREATOR = new Creator<MessageGroup>() {
        @Override
        public MessageGroup createFromParcel(Parcel source) {
            return new MessageGroup(source);
        }

        @Override
        public MessageGroup[] newArray(int size) {
            return new MessageGroup[size];
        }
    };
}
