/*
 * Lists a person's identity documents, one row each, showing the document type name, its validity
 * and its number.
 */
package com.rennovik.go.android.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rennovik.go.android.R;
import com.rennovik.go.android.api.APIConstants;
import com.rennovik.go.android.model.Certificate;
import com.rennovik.go.android.util.StringUtil;

public class CertificateAdapter extends BaseQuickAdapter<Certificate, BaseViewHolder> {

    public CertificateAdapter() {
        super(R.layout.item_certificate, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Certificate item) {
        // The validity line stays blank when the type equals CERTIFICATE_TYPE_ID; any other type
        // shows its effective time in the validity label.
        helper.setText(R.id.type, StringUtil.getCertificateName(mContext, item.getType()))
                .setText(R.id.validity, APIConstants.CERTIFICATE_TYPE_ID == item.getType() ? "" : mContext.getString(R.string.credential_validity_label, item.getEffectiveTime()))
                .setText(R.id.credential_number, item.getNumber());
    }
}
