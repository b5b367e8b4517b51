/*
 * Event carrying navigation icons for the bottom bar; HomeFragment posts it only with at least
 * three icons, already sorted.
 */
package com.rennovik.go.android.event;

import com.rennovik.go.android.model.Icon;

import java.util.ArrayList;

/**
 * 底部导航图标更新，图标按 首页、行程、我的 的顺序
 */
public class UpdateNavigationIconEvent {

    private ArrayList<Icon> icons;

    public UpdateNavigationIconEvent(ArrayList<Icon> icons) {
        this.icons = icons;
    }

    public ArrayList<Icon> getIcons() {
        return icons;
    }
}
