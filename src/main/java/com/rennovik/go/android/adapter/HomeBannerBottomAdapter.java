/*
 * Renders each Ad as a row from item_home_banner_bottom, showing its title and loading its image
 * from the app's picture prefix joined with the ad's image path.
 */
package com.rennovik.go.android.adapter;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rennovik.go.android.App;
import com.rennovik.go.android.R;
import com.rennovik.go.android.config.GlideApp;
import com.rennovik.go.android.model.Ad;

public class HomeBannerBottomAdapter extends BaseQuickAdapter<Ad, BaseViewHolder> {

    public HomeBannerBottomAdapter() {
        super(R.layout.item_home_banner_bottom, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Ad item) {
        helper.setText(R.id.title, item.getTitle());
        // Glide caches the fetched source data on disk, and dontTransform skips Glide's own
        // cropping so the image view's scale type decides how the picture fits.
        GlideApp.with(mContext).load(App.getInstance().getPicPrefix() + item.getImage())
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .dontTransform()
                .into((AppCompatImageView) helper.getView(R.id.image));
    }
}
