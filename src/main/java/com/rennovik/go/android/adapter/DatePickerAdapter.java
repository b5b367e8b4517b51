/*
 * Lays out a calendar as a mixed list of month header rows and day cells. Headers show the month
 * text. Day cells show the date number, the lunar date and an optional holiday or workday badge,
 * coloured by whether the day can be picked and whether it is selected. Taps on a day's background
 * go to the item child click listener, and padding cells have that listener removed.
 */
package com.rennovik.go.android.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rennovik.go.android.R;
import com.rennovik.go.android.model.LunarDateEntity;

import java.util.List;

public class DatePickerAdapter extends BaseMultiItemQuickAdapter<LunarDateEntity, BaseViewHolder> {

    public DatePickerAdapter(List<LunarDateEntity> list) {
        super(list);
        // 7: month header, 1: day cell
        addItemType(7, R.layout.item_date_picker_month);
        addItemType(1, R.layout.item_date_picker);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, LunarDateEntity item) {
        // Header rows need only the month text, so binding stops here.
        if (helper.getItemViewType() == 7) {
            helper.setText(R.id.tv_month, item.getMonth());
            return;
        }

        TextView tvDate = helper.getView(R.id.tv_date);
        TextView tvLunarDate = helper.getView(R.id.tv_lunar_date);
        TextView tvHoliday = helper.getView(R.id.tv_holiday);

        // A date of 0 is an empty padding cell. Its text is hidden, and the background and click
        // listener a reused view kept from a day are cleared, so it cannot be picked.
        if (item.getDate() == 0) {
            tvDate.setVisibility(View.INVISIBLE);
            tvLunarDate.setVisibility(View.INVISIBLE);
            tvHoliday.setVisibility(View.INVISIBLE);
            helper.setBackgroundColor(R.id.cl_bg, ContextCompat.getColor(mContext, R.color.colorPrimaryDark));
            helper.getView(R.id.cl_bg).setOnClickListener(null);
            return;
        } else {
            // Shown again because a recycled view may have been a padding cell with these views
            // hidden.
            tvDate.setVisibility(View.VISIBLE);
            tvLunarDate.setVisibility(View.VISIBLE);
        }


        // 1: holiday, 2: workday
        switch (item.getType()) {
            case 1:
                tvHoliday.setVisibility(View.VISIBLE);
                tvHoliday.setText(mContext.getString(R.string.picker_holiday));
                tvHoliday.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
                break;
            case 2:
                tvHoliday.setVisibility(View.VISIBLE);
                tvHoliday.setText(mContext.getString(R.string.picker_workday));
                tvHoliday.setTextColor(ContextCompat.getColor(mContext, R.color.textHoliday));
                break;
            default:
                tvHoliday.setVisibility(View.INVISIBLE);
                break;
        }
        // Availability sets the base text colours first, and the selected check below then
        // overrides them, so a selected day shows the selected colours even when it is not valid.
        if (item.isValid()) {
            tvDate.setTextColor(ContextCompat.getColor(mContext, R.color.textColor));
            tvLunarDate.setTextColor(ContextCompat.getColor(mContext, R.color.textColorLight));
        } else {//不可选
            tvDate.setTextColor(ContextCompat.getColor(mContext, R.color.textColorLightGrey));
            tvLunarDate.setTextColor(ContextCompat.getColor(mContext, R.color.colorInactiveLight));
        }
        if (item.isSelect()) {
            tvDate.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimaryDark));
            tvLunarDate.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimaryDark));
            // Every day sets its background in one branch or the other, so a recycled view that
            // was a selected cell loses its highlight when it is rebound as an unselected day.
            helper.setBackgroundRes(R.id.cl_bg, R.drawable.bg_rounded_lunar_today);
        } else {
            helper.setBackgroundColor(R.id.cl_bg, ContextCompat.getColor(mContext, R.color.colorPrimaryDark));
        }
        tvDate.setText(String.valueOf(item.getDate()));
        tvLunarDate.setText(item.getLunarDate());

        // Called on every day bind, so a view reused from a padding cell gets its tap handling
        // back.
        helper.addOnClickListener(R.id.cl_bg);
    }
}
