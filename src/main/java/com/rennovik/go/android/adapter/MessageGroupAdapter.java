/*
 * Binds each message group to an item_message_group row. It loads the group icon from the app's
 * picture prefix plus the item's icon path, fills in the title and content, and shows the unread
 * marker from the item's type and time.
 */
package com.rennovik.go.android.adapter;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rennovik.go.android.App;
import com.rennovik.go.android.R;
import com.rennovik.go.android.config.GlideApp;
import com.rennovik.go.android.model.MessageGroup;
import com.rennovik.go.android.util.MessageUtil;

public class MessageGroupAdapter extends BaseQuickAdapter<MessageGroup, BaseViewHolder> {

    public MessageGroupAdapter() {
        super(R.layout.item_message_group, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, MessageGroup item) {
        // The icon path from the item is relative, so the app-wide picture prefix is prepended.
        // DATA caches the downloaded source bytes on disk, and dontTransform keeps Glide from
        // scaling or cropping the image before it goes into the view.
        GlideApp.with(mContext)
                .load(App.getInstance().getPicPrefix() + item.getIcon())
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .dontTransform()
                .into((AppCompatImageView) holder.getView(R.id.icon));

        holder
                .setText(R.id.title, item.getTitle())
                .setText(R.id.content, item.getContent())
                .setVisible(R.id.message_unread, MessageUtil.isUnRead(mContext, item.getType(), item.getTime()));
    }
}
