/*
 * Shows the feedback images picked so far as tiles, led by an add tile. An empty string at
 * position 0 stands for the add tile. setNewData inserts it while there is room for more images,
 * convert draws it as the add icon, and getDataSize counts only real image URLs.
 */
package com.rennovik.go.android.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rennovik.go.android.R;
import com.rennovik.go.android.activity.FeedbackActivity;
import com.rennovik.go.android.config.GlideApp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FeedbackSelectAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public FeedbackSelectAdapter() {
        // Starts with only the add tile, so an empty picker still lets the user add an image.
        super(R.layout.item_feedback_select_pic, new ArrayList<>(Arrays.asList("")));
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String url) {

        ImageView ivPic = helper.getView(R.id.iv_picture);
        ImageView ivClose = helper.getView(R.id.iv_close);

        // An empty URL is the add tile: a tap on its picture goes to the child click listener, and
        // its close button is hidden.
        if (TextUtils.isEmpty(url)) {
            ivPic.setImageResource(R.drawable.ic_feedback_add);
            ivClose.setVisibility(View.INVISIBLE);
            helper.addOnClickListener(R.id.iv_picture);
        } else {
            // The DATA strategy keeps the retrieved source data in the disk cache before it is
            // decoded.
            GlideApp.with(mContext)
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(ivPic);
            ivClose.setVisibility(View.VISIBLE);
            // a reused add tile's click must not open the gallery from a picture
            ivPic.setOnClickListener(null);

            helper.addOnClickListener(R.id.iv_close);
        }
    }

    @Override
    public void setNewData(@Nullable List<String> data) {
        // A null list becomes an empty one, which then receives the add tile below.
        if (data == null) {
            data = new ArrayList<>();
        }
        // A list that already starts with the add tile is used as it is, so calling this twice
        // does not add a second add tile.
        if (data.size() > 0 && TextUtils.isEmpty(data.get(0))) {
            super.setNewData(data);
        } else {
            // The empty entry is inserted into the given list itself. Below the limit, two URLs
            // become the add tile followed by the two images; at the limit no add tile is shown.
            if (data.size() < FeedbackActivity.PICTURE_MAX_SIZE) {//最多3张图
                data.add(0, "");
            }
            super.setNewData(data);
        }
    }

    /**
     * Counts non-empty entries only, which leaves out the add tile: ["", a, b] gives 2.
     */
    public int getDataSize() {
        int size = 0;
        List<String> list = getData();
        for (String url : list) {
            if (!TextUtils.isEmpty(url)) {
                size++;
            }
        }
        return size;
    }
}
