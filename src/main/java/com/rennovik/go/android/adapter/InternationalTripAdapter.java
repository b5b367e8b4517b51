/*
 * Lists the legs of one international plan, one row per leg from item_international_trip, with its
 * views bound by ButterKnife. InternationalPlanAdapter creates one of these per plan row, passes
 * the leg list through setData and sets the rule listener on every bind. Tapping a leg's
 * ticket-rule view reports that leg back.
 */
package com.rennovik.go.android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.rennovik.go.android.App;
import com.rennovik.go.android.R;
import com.rennovik.go.android.config.GlideApp;
import com.rennovik.go.android.model.InternationalPlan;
import com.rennovik.go.android.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class InternationalTripAdapter extends RecyclerView.Adapter<InternationalTripAdapter.ViewHolder> {

    /**
     * Captured from the first parent in onCreateViewHolder and used during binding for strings and
     * Glide.
     */
    private Context mContext;
    /**
     * Holds the list passed to setData itself, not a copy, so changes the caller makes to it show
     * on the next refresh; it becomes null if setData receives null.
     */
    private List<InternationalPlan> mData = new ArrayList<>();
    private OnRuleClickLister mOnRuleClickLister;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (mContext == null) {
            mContext = parent.getContext();
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_international_trip, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        InternationalPlan item = mData.get(position);
        GlideApp.with(mContext).load(App.getInstance().getPicPrefix() + item.getAirlineIconUrl())
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .dontTransform()
                .into(holder.mIcon);
        // The airline name, flight number and aircraft model fill the book_flight_info format
        // string.
        holder.mFlightInfo.setText(mContext.getString(R.string.book_flight_info, item.getAirlineName(), item.getFlightNo(), item.getAirplaneModel()));
        holder.mOrigin.setText(item.getDepartCityName());
        holder.mDestination.setText(item.getArriveCityName());
        holder.mDepartureTime.setText(item.getDepartDate() + " " + item.getDepartTime());
        holder.mArrivalTime.setText(item.getArriveDate() + " " + item.getArriveTime());
        holder.mFrom.setText(item.getDepartAirportName() + StringUtil.null2Length0(item.getDepartTerminal()));
        holder.mTo.setText(item.getArriveAirportName() + StringUtil.null2Length0(item.getArriveTerminal()));
        // Hidden when the cabin class is null or empty and shown again otherwise; both branches
        // are needed because recycled rows keep their last visibility.
        if (TextUtils.isEmpty(item.getCabinClass())) {
            holder.mCabinClass.setVisibility(View.GONE);
        } else {
            holder.mCabinClass.setText(item.getCabinClass());
            holder.mCabinClass.setVisibility(View.VISIBLE);
        }
        // The listener field is read when the click happens, so a listener set after binding still
        // receives clicks; with none set, the tap does nothing.
        holder.mTicketRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnRuleClickLister != null) {
                    mOnRuleClickLister.onRuleClick(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The null check lets setData(null) empty the list without a crash.
        return mData == null ? 0 : mData.size();
    }

    public void setData(ArrayList<InternationalPlan> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public void setOnRuleClickLister(OnRuleClickLister onRuleClickLister) {
        mOnRuleClickLister = onRuleClickLister;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.icon)
        AppCompatImageView mIcon;
        @BindView(R.id.flight_info)
        AppCompatTextView mFlightInfo;
        @BindView(R.id.origin)
        AppCompatTextView mOrigin;
        @BindView(R.id.destination)
        AppCompatTextView mDestination;
        @BindView(R.id.departure_time)
        AppCompatTextView mDepartureTime;
        @BindView(R.id.arrival_time)
        AppCompatTextView mArrivalTime;
        @BindView(R.id.from)
        AppCompatTextView mFrom;
        @BindView(R.id.to)
        AppCompatTextView mTo;
        @BindView(R.id.ticket_rule)
        AppCompatTextView mTicketRule;
        @BindView(R.id.cabin_class)
        AppCompatTextView mCabinClass;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnRuleClickLister {
        void onRuleClick(InternationalPlan item);
    }
}
