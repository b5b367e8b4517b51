/*
 * Read-only passenger summary for order confirmation. Each row shows the label, name, selected
 * certificate and phone.
 */
package com.rennovik.go.android.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rennovik.go.android.R;
import com.rennovik.go.android.model.Employee;
import com.rennovik.go.android.util.StringUtil;

public class BookPassengerOrderAdapter extends BaseQuickAdapter<Employee, BaseViewHolder> {

    public BookPassengerOrderAdapter() {
        super(R.layout.item_book_passenger_confirm, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Employee item) {
        // The passenger label gets a 1-based number only when more than one passenger is listed;
        // for example, the second of three gets 2, and a lone passenger gets an empty string.
        // selectCertificate must return a certificate, since its type and number are read without
        // a check.
        helper
                .setText(R.id.passenger, mContext.getString(R.string.book_passenger, getItemCount() > 1 ? String.valueOf(helper.getAdapterPosition() + 1) : ""))
                .setText(R.id.name, item.getName())
                .setText(R.id.ID_number, mContext.getString(R.string.book_certificate_number,
                        StringUtil.getCertificateName(mContext, item.selectCertificate().getType()),
                        item.selectCertificate().getNumber()))
                .setText(R.id.phone, mContext.getString(R.string.book_phone, item.getPhone()));
    }
}
