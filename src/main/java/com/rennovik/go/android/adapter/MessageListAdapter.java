/*
 * Binds each message to an item_message_list row by showing its time and content text as they
 * come, with no formatting.
 */
package com.rennovik.go.android.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rennovik.go.android.R;
import com.rennovik.go.android.model.Message;

public class MessageListAdapter extends BaseQuickAdapter<Message, BaseViewHolder> {

    public MessageListAdapter() {
        super(R.layout.item_message_list, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, Message item) {
        holder
                .setText(R.id.time, item.getTime())
                .setText(R.id.content, item.getContent());
    }
}
