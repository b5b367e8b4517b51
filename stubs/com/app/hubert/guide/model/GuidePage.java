// Stand-in for NewbieGuide (com.app.hubert.guide.model.GuidePage): one page of a guide, its
// highlighted views and an optional full-window layout drawn over the dimmed screen.
package com.app.hubert.guide.model;

import android.view.View;

import androidx.annotation.LayoutRes;

import java.util.ArrayList;
import java.util.List;

public class GuidePage {

    private final List<HighLight> mHighLights = new ArrayList<>();
    private int mLayoutResId;

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    public GuidePage addHighLight(View view, HighLight.Shape shape) {
        return addHighLight(view, shape, 0, 0, null);
    }

    public GuidePage addHighLight(View view, HighLight.Shape shape, int round, int padding, RelativeGuide relativeGuide) {
        mHighLights.add(new HighLight(view, shape, round, padding, relativeGuide));
        return this;
    }

    public GuidePage setLayoutRes(@LayoutRes int resId) {
        mLayoutResId = resId;
        return this;
    }

    public List<HighLight> getHighLights() {
        return mHighLights;
    }

    public int getLayoutResId() {
        return mLayoutResId;
    }
}
