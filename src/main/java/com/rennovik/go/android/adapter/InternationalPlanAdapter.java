/*
 * Shows international flight plans, where each list item is one plan made of an ordered list of
 * flight legs. The header row summarises the plan from its first and last legs. A nested
 * InternationalTripAdapter inside the row lists every leg and forwards ticket-rule clicks to the
 * listener set here. Rows expand or collapse on tap; the state is kept per adapter position and
 * the whole list is redrawn. When built with a confirmed plan id, the confirm button becomes a
 * read-only label instead of a clickable action.
 */
package com.rennovik.go.android.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rennovik.go.android.App;
import com.rennovik.go.android.R;
import com.rennovik.go.android.config.GlideApp;
import com.rennovik.go.android.model.InternationalPlan;
import com.rennovik.go.android.util.StringUtil;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;

public class InternationalPlanAdapter extends BaseQuickAdapter<ArrayList<InternationalPlan>, BaseViewHolder> {

    /**
     * Maps adapter position to expanded state, and positions never stored read as collapsed. Keys
     * are positions, not plan ids, so the state stays with the slot if the data is replaced or
     * reordered.
     */
    private SparseBooleanArray mExpandArray = new SparseBooleanArray();
    /**
     * Empty or null means selection mode, where the confirm button is clickable; otherwise it
     * holds the id of the plan already confirmed.
     */
    private String mConfirmPlanId;
    private InternationalTripAdapter.OnRuleClickLister mOnRuleClickLister;

    public InternationalPlanAdapter() {
        super(R.layout.item_international_plan, null);
    }

    public InternationalPlanAdapter(String confirmPlanId) {
        super(R.layout.item_international_plan, null);
        mConfirmPlanId = confirmPlanId;
    }

