/*
 * Shows the passengers chosen for a booking: name, accounting organization and, when one is
 * selected, the certificate. One flag set through setCanAdd shows or hides the action area on
 * every row and redraws the list. update swaps in a changed passenger at the position of the entry
 * with the same code. Taps on modify and change go to the base adapter's child-click listener.
 */
package com.rennovik.go.android.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rennovik.go.android.R;
import com.rennovik.go.android.model.Certificate;
import com.rennovik.go.android.model.Employee;
import com.rennovik.go.android.util.StringUtil;

public class BookPassengerAdapter extends BaseQuickAdapter<Employee, BaseViewHolder> {
    private boolean mIsCanAdd = false;

    public BookPassengerAdapter() {
        super(R.layout.item_book_passenger, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Employee item) {
        // Both branches set both views, so a recycled row never keeps the previous visibility.
        if (mIsCanAdd) {
            helper.getView(R.id.divider_action).setVisibility(View.VISIBLE);
            helper.getView(R.id.action).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.divider_action).setVisibility(View.GONE);
            helper.getView(R.id.action).setVisibility(View.GONE);
        }

        helper
                .setText(R.id.name, item.getName())
                .setText(R.id.accounting, mContext.getString(R.string.book_accounting_label, item.selectOrganization().getFullName()))
                .addOnClickListener(R.id.modify)
                .addOnClickListener(R.id.change);

        // With no certificate selected, the number and its divider are hidden. Otherwise the text
        // joins the certificate type name and its number.
        Certificate certificate = item.selectCertificate();
        View divider = helper.getView(R.id.ID_number_divider);
        AppCompatTextView IDNumber = helper.getView(R.id.ID_number);
        if (certificate == null) {
            divider.setVisibility(View.GONE);
            IDNumber.setVisibility(View.GONE);
        } else {
            IDNumber.setText(mContext.getString(R.string.book_certificate_number,
                    StringUtil.getCertificateName(mContext, item.selectCertificate().getType()),
                    item.selectCertificate().getNumber()));

            divider.setVisibility(View.VISIBLE);
            IDNumber.setVisibility(View.VISIBLE);
        }
    }

    public void setCanAdd(boolean canAdd) {
        mIsCanAdd = canAdd;
        notifyDataSetChanged();
    }

    /**
     * Replaces the first entry whose code equals the employee's code at the same index, so list
     * order is kept. It then redraws and stops. A null employee or no match leaves the list
     * unchanged. The employee's own code must be non-null because it is the receiver of equals.
     */
    public void update(Employee employee) {
        if (employee == null) return;

        int count = getItemCount();
        for (int i = 0; i < count; i++){
            if (employee.getCode().equals(getData().get(i).getCode())) {
                getData().remove(i);
                getData().add(i, employee);

                notifyDataSetChanged();
                return;
            }
        }
    }
}
