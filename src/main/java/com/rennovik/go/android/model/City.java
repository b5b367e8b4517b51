/*
 * City record filled from JSON by the annotated names and carried as a Parcelable. Besides
 * identifiers and names it keeps a type, country and state names, an initial and a flag for the
 * located city. The Parcel form writes the ten fields in declaration order, with the flag as one
 * byte, and the Parcel constructor reads them back in that same order.
 */
package com.rennovik.go.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 城市
 */
public class City implements Parcelable {

    /** id */
    @JSONField(name = "id")
    private String id;

    /** 城市代码 */
    @JSONField(name = "code")
    private String code;

    /** 拼音 */
    @JSONField(name = "pinyin")
    private String pinyin;

    /** 中文名 */
    @JSONField(name = "chineseName")
    private String chineseName;

    /** 英文名 */
    @JSONField(name = "englishName")
    private String englishName;

    /** 城市类型 */
    @JSONField(name = "type")
    private int type;

    /** 国家名 */
    @JSONField(name = "countryName")
    private String countryName;

    /** 省/州名 */
    @JSONField(name = "stateName")
    private String stateName;

    /** 首字母 */
    @JSONField(name = "initial")
    private String initial;

    /** 是否是定位城市（本地） */
    @JSONField(name = "location")
    private boolean location;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getChineseName() {
        return chineseName;
    }

    public void setChineseName(String chineseName) {
        this.chineseName = chineseName;
    }

    public String getEnglishName() {
        return englishName;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String getInitial() {
        return initial;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }

    public boolean isLocation() {
        return location;
    }

    public void setLocation(boolean location) {
        this.location = location;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Strings and ints go in declaration order: id, code, pinyin, the two names, type, country,
     * state, initial, then the location flag; a change here needs the same change in the Parcel
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.code);
        dest.writeString(this.pinyin);
        dest.writeString(this.chineseName);
        dest.writeString(this.englishName);
        dest.writeInt(this.type);
        dest.writeString(this.countryName);
        dest.writeString(this.stateName);
        dest.writeString(this.initial);
        // The flag is written as 1 for true and 0 for false.
        dest.writeByte(this.location ? (byte) 1 : (byte) 0);
    }

    public City() {
    }

    /**
     * Reads must follow the write order exactly; swapping two string reads would still run but
     * put, say, the pinyin into the code field.
     */
    protected City(Parcel in) {
        this.id = in.readString();
        this.code = in.readString();
        this.pinyin = in.readString();
        this.chineseName = in.readString();
        this.englishName = in.readString();
        this.type = in.readInt();
        this.countryName = in.readString();
        this.stateName = in.readString();
        this.initial = in.readString();
        // Any non-zero byte is taken as true.
        this.location = in.readByte() != 0;
    }

    /**
     * Parcelable readers such as Intent extras look this field up by name, so it must stay public
     * static and named CREATOR.
     */
    public static final Creator<City> CREATOR = new Creator<City>() {
        @Override
        public City createFromParcel(Parcel source) {
            return new City(source);
        }

        @Override
        public City[] newArray(int size) {
            return new City[size];
        }
    };
}
