/*
 * Builds, fills and shows bottom-sheet dialogs for flight ticket rules, refund or change reasons,
 * invoice address choice and cabin class filtering. Each method inflates a layout without a
 * parent, binds its views, installs the view with setContentView and shows the dialog. It returns
 * the dialog so the caller can close or reuse it. The list dialogs take an adapter built by the
 * caller, so item handling stays with the caller. The reason dialog reports its result through
 * RefundChangeResultListener.
 */
package com.rennovik.go.android.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rennovik.go.android.R;
import com.rennovik.go.android.adapter.FilterCabinAdapter;
import com.rennovik.go.android.adapter.InvoiceAddressAdapter;
import com.rennovik.go.android.model.RefundChangeReason;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;

public class BottomSheetUtil {

    /**
     * Shows the domestic fare rules. The price goes through StringUtil.formatPrice and the other
     * strings are shown as given.
     */
    public static Dialog showTicketRuleDomestic(final Activity activity, String cabinClass, int ticketPrice,
                                                String changeRule, String refundRule, String endorsementRule) {

        final BottomSheetDialog dialog = new BottomSheetDialog(activity);
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_ticket_rule_domestic, null);

        AppCompatImageButton closeBtn = view.findViewById(R.id.close);
        AppCompatTextView cabinClassTV = view.findViewById(R.id.cabin_class);
        AppCompatTextView ticketPriceTV = view.findViewById(R.id.ticket_price);
        AppCompatTextView changeRuleTV = view.findViewById(R.id.change_rule);
        AppCompatTextView refundRuleTV = view.findViewById(R.id.refund_rule);
        AppCompatTextView endorsementRuleTV = view.findViewById(R.id.endorsement_rule);

