/*
 * Binds a domestic flight order to an item_order_domestic row. The row shows an order-type
 * heading, route, flight, times, passenger, price and supplier icon. The order state then picks a
 * status label and which of three areas to show: the divider, the action-button strip and the
 * payment strip. Clicks on the seven action ids are registered here but handled by whatever
 * item-child click listener the owner sets on the adapter. Rows are recycled, so each state branch
 * sets these areas' visibility again rather than relying on layout defaults.
 */
package com.rennovik.go.android.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rennovik.go.android.App;
import com.rennovik.go.android.R;
import com.rennovik.go.android.api.APIConstants;
import com.rennovik.go.android.config.GlideApp;
import com.rennovik.go.android.model.Order;
import com.rennovik.go.android.util.StringUtil;

public class OrderDomesticAdapter extends BaseQuickAdapter<Order, BaseViewHolder> {

    public OrderDomesticAdapter() {
        super(R.layout.item_order_domestic, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, Order item) {
        // Order type 2 labels the row as a change and 3 as a refund. Any other value, including
        // unexpected ones, falls back to the purchase label. Each label is formatted with our own
        // order id.
        switch (item.getOrderType()) {
            case 2:
                holder.setText(R.id.type, mContext.getString(R.string.order_type_change, item.getOurOrderId()));
                break;
            case 3:
                holder.setText(R.id.type, mContext.getString(R.string.order_type_refund, item.getOurOrderId()));
                break;
            default:
                holder.setText(R.id.type, mContext.getString(R.string.order_type_purchase, item.getOurOrderId()));
                break;
        }

        // Airline name and flight number are joined with no separator. The departure text joins
        // date and time with one space before going into the format string.
        holder
                .setText(R.id.origin, item.getDepartCityName())
                .setText(R.id.destination, item.getArriveCityName())
                .setText(R.id.flight, item.getAirlineName() + item.getFlightNo())
                .setText(R.id.departure_time, mContext.getString(R.string.order_departure_time, item.getDepartDate() + " " + item.getDepartTime()))
                .setText(R.id.travel_number, mContext.getString(R.string.order_travel_number, item.getTravelId()))
                .setText(R.id.passenger, mContext.getString(R.string.order_passenger_label, item.getTravelEmployeeName()))
                .setText(R.id.price, StringUtil.formatPrice(mContext, item.getTotalPrice()))
                .setVisible(R.id.is_tel_book, item.isTelBook())
                .addOnClickListener(R.id.change)
                .addOnClickListener(R.id.refund)
                .addOnClickListener(R.id.evaluate)
                .addOnClickListener(R.id.reimbursement)
                .addOnClickListener(R.id.invoiced)
                .addOnClickListener(R.id.pay)
                .addOnClickListener(R.id.cancel);

        // The supplier logo path is relative to the app picture prefix. It is cached as source
        // data and left untransformed, the same way as the other icons in these adapters.
        GlideApp.with(mContext)
                .load(App.getInstance().getPicPrefix() + item.getSupplierIconUrl())
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .dontTransform()
                .into((AppCompatImageView) holder.getView(R.id.supplier_icon));

        // These views are looked up once so the state switch below can set the visibility of each
        // area directly.
        View divider = holder.getView(R.id.divider2);

        LinearLayout actionItem = holder.getView(R.id.action_item);

        AppCompatTextView changeBtn = holder.getView(R.id.change);
        AppCompatTextView refundBtn = holder.getView(R.id.refund);
        AppCompatTextView evaluateBtn = holder.getView(R.id.evaluate);
        AppCompatTextView reimbursementBtn = holder.getView(R.id.reimbursement);
        AppCompatTextView invoicedBtn = holder.getView(R.id.invoiced);

        RelativeLayout payItem = holder.getView(R.id.pay_item);

        // Every branch except the default sets the status label. Each in-progress or
        // finished-without-actions state hides the divider, the action strip and the payment
        // strip.
        switch (item.getOrderState()) {
            case APIConstants.ORDER_STATUS_CONFIRMING:
            case APIConstants.ORDER_STATUS_TICKETING:
                holder.setText(R.id.status, R.string.order_status_ticketing);

                divider.setVisibility(View.GONE);
                actionItem.setVisibility(View.GONE);
                payItem.setVisibility(View.GONE);
                break;
            case APIConstants.ORDER_STATUS_CHANGING:
                holder.setText(R.id.status, R.string.order_status_changing);

                divider.setVisibility(View.GONE);
                actionItem.setVisibility(View.GONE);
                payItem.setVisibility(View.GONE);
                break;
            case APIConstants.ORDER_STATUS_REFUNDING:
                holder.setText(R.id.status, R.string.order_status_refunding);

                divider.setVisibility(View.GONE);
                actionItem.setVisibility(View.GONE);
                payItem.setVisibility(View.GONE);
                break;
            // An issued ticket is the only state that offers change and refund. The other three
            // action buttons are hidden so a recycled row cannot show them next to change and
            // refund.
            case APIConstants.ORDER_STATUS_ISSUED:
                holder.setText(R.id.status, R.string.order_status_issued);

                changeBtn.setVisibility(View.VISIBLE);
                refundBtn.setVisibility(View.VISIBLE);
                reimbursementBtn.setVisibility(View.GONE);
                invoicedBtn.setVisibility(View.GONE);
                evaluateBtn.setVisibility(View.GONE);

                divider.setVisibility(View.VISIBLE);
                actionItem.setVisibility(View.VISIBLE);
                payItem.setVisibility(View.GONE);
                break;
            case APIConstants.ORDER_STATUS_CHANGED:
                holder.setText(R.id.status, R.string.order_status_changed);

                divider.setVisibility(View.GONE);
                actionItem.setVisibility(View.GONE);
                payItem.setVisibility(View.GONE);
                break;
            case APIConstants.ORDER_STATUS_REFUNDED:
                holder.setText(R.id.status, R.string.order_status_refunded);

                divider.setVisibility(View.GONE);
                actionItem.setVisibility(View.GONE);
                payItem.setVisibility(View.GONE);
                break;
            case APIConstants.ORDER_STATUS_COMPLETED_USED:
            case APIConstants.ORDER_STATUS_COMPLETED_CHANGED:
            case APIConstants.ORDER_STATUS_COMPLETED_REFUNDED:
                holder.setText(R.id.status, R.string.order_status_completed);

                // Only personally settled orders get post-trip actions. Writing it as
                // constant.equals(value) means a null settlement type compares false and lands in
                // the else branch instead of throwing.
                if (Integer.valueOf(APIConstants.ORDER_SETTLEMENT_TYPE_PERSONAL).equals(item.getSettlementType())) {
                    changeBtn.setVisibility(View.GONE);
                    refundBtn.setVisibility(View.GONE);

                    // Reimbursement and invoiced take turns: once an invoice exists the
                    // reimbursement request is swapped for the invoiced marker.
                    if (item.isInvoiced()) {
                        reimbursementBtn.setVisibility(View.GONE);
                        invoicedBtn.setVisibility(View.VISIBLE);
                    } else {
                        reimbursementBtn.setVisibility(View.VISIBLE);
                        invoicedBtn.setVisibility(View.GONE);
                    }

                    divider.setVisibility(View.VISIBLE);
                    actionItem.setVisibility(View.VISIBLE);
                } else {
                    divider.setVisibility(View.GONE);
                    actionItem.setVisibility(View.GONE);
                }

                payItem.setVisibility(View.GONE);
                break;
            case APIConstants.ORDER_STATUS_CLOSED_ISSUE:
            case APIConstants.ORDER_STATUS_CLOSED_CHANGE:
            case APIConstants.ORDER_STATUS_CLOSED_REFUND:
            case APIConstants.ORDER_STATUS_CLOSED_CANCEL:
                holder.setText(R.id.status, R.string.order_status_closed);

                divider.setVisibility(View.GONE);
                actionItem.setVisibility(View.GONE);
                payItem.setVisibility(View.GONE);
                break;
            // Unpaid is the only state that shows the payment strip. The action strip stays
            // hidden, but the divider is shown to separate the payment strip from the order
            // details.
            case APIConstants.ORDER_STATUS_UNPAID:
                holder.setText(R.id.status, R.string.order_status_unpaid);

                divider.setVisibility(View.VISIBLE);
                actionItem.setVisibility(View.GONE);
                payItem.setVisibility(View.VISIBLE);

                // HH:mm part of the payment limit time, empty when it is missing
                String limitTime = item.getPaymentLimitTime();
                // For a value shaped yyyy-MM-dd HH:mm..., index 11 is the first hour digit and
                // index 16 is the character after the minutes, so substring(11, 16) yields HH:mm.
                // Anything shorter than 16 characters, or null, becomes empty.
                String deadline = limitTime != null && limitTime.length() >= 16 ? limitTime.substring(11, 16) : "";
                if (TextUtils.isEmpty(deadline)) {
                    // The deadline text is cleared rather than left alone, so a recycled row does
                    // not show another order's deadline.
                    holder.setText(R.id.pay_deadline, "");
                } else {
                    SpannableString ss = new SpannableString(mContext.getString(R.string.pay_deadline, deadline));
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.colorAccent));
                    // The accent color covers characters 2 through 6 of the formatted text, five
                    // characters, which matches the length of an HH:mm value. If the pay_deadline
                    // resource puts the time somewhere else, the color lands on other text.
                    ss.setSpan(foregroundColorSpan, 2, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.setText(R.id.pay_deadline, ss);
                }
                break;
            // Unknown states only collapse the three areas. The status label is not written in
            // this branch.
            default:
                divider.setVisibility(View.GONE);
                actionItem.setVisibility(View.GONE);
                payItem.setVisibility(View.GONE);
                break;
        }
    }
}
