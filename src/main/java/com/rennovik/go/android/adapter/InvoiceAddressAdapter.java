/*
 * Lists invoice addresses, one row per address showing contact, phone and address. In selectable
 * mode a radio marker shows on the checked row, and a tap reports the address to the listener,
 * moves the marker and redraws the list. Otherwise the marker is removed from the layout and rows
 * get no click handler.
 */
package com.rennovik.go.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rennovik.go.android.R;
import com.rennovik.go.android.model.InvoiceAddress;

import java.util.ArrayList;
import java.util.List;

public class InvoiceAddressAdapter extends RecyclerView.Adapter<InvoiceAddressAdapter.ViewHolder> {

    private List<InvoiceAddress> mData = new ArrayList<>();
    private Context mContext;
    private OnItemClickLister mOnItemClickLister;
    /**
     * Fixed at construction; only the one-argument constructor can turn selection on.
     */
    private boolean mIsSelectable = false;
    /**
     * Defaults to 0, so in selectable mode the first row shows as checked before any tap.
     */
    private int mCheckedPosition = 0;

    public InvoiceAddressAdapter() {
    }

    public InvoiceAddressAdapter(boolean isSelectable) {
        mIsSelectable = isSelectable;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (mContext == null) {
            mContext = parent.getContext();
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_invoice_address, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        InvoiceAddress item = mData.get(position);
        holder.mContact.setText(item.getContact());
        holder.mPhone.setText(item.getPhone());
        holder.mAddress.setText(item.getAddress());
        if (mIsSelectable) {
            // INVISIBLE keeps the radio's space so selectable rows stay aligned, while GONE below
            // drops it in read-only mode. For example, with row 2 checked, rows 0 and 1 hide their
            // marker and row 2 shows it.
            holder.mCheckRB.setVisibility(mCheckedPosition == holder.getAdapterPosition() ? View.VISIBLE : View.INVISIBLE);
            holder.mItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The marker moves only when a listener is registered. Tapping row 2 calls
                    // onItemClick with that address, sets mCheckedPosition to 2 and rebinds all
                    // rows.
                    if (mOnItemClickLister != null) {
                        mOnItemClickLister.onItemClick(item);
                        mCheckedPosition = position;
                        notifyDataSetChanged();
                    }
                }
            });
        } else {
            holder.mCheckRB.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Keeps the caller's list rather than a copy, and leaves mCheckedPosition unchanged.
     */
    public void setData(ArrayList<InvoiceAddress> data) {
        mData = data;
        notifyDataSetChanged();
    }


    public void setOnItemClickLister(OnItemClickLister onItemClickLister) {
        mOnItemClickLister = onItemClickLister;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * The row's root view, used as the click target for the whole row.
         */
        View mItem;
        @BindView(R.id.check)
        AppCompatRadioButton mCheckRB;
        @BindView(R.id.contact)
        AppCompatTextView mContact;
        @BindView(R.id.phone)
        AppCompatTextView mPhone;
        @BindView(R.id.address)
        AppCompatTextView mAddress;

        ViewHolder(View view) {
            super(view);
            mItem = view;
            ButterKnife.bind(this, view);
        }
    }

    public interface OnItemClickLister {
        void onItemClick(InvoiceAddress address);
    }
}
