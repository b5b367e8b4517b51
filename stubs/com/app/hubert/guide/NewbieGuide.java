// Stand-in for NewbieGuide (com.app.hubert.guide.NewbieGuide): shows a guide over an activity once
// per label (remembered in SharedPreferences). Each page dims the window except its highlighted
// views and shows its guide layouts; a tap goes to the next page, and after the last one the guide
// goes away.
package com.app.hubert.guide;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;

import java.util.ArrayList;
import java.util.List;

public class NewbieGuide {

    private static final String PREFS = "NewbieGuide";

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static class Builder {
        private final Activity mActivity;
        private final List<GuidePage> mPages = new ArrayList<>();
        private String mLabel;

        Builder(Activity activity) {
            mActivity = activity;
        }

        public Builder setLabel(String label) {
            mLabel = label;
            return this;
        }

        public Builder addGuidePage(GuidePage page) {
            mPages.add(page);
            return this;
        }

        public void show() {
            SharedPreferences sp = mActivity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            // A label that was never set reaches getBoolean as null here, and the guide still
            // shows in this stub, unlike NewbieGuide, which throws IllegalArgumentException when
            // show is called without a label.
            if (sp.getBoolean(mLabel, false) || mPages.isEmpty()) {
                return;
            }
            sp.edit().putBoolean(mLabel, true).apply();
            GuideLayout overlay = new GuideLayout(mActivity, mPages);
            ((ViewGroup) mActivity.getWindow().getDecorView()).addView(overlay,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /** The overlay covering the whole window; it takes every touch while it is shown. */
    private static class GuideLayout extends FrameLayout {
        private final List<GuidePage> mPages;
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private int mCurrent;

        GuideLayout(Context context, List<GuidePage> pages) {
            super(context);
            mPages = pages;
            mPaint.setColor(0xB3000000);
            setWillNotDraw(false);
            setClickable(true);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCurrent + 1 < mPages.size()) {
                        showPage(mCurrent + 1);
                    } else {
                        ((ViewGroup) getParent()).removeView(GuideLayout.this);
                    }
                }
            });
            showPage(0);
        }

        private void showPage(int index) {
            mCurrent = index;
            removeAllViews();
            GuidePage page = mPages.get(index);
            if (page.getLayoutResId() != 0) {
                LayoutInflater.from(getContext()).inflate(page.getLayoutResId(), this, true);
            }
            for (HighLight highLight : page.getHighLights()) {
                if (highLight.getRelativeGuide() != null) {
                    highLight.getRelativeGuide().addTo(this, highLight.getRectF());
                }
            }
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Even-odd filling leaves every highlight shape as a hole in the dimmed window.
            Path path = new Path();
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            for (HighLight highLight : mPages.get(mCurrent).getHighLights()) {
                highLight.addTo(path);
            }
            canvas.drawPath(path, mPaint);
        }
    }
}
