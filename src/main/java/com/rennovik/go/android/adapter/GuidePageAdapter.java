/*
 * Pages through views that already exist, such as guide screens. Each page is the View itself,
 * which instantiateItem adds to the pager and destroyItem removes again.
 */
package com.rennovik.go.android.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/**
 * 引导页，每页一个已创建好的 View
 */
public class GuidePageAdapter extends PagerAdapter {

    private ArrayList<View> mViewList;

    public GuidePageAdapter(ArrayList<View> viewList) {
        this.mViewList = viewList;
    }

    @Override
    public int getCount() {
        return mViewList == null ? 0 : mViewList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Each page object is its own View, so an identity check is enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = mViewList.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Only detaches the view; it stays in mViewList and is added back when the user pages to
        // it again.
        container.removeView((View) object);
    }
}
