/*
 * Shows a passenger's certificates as a single-choice radio list. Each row shows the type name
 * from StringUtil, the number and, for every type except the ID card, a validity line. A tap
 * checks only the tapped certificate in the data and rebinds every row, the same selection scheme
 * as the accounting list.
 */
package com.rennovik.go.android.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rennovik.go.android.R;
import com.rennovik.go.android.api.APIConstants;
import com.rennovik.go.android.model.Certificate;
import com.rennovik.go.android.util.StringUtil;

public class PassengerCertificateTypeAdapter extends BaseQuickAdapter<Certificate, BaseViewHolder> {

    public PassengerCertificateTypeAdapter() {
        super(R.layout.item_passenger_certificate_type, null);
    }

    @Override
    protected void convert(final BaseViewHolder holder, Certificate item) {
        holder
                .setText(R.id.type, StringUtil.getCertificateName(mContext, item.getType()))
                .setText(R.id.number, item.getNumber());

        AppCompatTextView validity = holder.getView(R.id.validity);
        // ID cards have no validity line; every other type shows its effective time. The
        // view is made visible again explicitly because rows are recycled.
        if (APIConstants.CERTIFICATE_TYPE_ID == item.getType()) {
            validity.setVisibility(View.GONE);
        } else {
            validity.setText(mContext.getString(R.string.credential_validity_label, item.getEffectiveTime()));
            validity.setVisibility(View.VISIBLE);
        }

        AppCompatRadioButton check = holder.getView(R.id.check);
        check.setChecked(item.isChecked());

        // The adapter position is read at click time so a shifted list still checks the right
        // item. A -1 position, given when the row is not yet laid out, matches no item and
        // unchecks all of them.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check(holder.getAdapterPosition());
            }
        });
    }

    /**
     * One pass sets checked only on the matching index and clears the rest, so tapping the
     * already-checked row leaves it checked. The full refresh then redraws every radio button from
     * the data.
     */
    private void check(int position) {
        int count = getItemCount();
        for (int i = 0; i < count; i++) {
            getData().get(i).setChecked(i == position);
        }

        notifyDataSetChanged();
    }
}
