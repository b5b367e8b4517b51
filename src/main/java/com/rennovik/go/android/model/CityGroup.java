/*
 * Models one section of a grouped city list, where type 0 marks a titled group of cities and type
 * 1 marks a group of index letters. cityList is created empty so cities can be appended without a
 * null check, while initialList stays null until a setter supplies it. The no-argument constructor
 * leaves type at 0.
 */
package com.rennovik.go.android.model;

import java.util.ArrayList;

/**
 * 城市分组，type 1为索引组（侧边字母）
 */
public class CityGroup {

    /** 分组类型，0：城市；1：索引 */
    private int type;

    /** 标题 */
    private String title;

    /** 城市 */
    private ArrayList<City> cityList = new ArrayList<>();

    /** 索引字母 */
    private ArrayList<String> initialList;

    public CityGroup() {
    }

    public CityGroup(int type) {
        this.type = type;
    }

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

    public ArrayList<City> getCityList() {
        return cityList;
    }

    public void setCityList(ArrayList<City> cityList) {
        this.cityList = cityList;
    }

    public ArrayList<String> getInitialList() {
        return initialList;
    }

    public void setInitialList(ArrayList<String> initialList) {
        this.initialList = initialList;
    }
}
