/*
 * Shows flight search results and keeps them in a chosen order. setNewData gives each flight its
 * position in the incoming list as an index and calls generateSortData. It then sorts with Sort,
 * and the index is the tiebreak for every mode. sort(int) re-sorts the current list in place and
 * redraws it. convert loads the airline icon, shrinks the last character of the price, and shows
 * or hides the meal, protocol-price, day-difference and shared-flight views. The chosen mode is
 * kept, so later data sets arrive already sorted the same way.
 */
package com.rennovik.go.android.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rennovik.go.android.App;
import com.rennovik.go.android.R;
import com.rennovik.go.android.config.GlideApp;
import com.rennovik.go.android.model.Flight;
import com.rennovik.go.android.util.StringUtil;
import com.rennovik.go.android.util.TimeUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BookFlightAdapter extends BaseQuickAdapter<Flight, BaseViewHolder> {
    /**
     * Mode used by both setNewData and sort; DEFAULT keeps the order in which flights were
     * received.
     */
    private int mSortType = Sort.DEFAULT;

    public BookFlightAdapter() {
        super(R.layout.item_book_flight, null);
    }

    /**
     * Comparator whose mode sign gives the direction: 1 and -1 are arrival time ascending and
     * descending, 2 and -2 are price ascending and descending. Every other value, including 0,
     * falls to index order.
     */
    public static class Sort implements Comparator<Flight> {
        public static final int DEFAULT = 0;
        public static final int TIME_DESC = -1;
        public static final int TIME_ASC = 1;
        public static final int PRICE_DESC = -2;
        public static final int PRICE_ASC = 2;

        private int sortType;

        public Sort() {
            this(DEFAULT);
        }

        public Sort(int sortType) {
            this.sortType = sortType;
        }

        @Override
        public int compare(Flight o1, Flight o2) {
            switch (sortType) {
                case TIME_DESC:
                    return timeDesc(o1, o2);
                case TIME_ASC:
                    return timeAsc(o1, o2);
                case PRICE_DESC:
                    return priceDesc(o1, o2);
                case PRICE_ASC:
                    return priceAsc(o1, o2);
                default:
                    return defaultSort(o1, o2);
            }
        }

        /**
         * Orders by the index set in setNewData, which is the position in the list as received.
         * For example, indexes 3 and 5 give -1, and equal indexes give 0.
         */
        private int defaultSort(Flight o1, Flight o2) {
            if (o1.getIndex() < o2.getIndex()) return -1;
            if (o1.getIndex() > o2.getIndex()) return 1;
            return 0;
        }

        /**
         * Compares arrival times with their own compareTo. If either time is null, the pair is
         * ordered by index instead, so a missing time never throws. Equal times also fall back to
         * index.
         */
        private int timeAsc(Flight o1, Flight o2) {
            if (o1.getArrivalTime() == null || o2.getArrivalTime() == null) {
                return defaultSort(o1, o2);
            }
            int result = o1.getArrivalTime().compareTo(o2.getArrivalTime());
            if (result == 0) {
                return defaultSort(o1, o2);
            }

            return result;
        }

        /**
         * Same checks as timeAsc with the operands swapped, so later arrivals come first.
         */
        private int timeDesc(Flight o1, Flight o2) {
            if (o1.getArrivalTime() == null || o2.getArrivalTime() == null) {
                return defaultSort(o1, o2);
            }
            int result = o2.getArrivalTime().compareTo(o1.getArrivalTime());
            if (result == 0) {
                // Equal arrival times keep ascending index order, as in every other mode.
                return defaultSort(o1, o2);
            }

            return result;
        }

        /**
         * Cheaper lowest price first. Two flights at the same price keep the order in which they
         * were received through the index fallback.
         */
        private int priceAsc(Flight o1, Flight o2) {
            if (o1.getLowestPrice() < o2.getLowestPrice()) return -1;
            if (o1.getLowestPrice() > o2.getLowestPrice()) return 1;

            return defaultSort(o1, o2);
        }

        /**
         * Dearest lowest price first, with the same index tiebreak on equal prices.
         */
        private int priceDesc(Flight o1, Flight o2) {
            if (o1.getLowestPrice() > o2.getLowestPrice()) return -1;
            if (o1.getLowestPrice() < o2.getLowestPrice()) return 1;

            return defaultSort(o1, o2);
        }
    }

    @Override
    protected void convert(final BaseViewHolder holder, final Flight item) {
        // The icon URL is the app-wide picture prefix followed by the flight's icon path. DATA
        // caches the fetched source on disk, and dontTransform skips Glide's resizing
        // transformations.
        GlideApp.with(mContext)
                .load(App.getInstance().getPicPrefix() + item.getAirlineIconUrl())
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .dontTransform()
                .into((AppCompatImageView) holder.getView(R.id.icon));

        SpannableString priceSS = new SpannableString(mContext.getString(R.string.book_lowest_price, StringUtil.formatPrice(mContext, item.getLowestPrice())));
        // Scales only the final character of the formatted price text to 60 percent. For a text of
        // length 6, the span covers index 5 to 6.
        priceSS.setSpan(new RelativeSizeSpan(0.6f), priceSS.length() - 1, priceSS.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        holder
                .setText(R.id.start_time, item.getDepartTime())
                .setText(R.id.end_time, item.getArriveTime())
                .setText(R.id.fly_time, item.getFlyTimeStopover())
                .setText(R.id.from, item.getDepartAirportName() + StringUtil.null2Length0(item.getDepartTerminal()))
                .setText(R.id.to, item.getArriveAirportName() + StringUtil.null2Length0(item.getArriveTerminal()))
                .setText(R.id.flight, item.getAirlineName() + item.getFlightNo())
                .setText(R.id.price, priceSS)
                .setVisible(R.id.meal, item.isHaveMeal())
                .setVisible(R.id.protocol_price, item.getLowestPriceIsProtocol());

        // Counts the days between the departure and arrival dates, both parsed with the yyyy-MM-dd
        // pattern. A positive result shows the day-difference label with that count. Any other
        // result hides it, which also resets a row recycled from a flight that had the label.
        int differentDay = TimeUtil.differentDays(TimeUtil.string2Date(item.getDepartDate(), TimeUtil.DF_yyyy_MM_dd),
                TimeUtil.string2Date(item.getArriveDate(), TimeUtil.DF_yyyy_MM_dd));
        if (differentDay > 0) {
            holder.setText(R.id.different_day, mContext.getString(R.string.order_different_day, differentDay))
                    .setVisible(R.id.different_day, true);
        } else {
            holder.setVisible(R.id.different_day, false);
        }

        AppCompatTextView share = holder.getView(R.id.share);
        AppCompatTextView actualCarrier = holder.getView(R.id.actual_carrier);
        // A shared flight shows the share tag and an actual-carrier line. That line is the
        // operating airline name, empty when null, followed by its flight number. Otherwise both
        // views are hidden.
        if (item.isShareFlight()) {
            share.setVisibility(View.VISIBLE);
            actualCarrier.setText(mContext.getString(R.string.book_actual_carrier, StringUtil.null2Length0(item.getShareAirlineName()) + item.getShareFlightNo()));
            actualCarrier.setVisibility(View.VISIBLE);
        } else {
            share.setVisibility(View.GONE);
            actualCarrier.setVisibility(View.GONE);
        }
    }

    /**
     * Each flight gets index equal to its position, then generateSortData, and only then is the
     * list sorted in the current mode. The index must be set before sorting because every
     * comparison falls back to it. Null or empty input skips this and goes straight to the base
     * adapter.
     */
    @Override
    public void setNewData(@Nullable List<Flight> data) {
        int size = data == null ? 0 : data.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                data.get(i).setIndex(i);
                data.get(i).generateSortData();
            }

            Collections.sort(data, new Sort(mSortType));
        }

        super.setNewData(data);
    }

    /**
     * Sorts the adapter's own list in place and redraws every row. Indexes are not reassigned, so
     * switching back to DEFAULT restores the order from the last setNewData.
     */
    public void sort(int sortType) {
        mSortType = sortType;

        Collections.sort(getData(), new Sort(mSortType));

        notifyDataSetChanged();
    }
}