    @Override
    protected void convert(BaseViewHolder helper, ArrayList<InternationalPlan> item) {
        GlideApp.with(mContext).load(App.getInstance().getPicPrefix() + getSupplierIconUrl(item))
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .dontTransform()
                .into((AppCompatImageView) helper.getView(R.id.supplier_icon));
        // Each helper reads the first leg for departure-side values and the last leg for
        // arrival-side values, catching any exception so an empty list yields 0 or an empty string
        // instead of a crash. For a three-leg plan A→B, B→C, C→D, origin is A from leg 0 and
        // destination is D from leg 2.
        helper.setText(R.id.name, mContext.getString(R.string.international_plan, getPlanNum(item)))
                .setText(R.id.origin, getOrigin(item))
                .setText(R.id.destination, getDestination(item))
                .setText(R.id.departure_date, getDepartDate(item))
                .setText(R.id.arrival_date, getArriveDate(item))
                .setText(R.id.trip_info, getTripInfo(item))
                .setText(R.id.price, StringUtil.formatPrice(mContext, getPrice(item)));
        AppCompatTextView confirmBtn = helper.getView(R.id.confirm);
        // In selection mode the tap is reported through the base adapter's child-click listener.
        // In confirmed mode no click is registered, and the button is restyled as flat
        // accent-coloured text that shows the confirmed string only on the matching plan.
        if (TextUtils.isEmpty(mConfirmPlanId)) {
            helper.addOnClickListener(R.id.confirm);
        } else {
            confirmBtn.setBackgroundColor(Color.TRANSPARENT);
            confirmBtn.setPadding(0, 0, 0, 0);
            confirmBtn.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
            confirmBtn.setText(isConfirmPlan(item) ? mContext.getString(R.string.confirmed) : "");
        }
        RecyclerView tripList = helper.getView(R.id.trip_list);
        // Recycled row views keep their nested adapter, so this setup, including the divider
        // decoration, runs once per view; adding the decoration on every bind would stack
        // dividers.
        InternationalTripAdapter tripAdapter = (InternationalTripAdapter) tripList.getAdapter();
        if (tripAdapter == null) {
            tripList.setHasFixedSize(true);
            tripList.setLayoutManager(new LinearLayoutManager(mContext));
            tripAdapter = new InternationalTripAdapter();
            tripList.setAdapter(tripAdapter);
            tripList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                    .colorResId(R.color.colorDividerDark).build());
        }
        // Reapplied on each bind, so a listener set after rows exist reaches them the next time
        // they rebind.
        tripAdapter.setData(item);
        tripAdapter.setOnRuleClickLister(mOnRuleClickLister);
        AppCompatTextView expand = helper.getView(R.id.expand);
        AppCompatTextView collapse = helper.getView(R.id.collapse);
        // Visibility is read from the map by the holder's current adapter position, and all three
        // views are set in both branches because recycled rows keep their last visibility.
        if (mExpandArray.get(helper.getAdapterPosition(), false)) {
            expand.setVisibility(View.GONE);
            tripList.setVisibility(View.VISIBLE);
            collapse.setVisibility(View.VISIBLE);
        } else {
            expand.setVisibility(View.VISIBLE);
            tripList.setVisibility(View.GONE);
            collapse.setVisibility(View.GONE);
        }
        expand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, not captured at bind time; all rows
                // are then redrawn so the tapped row rebinds with its new visibility.
                mExpandArray.put(helper.getAdapterPosition(), true);
                notifyDataSetChanged();
            }
        });
        collapse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mExpandArray.put(helper.getAdapterPosition(), false);
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Plan number from leg 0; 0 when the list is empty.
     */
    private int getPlanNum(ArrayList<InternationalPlan> item) {
        int num = 0;
        try {
            num = item.get(0).getPlanNum();
        } catch (Exception ignored) {
        }
        return num;
    }

    private String getSupplierIconUrl(ArrayList<InternationalPlan> item) {
        String url = "";
        try {
            url = item.get(0).getSupplierIconUrl();
        } catch (Exception ignored) {
        }
        return url;
    }

    private String getOrigin(ArrayList<InternationalPlan> item) {
        String origin = "";
        try {
            origin = item.get(0).getDepartCityName();
        } catch (Exception ignored) {
        }
        return origin;
    }

    private String getDestination(ArrayList<InternationalPlan> item) {
        String destination = "";
        try {
            destination = item.get(item.size() - 1).getArriveCityName();
        } catch (Exception ignored) {
        }
        return destination;
    }

    private String getDepartDate(ArrayList<InternationalPlan> item) {
        String date = "";
        try {
            date = item.get(0).getDepartDate();
        } catch (Exception ignored) {
        }
        return date;
    }

    private String getArriveDate(ArrayList<InternationalPlan> item) {
        String date = "";
        try {
            date = item.get(item.size() - 1).getArriveDate();
        } catch (Exception ignored) {
        }
        return date;
    }

    private String getTripInfo(ArrayList<InternationalPlan> item) {
        String info = "";
        try {
            // Passes the leg count and leg 0's total flight time to the format string; for
            // example, a two-leg plan passes 2 and leg 0's total fly time.
            info = mContext.getString(R.string.international_plan_info, item.size(), item.get(0).getTotalFlyTime());
        } catch (Exception ignored) {
        }
        return info;
    }

    /**
     * The total ticket price is taken from leg 0 as an int and later formatted by
     * StringUtil.formatPrice; it is 0 when the list is empty.
     */
    private int getPrice(ArrayList<InternationalPlan> item) {
        int price = 0;
        try {
            price = item.get(0).getTotalTicketPrice();
        } catch (Exception ignored) {
        }
        return price;
    }

    /**
     * Compares the configured id with leg 0's plan id; the result is false in selection mode or
     * when the list is empty.
     */
    private boolean isConfirmPlan(ArrayList<InternationalPlan> item) {
        boolean confirmed = false;
        try {
            if (!TextUtils.isEmpty(mConfirmPlanId) && mConfirmPlanId.equals(item.get(0).getPlanId())) {
                confirmed = true;
            }
        } catch (Exception ignored) {
        }
        return confirmed;
    }

    /**
     * Rows already bound pick up a new listener only when they next rebind.
     */
    public void setOnRuleClickLister(InternationalTripAdapter.OnRuleClickLister onRuleClickLister) {
        mOnRuleClickLister = onRuleClickLister;
    }
}
