/*
 * Feeds a multi-type calendar list, where the constructor decides whether an entry is a month
 * header or a single day cell, and getItemType exposes that choice to the adapter. Day cells carry
 * their time in milliseconds, day number, lunar text, holiday type and valid and selected flags,
 * all set afterwards through setters.
 */
package com.rennovik.go.android.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 日期选择：月份标题（类型7，占7列）或日期（类型1，占1列，date为0是空白格）
 */
public class LunarDateEntity implements MultiItemEntity {

    /** 条目类型，7：月份；1：日期 */
    private int itemType;

    /** 月份标题 */
    private String month;

    /** 时间（毫秒） */
    private long time;

    /** 日 */
    private int date;

    /** 农历 */
    private String lunarDate;

    /** 是否可选 */
    private boolean valid;

    /** 是否选中 */
    private boolean select;

    /** 节假日类型，1：休；2：班；0：无 */
    private int type;

    public LunarDateEntity() {
        this.itemType = 1;
    }

    /**
     * Month headers get type 7 and keep the day fields at their defaults; month has no setter, so
     * the header text is fixed at construction.
     */
    public LunarDateEntity(String month) {
        this.itemType = 7;
        this.month = month;
    }

    public String getMonth() {
        return month;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getDate() {
        return date;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public String getLunarDate() {
        return lunarDate;
    }

    public void setLunarDate(String lunarDate) {
        this.lunarDate = lunarDate;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

}
