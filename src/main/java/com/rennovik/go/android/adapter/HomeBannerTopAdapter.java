/*
 * Supplies the pages of a youth banner carousel, one full-size image per Ad. Pages are plain image
 * views built in code rather than inflated from a layout. Binding loads each ad's image through
 * Glide with a fallback drawable, using the Context captured when the first page was created.
 */
package com.rennovik.go.android.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.rennovik.go.android.App;
import com.rennovik.go.android.R;
import com.rennovik.go.android.config.GlideApp;
import com.rennovik.go.android.model.Ad;
import com.youth.banner.adapter.BannerAdapter;

public class HomeBannerTopAdapter extends BannerAdapter<Ad, HomeBannerTopAdapter.ViewHolder> {

    /**
     * Taken from the first parent seen in onCreateHolder; onBindView relies on it, which holds
     * because a holder is always created before it is bound.
     */
    private Context mContext;

    public HomeBannerTopAdapter() {
            super(null);
        }

    @Override
    public ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        if (mContext == null) {
            mContext = parent.getContext();
        }
        AppCompatImageView imageView = new AppCompatImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Cropping comes only from this scale type, since onBindView tells Glide not to transform
        // the image.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ViewHolder(imageView);
    }

    @Override
    public void onBindView(ViewHolder holder, Ad data, int position, int size) {
        GlideApp.with(mContext).load(App.getInstance().getPicPrefix() + data.getImage())
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .placeholder(R.drawable.banner_home)
                .error(R.drawable.banner_home)
                .dontTransform()
                .into(holder.imageView);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        AppCompatImageView imageView;

        public ViewHolder(AppCompatImageView itemView) {
            super(itemView);
            this.imageView = itemView;
        }
    }
}
