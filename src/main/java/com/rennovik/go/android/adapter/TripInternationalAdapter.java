/*
 * Binds an international flight order to an item_trip_international row. It loads the supplier
 * icon, shows departure city, time, date and airport, and rewrites the full route and ticket
 * numbers for display. Only the order-detail button reports clicks, through the adapter's
 * item-child click listener.
 */
package com.rennovik.go.android.adapter;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rennovik.go.android.App;
import com.rennovik.go.android.R;
import com.rennovik.go.android.config.GlideApp;
import com.rennovik.go.android.model.OrderInternational;
import com.rennovik.go.android.util.StringUtil;

public class TripInternationalAdapter extends BaseQuickAdapter<OrderInternational, BaseViewHolder> {

    public TripInternationalAdapter() {
        super(R.layout.item_trip_international, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, OrderInternational item) {
        GlideApp.with(mContext)
                .load(App.getInstance().getPicPrefix() + item.getSupplierIconUrl())
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .dontTransform()
                .into((AppCompatImageView) holder.getView(R.id.supplier_icon));

        holder
                .setText(R.id.departure_city, item.getDepartCityName())
                .setText(R.id.time, item.getDepartTime())
                .setText(R.id.date, item.getDepartDate())
                .setText(R.id.departure_airport, item.getDepartAirportName() + " " + StringUtil.null2Length0(item.getDepartTerminal()))
                .setText(R.id.total_trip, StringUtil.null2Length0(item.getAllRange()).replaceAll("-", " → "))
                .setText(R.id.ticket_number, StringUtil.null2Length0(item.getTicketNo()).replaceAll("/", "\n"))
                .setText(R.id.passenger, mContext.getString(R.string.order_passenger_label, item.getTravelEmployeeName()))
                .addOnClickListener(R.id.view_order_detail);
    }
}
