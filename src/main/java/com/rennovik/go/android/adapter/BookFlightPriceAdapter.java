/*
 * Lists the fares of one flight and lets them be narrowed to a single cabin class. mOriginalData
 * holds the full list and mData the rows shown. SearchFilter copies the full list under mLock and
 * keeps fares whose cabin class equals the constraint. publishResults then swaps mData and
 * redraws. onBindViewHolder fills each row and passes row and rule taps to an optional
 * OnItemClickLister. The context comes from the first parent seen in onCreateViewHolder, which
 * always runs before any bind.
 */
package com.rennovik.go.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.rennovik.go.android.App;
import com.rennovik.go.android.R;
import com.rennovik.go.android.config.GlideApp;
import com.rennovik.go.android.model.FlightPrice;
import com.rennovik.go.android.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class BookFlightPriceAdapter extends RecyclerView.Adapter<BookFlightPriceAdapter.ViewHolder> implements Filterable {
    /**
     * Full fare list and the source for every filter pass. The constructor stores the caller's
     * list object itself, not a copy.
     */
    private List<FlightPrice> mOriginalData = new ArrayList<>();
    /**
     * Rows currently displayed. It is the same list as mOriginalData until a filter result
     * replaces it with a new list.
     */
    private List<FlightPrice> mData = new ArrayList<>();
    /**
     * Guards the copy of mOriginalData in performFiltering, which Filter runs on a worker thread.
     */
    private final Object mLock = new Object();

    private Context mContext;
    private OnItemClickLister mOnItemClickLister;
    private SearchFilter mFilter;

    public BookFlightPriceAdapter(List<FlightPrice> data) {
        mOriginalData = data;
        // Both fields point to one list, so nothing is hidden until getFilter().filter is called.
        mData = mOriginalData;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Captured once and reused for Glide and string lookups in every later bind.
        if (mContext == null) {
            mContext = parent.getContext();
        }

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_book_flight_price, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final FlightPrice item = mData.get(position);

        GlideApp.with(mContext)
                .load(App.getInstance().getPicPrefix() + item.getSupplierIconUrl())
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .dontTransform()
                .into(holder.mIcon);

        holder.mPrice.setText(StringUtil.formatPrice(mContext, item.getTicketPrice()));
        // Full-fare tickets show only the cabin class; others also show the discount value as
        // text.
        holder.mCabinDiscount.setText(item.isFullPrice() ?
                mContext.getString(R.string.book_cabin_discount_full, item.getCabinClass()) :
                mContext.getString(R.string.book_cabin_discount, item.getCabinClass(), String.valueOf(item.getDiscount())));
        holder.mTicketRule.setText("退改签费用");

        holder.mProtocolPrice.setVisibility(item.isProtocolPrice() ? View.VISIBLE : View.GONE);

        // With enough seats the normal book background is used and the remaining count is hidden.
        // Otherwise the warning background is used and the seat count is shown. Both branches set
        // both views because holders are reused for other fares.
        if (item.isSeatSufficient()) {
            holder.mBook.setBackgroundResource(R.drawable.btn_book);
            holder.mRemaining.setVisibility(View.GONE);
        } else {
            holder.mBook.setBackgroundResource(R.drawable.btn_book_few);
            holder.mRemaining.setText(mContext.getString(R.string.book_seat_few, item.getSeatNum()));
            holder.mRemaining.setVisibility(View.VISIBLE);
        }

        // Listeners are recreated on every bind so they capture this row's fare. With no listener
        // set, taps are ignored.
        holder.mItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickLister != null) {
                    mOnItemClickLister.onItemClick(item);
                }
            }
        });

        holder.mTicketRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickLister != null) {
                    mOnItemClickLister.onRuleClick(item);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * mItem is the row root cast to ConstraintLayout, so the item layout's root must be one. The
     * annotated fields are filled by ButterKnife.bind through
     * BookFlightPriceAdapter$ViewHolder_ViewBinding.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout mItem;
        @BindView(R.id.price)
        AppCompatTextView mPrice;
        @BindView(R.id.protocol_price)
        AppCompatTextView mProtocolPrice;
        @BindView(R.id.icon)
        AppCompatImageView mIcon;
        @BindView(R.id.cabin_discount)
        AppCompatTextView mCabinDiscount;
        @BindView(R.id.ticket_rule)
        AppCompatTextView mTicketRule;
        @BindView(R.id.book)
        LinearLayout mBook;
        @BindView(R.id.remaining)
        AppCompatTextView mRemaining;

        ViewHolder(View view) {
            super(view);
            mItem = (ConstraintLayout) view;
            ButterKnife.bind(ViewHolder.this, view);
        }
    }

    @Override
    public Filter getFilter() {
        // Created on first request and then reused, so every filter call goes through one
        // SearchFilter.
        if (mFilter == null) {
            mFilter = new SearchFilter();
        }
        return mFilter;
    }

    public void setOnItemClickLister(OnItemClickLister onItemClickLister) {
        this.mOnItemClickLister = onItemClickLister;
    }

    private class SearchFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // A null or empty constraint skips matching and returns a copy of the full list, which
            // clears any earlier filter.
            if (constraint != null && constraint.length() != 0) {
                ArrayList<FlightPrice> values;
                synchronized (mLock) {
                    values = new ArrayList<>(mOriginalData);
                }

                final int count = values.size();
                final ArrayList<FlightPrice> newValues = new ArrayList<>();

                for (int i = 0; i < count; i++) {
                    final FlightPrice value = values.get(i);
                    String valueText = value.getCabinClass();

                    // Keep only prices whose cabin class equals the constraint
                    if (valueText.equals(constraint)) {
                        newValues.add(value);
                    }
                }

                // The result list is new each run, so later changes to mOriginalData do not alter
                // what is displayed.
                results.values = newValues;
                results.count = newValues.size();
            } else {
                ArrayList<FlightPrice> list;
                synchronized (mLock) {
                    list = new ArrayList<>(mOriginalData);
                }
                results.values = list;
                results.count = list.size();
            }
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Replaces the shown rows with the filter result. Both branches redraw, so an empty
            // result shows an empty list.
            mData = (List<FlightPrice>) results.values;
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * onItemClick fires for the whole row and onRuleClick for the rule label, each with the fare
     * bound to that row.
     */
    public interface OnItemClickLister {
        void onItemClick(FlightPrice item);
        void onRuleClick(FlightPrice item);
    }
}
