/*
 * Fills each item_schedule row with a status, a name, an order number, a submitter and a submit
 * time. The last three are formatted through string resources. All five texts are fixed literals.
 */
package com.rennovik.go.android.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rennovik.go.android.R;
import com.rennovik.go.android.model.Schedule;

public class ScheduleAdapter extends BaseQuickAdapter<Schedule, BaseViewHolder> {

    public ScheduleAdapter() {
        super(R.layout.item_schedule, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, Schedule item) {
        // The schedule_* resources take the literal as their format argument, so only that
        // argument changes between them.
        holder
                .setText(R.id.status, "待审批")
                .setText(R.id.name, "预定申请")
                .setText(R.id.order_number, mContext.getString(R.string.schedule_order_number, "SL5451515652"))
                .setText(R.id.submitter, mContext.getString(R.string.schedule_submitter, "张三"))
                .setText(R.id.submit_time, mContext.getString(R.string.schedule_submit_time, "2019-10-01"));
    }
}
