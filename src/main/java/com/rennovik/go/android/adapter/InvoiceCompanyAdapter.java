/*
 * Shows invoice companies, each row with the company name and a nested list of its invoice
 * addresses. The nested list uses a read-only InvoiceAddressAdapter, so its rows have no radio
 * marker and do not respond to taps.
 */
package com.rennovik.go.android.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rennovik.go.android.R;
import com.rennovik.go.android.model.InvoiceCompany;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

public class InvoiceCompanyAdapter extends BaseQuickAdapter<InvoiceCompany, BaseViewHolder> {

    public InvoiceCompanyAdapter() {
        super(R.layout.item_invoice_company, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, InvoiceCompany item) {
        helper.setText(R.id.company, item.getCompanyName());
        RecyclerView addressList = helper.getView(R.id.address_list);
        // A recycled row keeps its nested adapter and divider, so this setup runs once per row
        // view and later binds only swap the address list.
        InvoiceAddressAdapter addressAdapter = (InvoiceAddressAdapter) addressList.getAdapter();
        if (addressAdapter == null) {
            addressList.setHasFixedSize(true);
            addressList.setLayoutManager(new LinearLayoutManager(mContext));
            addressAdapter = new InvoiceAddressAdapter();
            addressList.setAdapter(addressAdapter);
            addressList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                    .colorResId(R.color.colorDivider).sizeResId(R.dimen.DIP_0_5).build());
        }
        // The nested adapter holds this company's list directly and redraws on each bind.
        addressAdapter.setData(item.getInvoiceAddressList());
    }
}
