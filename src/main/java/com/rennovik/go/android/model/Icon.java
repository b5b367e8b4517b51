/*
 * Describes one icon or banner entry, either configured from JSON via fastjson or built locally
 * through the five-argument constructor, and parcelled for passing between Android components.
 * Entries sort by priority, highest first, through compareTo. isAvailable checks the current clock
 * against the optional start and end times, parsed with TimeUtil. The iconSize string is split
 * into a width and height on demand.
 */
package com.rennovik.go.android.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.rennovik.go.android.util.TimeUtil;

public class Icon implements Comparable<Icon>, Parcelable {

    @JSONField(name = "type")
    private int type;
    @JSONField(name = "iconUrl")
    private String iconUrl;
    @JSONField(name = "iconName")
    private String iconName;
    @JSONField(name = "priority")
    private int priority;
    @JSONField(name = "selectIconUrl")
    private String selectIconUrl;
    @JSONField(name = "contentType")
    private int contentType;
    @JSONField(name = "contentUrl")
    private String contentUrl;
    @JSONField(name = "contentPage")
    private String contentPage;
    @JSONField(name = "playTime")
    private int playTime;
    @JSONField(name = "startTime")
    private String startTime;
    @JSONField(name = "endTime")
    private String endTime;
    @JSONField(name = "photoType")
    private int photoType;
    /**
     * Expected as width and height joined by a lowercase x, such as 120x80; getIconWidth and
     * getIconHeight parse it again on every call.
     */
    @JSONField(name = "iconSize")
    private String iconSize;
    @JSONField(name = "iconDrawable")
    private int iconDrawable;

    public Icon() {
    }

    /**
     * Fills only the name, drawable and content fields; type, priority, playTime and photoType
     * stay 0 and the URL, size and time strings stay null, so such an icon sorts with priority 0.
     */
    public Icon(String iconName, int iconDrawable, int contentType, String contentUrl, String contentPage) {
        this.iconName = iconName;
        this.contentType = contentType;
        this.contentUrl = contentUrl;
        this.iconDrawable = iconDrawable;
        this.contentPage = contentPage;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getSelectIconUrl() {
        return selectIconUrl;
    }

    public void setSelectIconUrl(String selectIconUrl) {
        this.selectIconUrl = selectIconUrl;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public String getContentPage() {
        return contentPage;
    }

    public void setContentPage(String contentPage) {
        this.contentPage = contentPage;
    }

    public int getPlayTime() {
        return playTime;
    }

    public void setPlayTime(int playTime) {
        this.playTime = playTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getIconDrawable() {
        return iconDrawable;
    }

    public void setIconDrawable(int iconDrawable) {
        this.iconDrawable = iconDrawable;
    }

    public int getPhotoType() {
        return photoType;
    }

    public void setPhotoType(int photoType) {
        this.photoType = photoType;
    }

    public String getIconSize() {
        return iconSize;
    }

    public void setIconSize(String iconSize) {
        this.iconSize = iconSize;
    }

    @Override
    public int compareTo(Icon o) {
        // Reversed from natural order so that higher priority sorts first: comparing priority 5
        // with 3 gives -1, placing the 5 ahead; equal priorities give 0.
        if (this.priority > o.getPriority()) {
            return -1;
        } else if (this.priority < o.getPriority()) {
            return 1;
        }
        return 0;
    }

    public boolean isAvailable() {
        // Both bounds start at 0, so a time whose parsing throws leaves that bound at 0 rather
        // than letting the exception escape.
        long start = 0;
        long end = 0;
        // Any exception from parsing is swallowed here, leaving start at 0, which every positive
        // current time exceeds.
        try {
            start = TimeUtil.string2Millis(startTime);
        } catch (Exception e) {
        }
        try {
            end = TimeUtil.string2Millis(endTime);
        } catch (Exception e) {
        }
        // Available strictly after start and, unless end is 0, strictly before end: with start
        // 1000 and end 2000, a clock of 1500 passes while 1000 or 2000 fail. The clock is read
        // twice, so the two checks may see slightly different times.
        return System.currentTimeMillis() > start && (end == 0 || System.currentTimeMillis() < end);
    }

    /**
     * 获取图标宽度
     *
     * @return 图标宽度
     */
    public int getIconWidth() {
        // An empty or null size yields 0 without splitting.
        if (TextUtils.isEmpty(iconSize)) return 0;
        try {
            // Width is the part before the first x: 120x80 gives 120, and a bare 120 also gives
            // 120, while 120X80 with a capital X is not split, fails parsing and returns 0.
            String[] size = iconSize.split("x");
            return Integer.parseInt(size[0]);
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            return 0;
        }
    }

    /**
     * 获取图标高度
     *
     * @return 图标高度
     */
    public int getIconHeight() {
        if (TextUtils.isEmpty(iconSize)) return 0;
        try {
            // Height is the second part: 120x80 gives 80, and x80 also gives 80 while its width is
            // 0 from the empty first part. A bare 120 or 120x has no second part, so the index
            // error is caught and 0 is returned.
            String[] size = iconSize.split("x");
            return Integer.parseInt(size[1]);
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            return 0;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor field for field; ints and strings
        // interleave, so moving one line shifts every later read.
        dest.writeInt(this.type);
        dest.writeString(this.iconUrl);
        dest.writeString(this.iconName);
        dest.writeInt(this.priority);
        dest.writeString(this.selectIconUrl);
        dest.writeInt(this.contentType);
        dest.writeString(this.contentUrl);
        dest.writeString(this.contentPage);
        dest.writeInt(this.playTime);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        dest.writeInt(this.photoType);
        dest.writeString(this.iconSize);
        dest.writeInt(this.iconDrawable);
    }

    protected Icon(Parcel in) {
        this.type = in.readInt();
        this.iconUrl = in.readString();
        this.iconName = in.readString();
        this.priority = in.readInt();
        this.selectIconUrl = in.readString();
        this.contentType = in.readInt();
        this.contentUrl = in.readString();
        this.contentPage = in.readString();
        this.playTime = in.readInt();
        this.startTime = in.readString();
        this.endTime = in.readString();
        this.photoType = in.readInt();
        this.iconSize = in.readString();
        this.iconDrawable = in.readInt();
    }

    /**
     * Android looks this field up by name to rebuild Icon instances and arrays of them.
     */
    public static final Creator<Icon> CREATOR = new Creator<Icon>() {
        @Override
        public Icon createFromParcel(Parcel source) {
            return new Icon(source);
        }

        @Override
        public Icon[] newArray(int size) {
            return new Icon[size];
        }
    };
}
