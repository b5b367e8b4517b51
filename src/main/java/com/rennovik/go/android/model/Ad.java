/*
 * Ad record read from server JSON through the annotated names and passed between components as a
 * Parcelable. HomeFragment uses only the slot type and release flag to choose where an ad appears.
 * The Parcel constructor reads fields back in exactly the order writeToParcel wrote them: type,
 * title, image, link type, link, released, show time.
 */
package com.rennovik.go.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 广告
 */
public class Ad implements Parcelable {

    /** 广告位，如DL-001：登录页；KP-001：开屏页 */
    @JSONField(name = "type")
    private String type;

    /** 标题 */
    @JSONField(name = "title")
    private String title;

    /** 图片 */
    @JSONField(name = "image")
    private String image;

    /** 链接类型，1：网页；2：scheme；3：大图 */
    @JSONField(name = "urlType")
    private int urlType;

    /** 链接 */
    @JSONField(name = "url")
    private String url;

    /** 是否发布 */
    @JSONField(name = "release")
    private boolean release;

    /** 展示时长（秒） */
    @JSONField(name = "showTime")
    private int showTime;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getUrlType() {
        return urlType;
    }

    public void setUrlType(int urlType) {
        this.urlType = urlType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isRelease() {
        return release;
    }

    public void setRelease(boolean release) {
        this.release = release;
    }

    public int getShowTime() {
        return showTime;
    }

    public void setShowTime(int showTime) {
        this.showTime = showTime;
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.title);
        dest.writeString(this.image);
        dest.writeInt(this.urlType);
        dest.writeString(this.url);
        // Parcel has no boolean write here, so release goes as one byte, 1 for true and 0 for
        // false.
        dest.writeByte(this.release ? (byte) 1 : (byte) 0);
        dest.writeInt(this.showTime);
    }

    public Ad() {
    }

    /**
     * Any field added to writeToParcel needs the matching read at the same place here, or every
     * later field is read from the wrong position.
     */
    protected Ad(Parcel in) {
        this.type = in.readString();
        this.title = in.readString();
        this.image = in.readString();
        this.urlType = in.readInt();
        this.url = in.readString();
        // Any non-zero byte reads back as true, so the stored 1 becomes true and 0 false.
        this.release = in.readByte() != 0;
        this.showTime = in.readInt();
    }

    /**
     * Android finds this field by name to rebuild ads from a Parcel, so it must stay public static
     * and named CREATOR.
     */
    public static final Creator<Ad> CREATOR = new Creator<Ad>() {
        @Override
        public Ad createFromParcel(Parcel source) {
            return new Ad(source);
        }

        @Override
        public Ad[] newArray(int size) {
            return new Ad[size];
        }
    };
}
