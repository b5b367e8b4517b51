/*
 * Shows an order's fee breakdown and invoice details in one of two modes chosen by an intent
 * extra. In view mode, init fetches the existing invoice info and shows prices, title, tax number
 * and address read-only. In request mode, it fetches the price and then chains into the company
 * list, takes the address list of the company whose code matches the order's travel employee
 * company code, preselects its first address and reveals the confirm button; confirming submits
 * the order, the fetched price and the selected address. Each request keeps its Disposable in a
 * field so that a repeat call or release() cancels it, and every failure dismisses the loading
 * dialog and closes the screen.
 */
package com.rennovik.go.android.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.rennovik.go.android.Constants;
import com.rennovik.go.android.R;
import com.rennovik.go.android.adapter.InvoiceAddressAdapter;
import com.rennovik.go.android.api.ErrorObserver;
import com.rennovik.go.android.api.HttpManager;
import com.rennovik.go.android.model.HttpData;
import com.rennovik.go.android.model.InvoiceAddress;
import com.rennovik.go.android.model.InvoiceCompany;
import com.rennovik.go.android.model.InvoiceInfo;
import com.rennovik.go.android.model.Order;
import com.rennovik.go.android.util.BottomSheetUtil;
import com.rennovik.go.android.util.StringUtil;
import com.rennovik.go.android.util.ToastUtil;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class OrderInvoiceActivity extends BaseActivity {

    /**
     * Boolean intent extra; when it is absent, init defaults to true, so the screen opens in
     * read-only view mode.
     */
    public static final String KEY_IS_VIEW = "is_view";

    @BindView(R.id.title)
    AppCompatTextView mTitle;
    @BindView(R.id.air_fare)
    AppCompatTextView mAirFare;
    @BindView(R.id.change_fee)
    AppCompatTextView mChangeFee;
    @BindView(R.id.refund_fee)
    AppCompatTextView mRefundFee;
    @BindView(R.id.service_fee)
    AppCompatTextView mServiceFee;
    @BindView(R.id.invoice_title)
    AppCompatTextView mInvoiceTitle;
    @BindView(R.id.tax_number)
    AppCompatTextView mTaxNumber;
    @BindView(R.id.address)
    AppCompatTextView mAddress;
    @BindView(R.id.prompt)
    AppCompatTextView mPrompt;
    @BindView(R.id.confirm)
    AppCompatButton mConfirmBtn;

    private boolean mIsView;
    private Order mOrder;

    /**
     * Holds the result of getInvoicePrice and is passed unchanged to the submit call; it stays
     * null in view mode.
     */
    private InvoiceInfo mInvoicePrice;
    /**
     * Set only through setAddress, either from the preselected first address, from a tap in the
     * sheet, or from the fetched invoice info in view mode.
     */
    private InvoiceAddress mInvoiceAddress;
    /**
     * Created lazily on the first tap on the address and then reused, so later taps show the same
     * sheet again.
     */
    private BottomSheetDialog mAddressDialog;

    /**
     * Created only when getCompanyList finds at least one address, and stays null in view mode.
     */
    private InvoiceAddressAdapter mInvoiceAddressAdapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_order_invoice;
    }


    private Disposable mDisposableInvoicePrice;
    private Disposable mDisposableInvoiceSubmit;
    private Disposable mDisposableInvoiceInfo;
    private Disposable mDisposableInvoiceCompanyList;

    @Override
    protected void init() {

        // A missing extra counts as view mode, so a caller must pass false explicitly to request
        // an invoice.
        mIsView = getIntent().getBooleanExtra(KEY_IS_VIEW, true);
        mOrder = getIntent().getParcelableExtra(Constants.INTENT_KEY);

        mTitle.setText(R.string.order_invoice_title);
        // The button stays hidden until getCompanyList has stored both a price and a first
        // address, so a submit always has both values.
        mConfirmBtn.setVisibility(View.GONE);

        if (mIsView) {
            // Clearing the drawables and clickability turns the address label into plain text in
            // view mode.
            mAddress.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mAddress.setClickable(false);
            mPrompt.setText(R.string.order_invoice_prompt_invoiced);
            getInvoiceInfo();
        } else {
            mAddress.setClickable(true);
            mPrompt.setText(R.string.order_invoice_prompt_invoice);
            getInvoicePrice();
        }
    }

    @OnClick({R.id.back, R.id.confirm, R.id.address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.confirm:
                invoiceSubmit();
                break;
            case R.id.address:
                // The sheet is built once around whatever adapter exists at that moment; every
                // later tap only re-shows it.
                if (mAddressDialog == null) {
                    mAddressDialog = BottomSheetUtil.showAddressSelect(this, mInvoiceAddressAdapter);
                }
                mAddressDialog.show();
                break;
        }
    }

    /**
     * Besides updating the labels, this stores the choice that invoiceSubmit sends, with its
     * invoice title and tax number.
     */
    private void setAddress(InvoiceAddress invoiceAddress) {
        mInvoiceAddress = invoiceAddress;
        mInvoiceTitle.setText(invoiceAddress.getInvoiceTitle());
        mTaxNumber.setText(invoiceAddress.getTaxId());
        // Contact, phone and street address are joined into one label through a format string
        // resource.
        mAddress.setText(getString(R.string.order_invoice_address_format,
                invoiceAddress.getContact(), invoiceAddress.getPhone(), invoiceAddress.getAddress()));
    }

    @Override
    protected void release() {
        super.release();

        // Cancels any request still in flight, so its callbacks never update or finish a screen
        // that is being torn down.
        if (mDisposableInvoicePrice != null && !mDisposableInvoicePrice.isDisposed())
            mDisposableInvoicePrice.dispose();
        if (mDisposableInvoiceSubmit != null && !mDisposableInvoiceSubmit.isDisposed())
            mDisposableInvoiceSubmit.dispose();
        if (mDisposableInvoiceInfo != null && !mDisposableInvoiceInfo.isDisposed())
            mDisposableInvoiceInfo.dispose();
        if (mDisposableInvoiceCompanyList != null && !mDisposableInvoiceCompanyList.isDisposed())
            mDisposableInvoiceCompanyList.dispose();
    }

    private void getInvoicePrice() {

        // Cancels an earlier price request first so that only one is in flight; the new Disposable
        // is stored in onStart.
        if (mDisposableInvoicePrice != null && !mDisposableInvoicePrice.isDisposed())
            mDisposableInvoicePrice.dispose();

        Observer<HttpData<InvoiceInfo>> observer = new ErrorObserver<HttpData<InvoiceInfo>>(this) {

            @Override
            public void onStart(@NonNull Disposable d) {
                mDisposableInvoicePrice = d;
                // On success this dialog stays open through the following company-list request,
                // which is the one that dismisses it.
                showLoadingDialog(getString(R.string.request_param), false);
            }

            @Override
            public void onFailed(Throwable e) {
                dismissLoadingDialog();
                finish();
            }

            @Override
            public void onSuccess(HttpData<InvoiceInfo> data) {
                // A null body or payload is treated like a failure: the dialog is dismissed and
                // the screen closes.
                if (data != null && data.get() != null) {
                    mInvoicePrice = data.get();
                    mAirFare.setText(StringUtil.formatPrice(OrderInvoiceActivity.this, mInvoicePrice.getTicketPrice()));
                    mChangeFee.setText(StringUtil.formatPrice(OrderInvoiceActivity.this, mInvoicePrice.getChangeFee()));
                    mRefundFee.setText(StringUtil.formatPrice(OrderInvoiceActivity.this, mInvoicePrice.getRefundFee()));
                    mServiceFee.setText(StringUtil.formatPrice(OrderInvoiceActivity.this, mInvoicePrice.getServiceFee()));
                    // The company list is requested only after the price has been stored, which is
                    // what makes mInvoicePrice non-null by the time confirm appears.
                    getCompanyList();
                } else {
                    dismissLoadingDialog();
                    finish();
                }
            }
        };
        HttpManager.getInstance().orderInvoicePrice(observer, mOrder);
    }

    private void getCompanyList() {

        if (mDisposableInvoiceCompanyList != null && !mDisposableInvoiceCompanyList.isDisposed())
            mDisposableInvoiceCompanyList.dispose();

        Observer<HttpData<ArrayList<InvoiceCompany>>> observer = new ErrorObserver<HttpData<ArrayList<InvoiceCompany>>>(this) {

            @Override
            public void onStart(@NonNull Disposable d) {
                // No dialog is opened here because the one from getInvoicePrice is still showing.
                mDisposableInvoiceCompanyList = d;
            }

            @Override
            public void onFailed(Throwable e) {
                dismissLoadingDialog();
                finish();
            }

            @Override
            public void onSuccess(HttpData<ArrayList<InvoiceCompany>> data) {
                dismissLoadingDialog();
                ArrayList<InvoiceCompany> invoiceCompanyList = data.get();
                ArrayList<InvoiceAddress> invoiceAddressList = null;
                if (invoiceCompanyList != null && !invoiceCompanyList.isEmpty()) {
                    // The loop does not break, so when several companies share the order's code
                    // the last match wins; codes [A, B, A] with order code A yield the third
                    // entry's addresses.
                    for (InvoiceCompany invoiceCompany : invoiceCompanyList) {
                        // Companies with an empty or null code are skipped, so a blank code never
                        // counts as a match.
                        if (!TextUtils.isEmpty(invoiceCompany.getCompanyCode()) &&
                                invoiceCompany.getCompanyCode().equals(mOrder.getTravelEmployeeCompanyCode())) {
                            invoiceAddressList = invoiceCompany.getInvoiceAddressList();
                        }
                    }
                }
                if (invoiceAddressList != null && !invoiceAddressList.isEmpty()) {
                    // Preselecting the first address lets a submit go through even if the user
                    // never opens the sheet.
                    setAddress(invoiceAddressList.get(0));
                    mInvoiceAddressAdapter = new InvoiceAddressAdapter(true);
                    mInvoiceAddressAdapter.setData(invoiceAddressList);
                    mInvoiceAddressAdapter.setOnItemClickLister(new InvoiceAddressAdapter.OnItemClickLister() {
                        @Override
                        public void onItemClick(InvoiceAddress invoiceAddress) {
                            setAddress(invoiceAddress);
                            // Hiding the sheet instead of dismissing it keeps the cached dialog
                            // ready to be shown on the next tap.
                            if (mAddressDialog != null && mAddressDialog.isShowing())
                                mAddressDialog.hide();
                        }
                    });
                    mConfirmBtn.setVisibility(View.VISIBLE);
                } else {
                    // Reached when no company matches or the matching list is empty; the only
                    // button closes the screen, and confirm stays hidden.
                    new MaterialDialog.Builder(OrderInvoiceActivity.this)
                            .title(R.string.warm_prompt)
                            .content(R.string.order_invoice_no_address)
                            .positiveText(R.string.back)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@androidx.annotation.NonNull MaterialDialog dialog,
                                                    @androidx.annotation.NonNull DialogAction which) {
                                    finish();
                                }
                            })
                            .show();
                }
            }
        };
        HttpManager.getInstance().invoiceCompanyList(observer);
    }

    private void invoiceSubmit() {
        if (mDisposableInvoiceSubmit != null && !mDisposableInvoiceSubmit.isDisposed())
            mDisposableInvoiceSubmit.dispose();

        Observer<HttpData<Object>> observer = new ErrorObserver<HttpData<Object>>(this) {

            @Override
            public void onStart(@NonNull Disposable d) {
                mDisposableInvoiceSubmit = d;
                showLoadingDialog(getString(R.string.submit_data), false);
            }

            @Override
            public void onFailed(Throwable e) {
                dismissLoadingDialog();
                finish();
            }

            @Override
            public void onSuccess(HttpData<Object> data) {
                dismissLoadingDialog();
                ToastUtil.showLong(R.string.order_invoice_submitted);
                // RESULT_OK tells the calling screen that the invoice request was accepted.
                setResult(Activity.RESULT_OK);
                finish();
            }
        };
        // Both the price and the address are set by the time this runs, because confirm becomes
        // visible only after getCompanyList has stored them.
        HttpManager.getInstance().orderInvoiceSubmit(observer, mOrder, mInvoicePrice, mInvoiceAddress);
    }

    private void getInvoiceInfo() {

        if (mDisposableInvoiceInfo != null && !mDisposableInvoiceInfo.isDisposed())
            mDisposableInvoiceInfo.dispose();

        Observer<HttpData<InvoiceInfo>> observer = new ErrorObserver<HttpData<InvoiceInfo>>(this) {

            @Override
            public void onStart(@NonNull Disposable d) {
                mDisposableInvoiceInfo = d;
                showLoadingDialog(getString(R.string.request_data), false);
            }

            @Override
            public void onFailed(Throwable e) {
                dismissLoadingDialog();
                finish();
            }

            @Override
            public void onSuccess(HttpData<InvoiceInfo> data) {
                dismissLoadingDialog();
                // A missing body or payload closes the screen, because there is nothing to
                // display.
                if (data == null || data.get() == null) {
                    finish();
                    return;
                }
                InvoiceInfo invoiceInfo = data.get();
                mAirFare.setText(StringUtil.formatPrice(OrderInvoiceActivity.this, invoiceInfo.getTicketPrice()));
                mChangeFee.setText(StringUtil.formatPrice(OrderInvoiceActivity.this, invoiceInfo.getChangeFee()));
                mRefundFee.setText(StringUtil.formatPrice(OrderInvoiceActivity.this, invoiceInfo.getRefundFee()));
                mServiceFee.setText(StringUtil.formatPrice(OrderInvoiceActivity.this, invoiceInfo.getServiceFee()));

                mInvoiceTitle.setText(invoiceInfo.getInvoiceTitle());
                mTaxNumber.setText(invoiceInfo.getTaxId());
                // InvoiceInfo is passed where an InvoiceAddress is expected, so it extends that
                // type; this also stores it in mInvoiceAddress, which view mode never submits.
                setAddress(invoiceInfo);
            }
        };
        HttpManager.getInstance().orderInvoiceInfo(observer, mOrder);
    }
}
