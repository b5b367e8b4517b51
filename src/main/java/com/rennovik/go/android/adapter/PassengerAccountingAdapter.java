/*
 * Shows organizations as a single-choice radio list. Binding copies each item's checked flag onto
 * its radio button. A tap on any row marks only that item checked in the backing data and redraws
 * the whole list, so the radio state always comes from the model.
 */
package com.rennovik.go.android.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rennovik.go.android.R;
import com.rennovik.go.android.model.Organization;

public class PassengerAccountingAdapter extends BaseQuickAdapter<Organization, BaseViewHolder> {

    public PassengerAccountingAdapter() {
        super(R.layout.item_passenger_accounting, null);
    }

    @Override
    protected void convert(final BaseViewHolder holder, Organization item) {
        holder.setText(R.id.name, item.getFullName());

        AppCompatRadioButton check = holder.getView(R.id.check);
        check.setChecked(item.isChecked());

        // The position is read when the click happens, not captured at bind time, because
        // bind-time positions go stale when items move. If the adapter has no position for the row
        // yet, getAdapterPosition returns -1, and check() then clears every item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check(holder.getAdapterPosition());
            }
        });
    }

    /**
     * Every item is rewritten, not just the old and new selections, so at most one item stays
     * checked. notifyDataSetChanged then rebinds every row so the radio buttons match.
     */
    private void check(int position) {
        int count = getItemCount();
        for (int i = 0; i < count; i++) {
            getData().get(i).setChecked(i == position);
        }

        notifyDataSetChanged();
    }
}
