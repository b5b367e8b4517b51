/*
 * Binds an international itinerary request to an item_order_international row. The row shows the
 * request id, business-trip code, departure date and passenger, then a route that depends on
 * whether the trip is multi-leg. The status chooses the status label and whether the plan button
 * is shown, and also which text that button carries. Both the detail and plan buttons report
 * clicks through the adapter's item-child click listener.
 */
package com.rennovik.go.android.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rennovik.go.android.R;
import com.rennovik.go.android.api.APIConstants;
import com.rennovik.go.android.model.OrderInternational;

public class OrderInternationalAdapter extends BaseQuickAdapter<OrderInternational, BaseViewHolder> {

    public OrderInternationalAdapter() {
        super(R.layout.item_order_international, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, OrderInternational item) {
        holder
                .setText(
                        R.id.type,
                        mContext.getString(R.string.order_international_itinerary, item.getDemandId())
                )
                .setText(
                        R.id.trip_number,
                        mContext.getString(R.string.book_business_number, TextUtils.isEmpty(item.getTripApplyCode()) ? mContext.getString(R.string.without) : item.getTripApplyCode())
                )
                .setText(R.id.departure_date, mContext.getString(R.string.order_departure_date, item.getDepartDate()))
                .setText(R.id.passenger, mContext.getString(R.string.order_passenger_label, item.getTravelEmployeeName()))
                .addOnClickListener(R.id.view_detail)
                .addOnClickListener(R.id.view_plan);

        // A multi-leg trip has no single origin and destination, so its title goes in the origin
        // slot and the arrow and destination are hidden. The else branch makes them visible again
        // because the row may have been recycled from a multi-leg item.
        if (APIConstants.BOOK_TRIP_TYPE_MULTI == item.getTravelStatus()) {
            holder
                    .setText(R.id.origin, item.getTravelTitle())
                    .setVisible(R.id.direction, false)
                    .setVisible(R.id.destination, false);
        } else {
            holder
                    .setText(R.id.origin, item.getDepartCityName())
                    .setText(R.id.destination, item.getArriveCityName())
                    .setVisible(R.id.direction, true)
                    .setVisible(R.id.destination, true);
        }

        View divider = holder.getView(R.id.divider2);
        AppCompatTextView viewPlanBtn = holder.getView(R.id.view_plan);

        // Each of the four handled statuses sets the label, the divider and the plan button. A
        // status outside these four leaves whatever the row last showed.
        switch (item.getStatus()) {
            case APIConstants.ORDER_INTERNATIONAL_STATUS_TO_RELEASE:
                holder.setText(R.id.status, R.string.order_international_status_to_release);

                divider.setVisibility(View.VISIBLE);
                viewPlanBtn.setVisibility(View.VISIBLE);
                // Before release, the same view_plan button is relabeled as a cancel action. Its
                // view id does not change, so the click handler has to check the item's status to
                // tell cancel from view.
                holder.setText(R.id.view_plan, R.string.order_cancel_plan);
                break;
            case APIConstants.ORDER_INTERNATIONAL_STATUS_TO_CONFIRM:
                holder.setText(R.id.status, R.string.order_international_status_to_confirm);

                divider.setVisibility(View.VISIBLE);
                viewPlanBtn.setVisibility(View.VISIBLE);
                holder.setText(R.id.view_plan, R.string.order_view_plan);
                break;
            case APIConstants.ORDER_INTERNATIONAL_STATUS_CONFIRMED:
                holder.setText(R.id.status, R.string.order_international_status_confirmed);

                divider.setVisibility(View.VISIBLE);
                viewPlanBtn.setVisibility(View.VISIBLE);
                holder.setText(R.id.view_plan, R.string.order_view_plan);
                break;
            case APIConstants.ORDER_INTERNATIONAL_STATUS_CLOSED:
                holder.setText(R.id.status, R.string.order_international_status_closed);

                // A closed request offers no plan action, so both the button and its divider
                // collapse.
                divider.setVisibility(View.GONE);
                viewPlanBtn.setVisibility(View.GONE);
                break;
        }
    }
}
