// Stand-in for NewbieGuide (com.app.hubert.guide.model.RelativeGuide): a guide layout placed on
// one side (Gravity.TOP / BOTTOM / LEFT / RIGHT) of a highlighted view, `padding` pixels away.
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;

public class RelativeGuide {

    private final int mLayout;
    private final int mGravity;
    private final int mPadding;

    public RelativeGuide(@LayoutRes int layout, int gravity, int padding) {
        mLayout = layout;
        mGravity = gravity;
        mPadding = padding;
    }

    /** Inflates the layout into the full-window guide overlay, beside the highlight rect. */
    public void addTo(FrameLayout overlay, RectF highLight) {
        View view = LayoutInflater.from(overlay.getContext()).inflate(mLayout, overlay, false);
        int width = overlay.getResources().getDisplayMetrics().widthPixels;
        int height = overlay.getResources().getDisplayMetrics().heightPixels;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        switch (mGravity) {
            case Gravity.TOP:
                lp.gravity = Gravity.BOTTOM | Gravity.START;
                lp.leftMargin = (int) highLight.left;
                lp.bottomMargin = height - (int) highLight.top + mPadding;
                break;
            case Gravity.LEFT:
                lp.gravity = Gravity.TOP | Gravity.END;
                lp.rightMargin = width - (int) highLight.left + mPadding;
                lp.topMargin = (int) highLight.top;
                break;
            case Gravity.RIGHT:
                lp.gravity = Gravity.TOP | Gravity.START;
                lp.leftMargin = (int) highLight.right + mPadding;
                lp.topMargin = (int) highLight.top;
                break;
            default:
                lp.gravity = Gravity.TOP | Gravity.START;
                lp.leftMargin = (int) highLight.left;
                lp.topMargin = (int) highLight.bottom + mPadding;
                break;
        }
        overlay.addView(view, lp);
    }
}