        cabinClassTV.setText(cabinClass);
        ticketPriceTV.setText(StringUtil.formatPrice(activity, ticketPrice));
        changeRuleTV.setText(changeRule);
        refundRuleTV.setText(refundRule);
        endorsementRuleTV.setText(endorsementRule);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button dismisses, so this dialog is not meant to be shown again after
                // closing.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        dialog.setContentView(view);
        // The view has the sheet's container as parent only after setContentView. Making that
        // container transparent lets the layout's own background show, and any failure here is
        // logged without stopping the dialog from showing.
        try {
            ((ViewGroup) view.getParent()).setBackgroundResource(android.R.color.transparent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // show() runs last, after the content and background are set, so the sheet first appears
        // in its final form.
        dialog.show();

        return dialog;
    }

    /**
     * Shows the international rules, building the baggage line by formatting baggageCount and then
     * baggageKg into a string resource.
     */
    public static Dialog showTicketRuleInternational(final Activity activity, String ticketRule,
                                                     int baggageCount, String baggageKg, String remark) {

        final BottomSheetDialog dialog = new BottomSheetDialog(activity);
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_ticket_rule_international, null);

        AppCompatImageButton closeBtn = view.findViewById(R.id.close);
        AppCompatTextView ticketRuleTV = view.findViewById(R.id.ticket_rule);
        AppCompatTextView baggageExplainTV = view.findViewById(R.id.baggage_explain);
        AppCompatTextView remarkTV = view.findViewById(R.id.remark);

        ticketRuleTV.setText(ticketRule);
        baggageExplainTV.setText(activity.getString(R.string.book_baggage_explain_format, baggageCount, baggageKg));
        remarkTV.setText(remark);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        dialog.setContentView(view);
        try {
            ((ViewGroup) view.getParent()).setBackgroundResource(android.R.color.transparent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        dialog.show();

        return dialog;
    }

    /**
     * Shows a voluntary/involuntary choice and a reason spinner for a refund or change. reasonList
     * must be non-null, and its order fixes the spinner positions that submit maps back to
     * entries.
     */
    @SuppressWarnings("ConstantConditions")
    public static BottomSheetDialog showRefundChangeReason(final Activity activity, boolean isRefund,
                                                           final ArrayList<RefundChangeReason> reasonList,
                                                           final RefundChangeResultListener listener) {

        // The dialog is final so the click listeners below can capture it.
        final BottomSheetDialog dialog = new BottomSheetDialog(activity);
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_refund_change_reason, null);

        AppCompatTextView titleTV = view.findViewById(R.id.title);
        AppCompatImageButton closeBtn = view.findViewById(R.id.close);
        AppCompatTextView selectTypeLabelTV = view.findViewById(R.id.select_type_label);

        final RadioGroup typeRG = view.findViewById(R.id.type);
        AppCompatRadioButton voluntaryRBtn = view.findViewById(R.id.voluntary);
        AppCompatRadioButton involuntaryRBtn = view.findViewById(R.id.involuntary);
        final AppCompatSpinner selectReasonSpinner = view.findViewById(R.id.select_reason);
        AppCompatTextView tipsTV = view.findViewById(R.id.tips);
        AppCompatButton submitBtn = view.findViewById(R.id.submit);

        String type;

        // isRefund picks the word inserted into the title, the label and both radio texts, and it
        // also picks the tips text.
        if (isRefund) {
            type = activity.getString(R.string.refund);
            tipsTV.setText(R.string.order_refund_tips);
        } else {
            type = activity.getString(R.string.change);
            tipsTV.setText(R.string.order_change_tips);
        }

        titleTV.setText(activity.getString(R.string.order_refund_change_select_type, type));
        selectTypeLabelTV.setText(activity.getString(R.string.order_refund_change_select_type_label, type));
        voluntaryRBtn.setText(activity.getString(R.string.order_refund_change_type_voluntary, type));
        involuntaryRBtn.setText(activity.getString(R.string.order_refund_change_type_involuntary, type));

        ArrayList<String> reasonItems = new ArrayList<>();
        // Spinner items mirror reasonList index for index, which the submit handler relies on when
        // it reads the selected position.
        for (int i = 0; i < reasonList.size(); i++) {
            reasonItems.add(reasonList.get(i).getReason());
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, reasonItems);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        selectReasonSpinner.setAdapter(adapter);

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    // Close and submit hide rather than dismiss, so the returned instance can be
                    // shown again with its current selections.
                    dialog.hide();
                }
            }
        });
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.hide();
                }
                if (listener != null) {
                    // Voluntary reports null. Involuntary, or no radio checked (id -1), reports
                    // the type of the reason at the spinner position. Example: with reasons A and
                    // B and B selected, onTypeSelect receives B's type.
                    if (R.id.voluntary == typeRG.getCheckedRadioButtonId()) {
                        listener.onTypeSelect(null);
                    } else {
                        listener.onTypeSelect(reasonList.get(selectReasonSpinner.getSelectedItemPosition()).getType());
                    }
                }
            }
        });

        dialog.setContentView(view);
        try {
            ((ViewGroup) view.getParent()).setBackgroundResource(android.R.color.transparent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        dialog.show();

        return dialog;
    }

    /**
     * Lists invoice addresses through the given adapter. It has no close button and no transparent
     * background, and the caller keeps the returned dialog to close it.
     */
    public static BottomSheetDialog showAddressSelect(Activity activity, InvoiceAddressAdapter adapter) {
        BottomSheetDialog dialog = new BottomSheetDialog(activity);

        View view = activity.getLayoutInflater().inflate(R.layout.dialog_address_select, null);
        RecyclerView mRecycler = view.findViewById(R.id.list);

        // Fixed size tells RecyclerView that adapter changes do not alter the list's own
        // dimensions.
        mRecycler.setHasFixedSize(true);
        mRecycler.setLayoutManager(new LinearLayoutManager(activity));
        mRecycler.setAdapter(adapter);
        // Divider color, margin and thickness come from resources, and showLastDivider also draws
        // one under the final row.
        mRecycler.addItemDecoration(new HorizontalDividerItemDecoration.Builder(activity)
                .colorResId(R.color.colorDivider)
                .marginResId(R.dimen.DIP_16)
                .sizeResId(R.dimen.DIP_0_5)
                .showLastDivider()
                .build());

        dialog.setContentView(view);
        dialog.show();

        return dialog;
    }

    /**
     * Uses the same list setup as the address picker, but with a different divider margin resource
     * and a close button that hides the dialog.
     */
    public static BottomSheetDialog showCabinClass(Activity activity, FilterCabinAdapter adapter) {

        final BottomSheetDialog dialog = new BottomSheetDialog(activity);
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_cabin_class, null);

        AppCompatImageButton closeBtn = view.findViewById(R.id.close);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.hide();
                }
            }
        });

        RecyclerView mRecycler = view.findViewById(R.id.list);

        mRecycler.setHasFixedSize(true);
        mRecycler.setLayoutManager(new LinearLayoutManager(activity));
        mRecycler.setAdapter(adapter);
        mRecycler.addItemDecoration(new HorizontalDividerItemDecoration.Builder(activity)
                .colorResId(R.color.colorDivider)
                .marginResId(R.dimen.DIP_10)
                .sizeResId(R.dimen.DIP_0_5)
                .showLastDivider()
                .build());

        dialog.setContentView(view);
        dialog.show();

        return dialog;
    }

    /**
     * Receives the result of the refund/change reason dialog: null for a voluntary request,
     * otherwise the chosen reason's type.
     */
    public interface RefundChangeResultListener {
        void onTypeSelect(Integer type);
    }
}
