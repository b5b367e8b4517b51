// Stand-in for NewbieGuide (com.app.hubert.guide.model.HighLight): one view a guide page leaves
// undimmed, with the shape of the hole, its corner radius, its padding and an optional
// RelativeGuide laid out beside it.
package com.app.hubert.guide.model;

import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

public class HighLight {

    public enum Shape {
        RECTANGLE, ROUND_RECTANGLE
    }

    private final View mView;
    private final Shape mShape;
    private final int mRound;
    private final int mPadding;
    private final RelativeGuide mRelativeGuide;

    HighLight(View view, Shape shape, int round, int padding, RelativeGuide relativeGuide) {
        mView = view;
        mShape = shape;
        mRound = round;
        mPadding = padding;
        mRelativeGuide = relativeGuide;
    }

    public RelativeGuide getRelativeGuide() {
        return mRelativeGuide;
    }

    /** The hole in window coordinates, grown by the padding on every side. */
    public RectF getRectF() {
        int[] location = new int[2];
        mView.getLocationInWindow(location);
        return new RectF(location[0] - mPadding, location[1] - mPadding,
                location[0] + mView.getWidth() + mPadding, location[1] + mView.getHeight() + mPadding);
    }

    public void addTo(Path path) {
        if (mShape == Shape.ROUND_RECTANGLE) {
            path.addRoundRect(getRectF(), mRound, mRound, Path.Direction.CW);
        } else {
            path.addRect(getRectF(), Path.Direction.CW);
        }
    }
}
