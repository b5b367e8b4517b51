/*
 * Binds a domestic flight order to an item_trip_domestic row laid out as a trip card. It loads the
 * airline and supplier icons, fills in the route, times, airports with terminals, flight, cabin
 * and meal, and passenger. It then compares the departure and arrival dates to show a day-offset
 * badge for flights that land on a later day. Only the order-detail button reports clicks, through
 * the adapter's item-child click listener.
 */
package com.rennovik.go.android.adapter;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rennovik.go.android.App;
import com.rennovik.go.android.R;
import com.rennovik.go.android.config.GlideApp;
import com.rennovik.go.android.model.Order;
import com.rennovik.go.android.util.StringUtil;
import com.rennovik.go.android.util.TimeUtil;

public class TripDomesticAdapter extends BaseQuickAdapter<Order, BaseViewHolder> {

    public TripDomesticAdapter() {
        super(R.layout.item_trip_domestic, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, Order item) {
        // Both icons use paths relative to the app picture prefix and the same Glide settings:
        // source data cached on disk, no transformation.
        GlideApp.with(mContext)
                .load(App.getInstance().getPicPrefix() + item.getAirlineIconUrl())
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .dontTransform()
                .into((AppCompatImageView) holder.getView(R.id.icon));

        GlideApp.with(mContext)
                .load(App.getInstance().getPicPrefix() + item.getSupplierIconUrl())
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .dontTransform()
                .into((AppCompatImageView) holder.getView(R.id.supplier_icon));

        // The route label joins the two city names with a hyphen. The terminal text is appended
        // straight after the airport name with no space.
        holder
                .setText(R.id.airline, item.getDepartCityName() + "-" + item.getArriveCityName())
                .setText(R.id.date, item.getDepartDate())
                .setText(R.id.start_time, item.getDepartTime())
                .setText(R.id.end_time, item.getArriveTime())
                .setText(R.id.fly_time, item.getFlyTime())
                .setText(
                        R.id.from,
                        item.getDepartAirportName() + StringUtil.null2Length0(item.getDepartTerminal())
                )
                .setText(
                        R.id.to,
                        item.getArriveAirportName() + StringUtil.null2Length0(item.getArriveTerminal())
                )
                .setText(R.id.flight_info, item.getAirlineName() + item.getFlightNo())
                .setText(
                        R.id.cabin_meal,
                        item.getCabinClass() + " | " + mContext.getString(item.isHaveMeal() ? R.string.book_have_meal : R.string.book_no_meal)
                )
                .setText(R.id.passenger, mContext.getString(R.string.order_passenger_label, item.getTravelEmployeeName()))
                .addOnClickListener(R.id.view_order_detail);

        // Both dates are parsed with the yyyy-MM-dd pattern and TimeUtil counts the days between
        // them. For example, if arrival is one calendar day after departure the result is 1 and
        // the badge is formatted with 1.
        int differentDay = TimeUtil.differentDays(
                TimeUtil.string2Date(item.getDepartDate(), TimeUtil.DF_yyyy_MM_dd),
                TimeUtil.string2Date(item.getArriveDate(), TimeUtil.DF_yyyy_MM_dd)
        );
        // Only a positive difference shows the badge. Zero or less hides it, which also clears a
        // badge left over from a recycled row.
        if (differentDay > 0) {
            holder
                    .setText(R.id.different_day, mContext.getString(R.string.order_different_day, differentDay))
                    .setVisible(R.id.different_day, true);
        } else {
            holder.setVisible(R.id.different_day, false);
        }
    }
}
