/*
 * Binds business-trip records into rows of item_book_business_trip. convert first turns the
 * numeric trip status into a localized approval label. It then fills the apply code, traveler,
 * destination and date range through formatted string resources. Taps on the child view R.id.view
 * go to the base adapter's child-click listener. The adapter starts with no data until data is
 * handed to the base class.
 */
package com.rennovik.go.android.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rennovik.go.android.R;
import com.rennovik.go.android.model.BusinessTrip;

public class BookBusinessTripAdapter extends BaseQuickAdapter<BusinessTrip, BaseViewHolder>{

    public BookBusinessTripAdapter() {
        super(R.layout.item_book_business_trip, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, BusinessTrip item) {
        // Any status outside 0 to 5 matches no case, so the status view shows blank text instead
        // of failing.
        String status = "";
        switch (item.getTripStats()){
            case 0:
                //0 不同意
                status = mContext.getString(R.string.approval_status_disagree);
                break;
            case 1:
                //1 同意
                status = mContext.getString(R.string.approval_status_consent);
                break;
            case 2:
                //2 未发起
                status = mContext.getString(R.string.approval_status_not_initiate);
                break;
            case 3:
                //3 完成
                status = mContext.getString(R.string.approval_status_finish);
                break;
            case 4:
                //4 发起
                status = mContext.getString(R.string.approval_status_approving);
                break;
            case 5:
                //5 撤销
                status = mContext.getString(R.string.approval_status_revocation);
                break;
        }

        // Start and end are joined as "start - end" before being passed to the time template.
        // addOnClickListener registers only R.id.view, so taps elsewhere in the row do not reach
        // the child-click listener.
        helper.setText(R.id.status, status)
                .setText(R.id.number, mContext.getString(R.string.book_business_number, item.getTripApplyCode()))
                .setText(R.id.traveler, mContext.getString(R.string.book_business_traveler, item.getTripUserName()))
                .setText(R.id.location, mContext.getString(R.string.book_business_location, item.getTripDestination()))
                .setText(R.id.time, mContext.getString(R.string.book_business_time, item.getTripStart() + " - " + item.getTripEnd()))
                .addOnClickListener(R.id.view);
    }

}
