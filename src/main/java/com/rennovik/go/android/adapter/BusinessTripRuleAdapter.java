/*
 * Renders one card per business trip rule. Each card shows the company name, then the same four
 * lines for the domestic policy and for the international policy: top cabin grades, booking time
 * limit, how many days ahead a booking must be made, and a remark.
 */
package com.rennovik.go.android.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rennovik.go.android.R;
import com.rennovik.go.android.model.BusinessTripRule;
import com.rennovik.go.android.util.StringUtil;

public class BusinessTripRuleAdapter extends BaseQuickAdapter<BusinessTripRule, BaseViewHolder> {

    public BusinessTripRuleAdapter() {
        super(R.layout.item_business_trip_rule, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, BusinessTripRule item) {
        // Each line fills a format string with one field, and cabin grades go through
        // StringUtil.getTripRuleCabin to become display text. The advance-booking value shows the
        // day count followed by 天 (day) when it is positive, so 3 becomes "3天"; for 0 or less it
        // shows 不限 (no limit). A null or empty remark shows the without string. Both nested rules
        // are read directly, so every item must carry non-null domestic and international rules.
        helper.setText(R.id.organization, mContext.getString(R.string.business_trip_rule_organization, item.getCompanyName()))
                .setText(R.id.cabin_domestic, mContext.getString(R.string.business_trip_rule_cabin,
                        StringUtil.getTripRuleCabin(mContext, item.getDomesticTripRule().getTopGrades())))
                .setText(R.id.longest_period_domestic, mContext.getString(R.string.business_trip_rule_longest_period, item.getDomesticTripRule().getBookTimeLimit()))
                .setText(R.id.advance_book_domestic, mContext.getString(R.string.business_trip_rule_advance_book, item.getDomesticTripRule().getEarlyBook() > 0 ?
                        item.getDomesticTripRule().getEarlyBook() + "天" : "不限"))
                .setText(R.id.remark_domestic, mContext.getString(R.string.business_trip_rule_remark, TextUtils.isEmpty(item.getDomesticTripRule().getPolicyRemark()) ?
                        mContext.getString(R.string.without) : item.getDomesticTripRule().getPolicyRemark()))
                .setText(R.id.cabin_international, mContext.getString(R.string.business_trip_rule_cabin,
                        StringUtil.getTripRuleCabin(mContext, item.getInternationalTripRule().getTopGrades())))
                .setText(R.id.longest_period_international, mContext.getString(R.string.business_trip_rule_longest_period, item.getInternationalTripRule().getBookTimeLimit()))
                .setText(R.id.advance_book_international, mContext.getString(R.string.business_trip_rule_advance_book, item.getInternationalTripRule().getEarlyBook() > 0 ?
                        item.getInternationalTripRule().getEarlyBook() + "天" : "不限"))
                .setText(R.id.remark_international, mContext.getString(R.string.business_trip_rule_remark, TextUtils.isEmpty(item.getInternationalTripRule().getPolicyRemark()) ?
                        mContext.getString(R.string.without) : item.getInternationalTripRule().getPolicyRemark()));
    }
}
