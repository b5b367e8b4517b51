/*
 * Binds OrderDetailActivity's views for ButterKnife. The constructor finds each view by id under a
 * root view, casts it, stores it in the activity's field and attaches click handlers to five
 * views. All five handlers call the same target.onViewClicked, so that method has to tell the
 * views apart by id. The clickable views are also kept here so unbind can strip their listeners.
 * unbind nulls every field it set, and a second call on the same binding throws.
 */
package com.rennovik.go.android.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennovik.go.android.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
	/**
	 * The activity being bound. unbind sets it to null, and that null is what marks the binding as
	 * cleared.
	 */
	private OrderDetailActivity target;

	/**
	 * Each of these five holds one clickable view only so that unbind can remove its click
	 * listener; the names stand as they are.
	 */
	private View view7f09029e;
	private View view7f090243;
	private View view7f090296;
	private View view7f090049;
	private View view7f09007b;

	@UiThread
	public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
		// Uses the window's decor view as the root, so lookups search the whole activity layout.
		this(target, target.getWindow().getDecorView());
	}

	/**
	 * Each lookup searches only under source. A missing view throws partway through, and the
	 * fields assigned before it stay set.
	 */
	@UiThread
	public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
		this.target = target;

		// Scratch reference reused for each view that needs both a field and a click handler.
		View view;
		// findRequiredViewAsType throws if the id is absent under source or the view is not of the
		// given class. The quoted text names the field in that error.
		target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", AppCompatTextView.class);
		target.mStatus = Utils.findRequiredViewAsType(source, R.id.status, "field 'mStatus'", AppCompatTextView.class);
		target.mMessage = Utils.findRequiredViewAsType(source, R.id.message, "field 'mMessage'", AppCompatTextView.class);
		// Only a plain View is needed here, so no cast is made.
		target.mDivider0 = Utils.findRequiredView(source, R.id.divider0, "field 'mDivider0'");
		target.mTagCompleted = Utils.findRequiredViewAsType(source, R.id.tag_completed, "field 'mTagCompleted'", AppCompatImageView.class);
		target.mAirline = Utils.findRequiredViewAsType(source, R.id.airline, "field 'mAirline'", AppCompatTextView.class);
		target.mDate = Utils.findRequiredViewAsType(source, R.id.date, "field 'mDate'", AppCompatTextView.class);
		target.mCabinClass = Utils.findRequiredViewAsType(source, R.id.cabin_class, "field 'mCabinClass'", AppCompatTextView.class);
		target.mStartTime = Utils.findRequiredViewAsType(source, R.id.start_time, "field 'mStartTime'", AppCompatTextView.class);
		target.mEndTime = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'mEndTime'", AppCompatTextView.class);
		target.mDifferentDay = Utils.findRequiredViewAsType(source, R.id.different_day, "field 'mDifferentDay'", AppCompatTextView.class);
		target.mFlyTime = Utils.findRequiredViewAsType(source, R.id.fly_time, "field 'mFlyTime'", AppCompatTextView.class);
		target.mFrom = Utils.findRequiredViewAsType(source, R.id.from, "field 'mFrom'", AppCompatTextView.class);
		target.mTo = Utils.findRequiredViewAsType(source, R.id.to, "field 'mTo'", AppCompatTextView.class);
		target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", AppCompatImageView.class);
		target.mFlightInfo = Utils.findRequiredViewAsType(source, R.id.flight_info, "field 'mFlightInfo'", AppCompatTextView.class);
		target.mShare = Utils.findRequiredViewAsType(source, R.id.share, "field 'mShare'", AppCompatTextView.class);
		target.mActualCarrier = Utils.findRequiredViewAsType(source, R.id.actual_carrier, "field 'mActualCarrier'", AppCompatTextView.class);
		target.mMeal = Utils.findRequiredViewAsType(source, R.id.meal, "field 'mMeal'", AppCompatImageView.class);
		target.mSupplierIcon = Utils.findRequiredViewAsType(source, R.id.supplier_icon, "field 'mSupplierIcon'", AppCompatImageView.class);
		target.mPriceLabel1 = Utils.findRequiredViewAsType(source, R.id.price_label_1, "field 'mPriceLabel1'", AppCompatTextView.class);
		target.mPrice1 = Utils.findRequiredViewAsType(source, R.id.price_1, "field 'mPrice1'", AppCompatTextView.class);
		target.mPriceLabel2 = Utils.findRequiredViewAsType(source, R.id.price_label_2, "field 'mPriceLabel2'", AppCompatTextView.class);
		target.mPrice2 = Utils.findRequiredViewAsType(source, R.id.price_2, "field 'mPrice2'", AppCompatTextView.class);
		target.mPriceLabel3 = Utils.findRequiredViewAsType(source, R.id.price_label_3, "field 'mPriceLabel3'", AppCompatTextView.class);
		target.mPrice3 = Utils.findRequiredViewAsType(source, R.id.price_3, "field 'mPrice3'", AppCompatTextView.class);
		target.mPriceLabelTotal = Utils.findRequiredViewAsType(source, R.id.price_label_total, "field 'mPriceLabelTotal'", AppCompatTextView.class);
		target.mPriceTotal = Utils.findRequiredViewAsType(source, R.id.price_total, "field 'mPriceTotal'", AppCompatTextView.class);
		// Views with handlers are found once with a description naming both field and method. They
		// are then cast separately, so a type mismatch names just the field.
		view = Utils.findRequiredView(source, R.id.view_ticket_rule, "field 'mViewTicketRule' and method 'onViewClicked'");
		target.mViewTicketRule = Utils.castView(view, R.id.view_ticket_rule, "field 'mViewTicketRule'", AppCompatTextView.class);
		view7f09029e = view;
		// DebouncingOnClickListener ignores a click that arrives before the previous one has been
		// handled on the main thread, so a quick double tap runs onViewClicked once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.mRefundChangeType = Utils.findRequiredViewAsType(source, R.id.refund_change_type, "field 'mRefundChangeType'", AppCompatTextView.class);
		view = Utils.findRequiredView(source, R.id.ticket_rule, "field 'mTicketRule' and method 'onViewClicked'");
		target.mTicketRule = Utils.castView(view, R.id.ticket_rule, "field 'mTicketRule'", AppCompatTextView.class);
		view7f090243 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		// The checkbox gets a field but no handler.
		target.mHaveRead = Utils.findRequiredViewAsType(source, R.id.have_read, "field 'mHaveRead'", AppCompatCheckBox.class);
		target.mPassenger = Utils.findRequiredViewAsType(source, R.id.passenger, "field 'mPassenger'", AppCompatTextView.class);
		target.mTripNumber = Utils.findRequiredViewAsType(source, R.id.trip_number, "field 'mTripNumber'", AppCompatTextView.class);
		target.mCertificateType = Utils.findRequiredViewAsType(source, R.id.certificate_type, "field 'mCertificateType'", AppCompatTextView.class);
		target.mCertificateNumber = Utils.findRequiredViewAsType(source, R.id.certificate_number, "field 'mCertificateNumber'", AppCompatTextView.class);
		target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", AppCompatTextView.class);
		target.mEmail = Utils.findRequiredViewAsType(source, R.id.email, "field 'mEmail'", AppCompatTextView.class);
		// This clickable target is a LinearLayout, so a tap anywhere inside that layout reaches
		// onViewClicked.
		view = Utils.findRequiredView(source, R.id.view_business_detail, "field 'mViewBusinessDetail' and method 'onViewClicked'");
		target.mViewBusinessDetail = Utils.castView(view, R.id.view_business_detail, "field 'mViewBusinessDetail'", LinearLayout.class);
		view7f090296 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.mBusinessNumber = Utils.findRequiredViewAsType(source, R.id.business_number, "field 'mBusinessNumber'", AppCompatTextView.class);
		target.mActionView = Utils.findRequiredViewAsType(source, R.id.action_view, "field 'mActionView'", ConstraintLayout.class);
		target.mOrderPrice = Utils.findRequiredViewAsType(source, R.id.order_price, "field 'mOrderPrice'", AppCompatTextView.class);
		target.mTripType = Utils.findRequiredViewAsType(source, R.id.trip_type, "field 'mTripType'", AppCompatTextView.class);
		view = Utils.findRequiredView(source, R.id.action, "field 'mAction' and method 'onViewClicked'");
		target.mAction = Utils.castView(view, R.id.action, "field 'mAction'", AppCompatTextView.class);
		view7f090049 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		// The back view has no field on the activity. It is kept only in view7f09007b so its
		// listener can be removed.
		view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
		view7f09007b = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		OrderDetailActivity target = this.target;
		// A binding can be cleared only once: a second unbind finds target null and throws
		// IllegalStateException.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Dropping the reference here means this binding no longer keeps the activity reachable.
		this.target = null;

		// Nulling each bound field stops the activity from holding views after unbind, and code
		// that reads them afterwards gets null.
		target.mTitle = null;
		target.mStatus = null;
		target.mMessage = null;
		target.mDivider0 = null;
		target.mTagCompleted = null;
		target.mAirline = null;
		target.mDate = null;
		target.mCabinClass = null;
		target.mStartTime = null;
		target.mEndTime = null;
		target.mDifferentDay = null;
		target.mFlyTime = null;
		target.mFrom = null;
		target.mTo = null;
		target.mIcon = null;
		target.mFlightInfo = null;
		target.mShare = null;
		target.mActualCarrier = null;
		target.mMeal = null;
		target.mSupplierIcon = null;
		target.mPriceLabel1 = null;
		target.mPrice1 = null;
		target.mPriceLabel2 = null;
		target.mPrice2 = null;
		target.mPriceLabel3 = null;
		target.mPrice3 = null;
		target.mPriceLabelTotal = null;
		target.mPriceTotal = null;
		target.mViewTicketRule = null;
		target.mRefundChangeType = null;
		target.mTicketRule = null;
		target.mHaveRead = null;
		target.mPassenger = null;
		target.mTripNumber = null;
		target.mCertificateType = null;
		target.mCertificateNumber = null;
		target.mPhone = null;
		target.mEmail = null;
		target.mViewBusinessDetail = null;
		target.mBusinessNumber = null;
		target.mActionView = null;
		target.mOrderPrice = null;
		target.mTripType = null;
		target.mAction = null;

		// Each anonymous listener captures target, so removing it breaks the link from view to
		// activity. The field is then nulled so this binding releases the view too.
		view7f09029e.setOnClickListener(null);
		view7f09029e = null;
		view7f090243.setOnClickListener(null);
		view7f090243 = null;
		view7f090296.setOnClickListener(null);
		view7f090296 = null;
		view7f090049.setOnClickListener(null);
		view7f090049 = null;
		view7f09007b.setOnClickListener(null);
		view7f09007b = null;
	}
}
