/*
 * Shows cabin filter options as text buttons and passes the tapped option's text to a listener.
 * The list is given once in the constructor and kept by reference, and no setter replaces it.
 */
package com.rennovik.go.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.rennovik.go.android.R;

import java.util.ArrayList;

public class FilterCabinAdapter extends RecyclerView.Adapter<FilterCabinAdapter.ViewHolder> {

    /**
     * Option labels; the string shown on a button is the same one passed back when it is tapped.
     */
    private ArrayList<String> mData;
    private Context mContext;
    private OnItemClickLister mOnItemClickLister;

    public FilterCabinAdapter(ArrayList<String> data) {
        mData = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (null == mContext) {
            mContext = parent.getContext();
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter_cabin, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The text and the click both read mData at the bound position, so the listener gets
        // exactly the label on display.
        holder.mFilter.setText(mData.get(position));

        holder.mFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing until a listener is set.
                if (null != mOnItemClickLister) {
                    mOnItemClickLister.onItemClick(mData.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * The whole item view is cast to the text view, so item_filter_cabin must have an
     * AppCompatTextView as its root.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView mFilter;

        ViewHolder(View view) {
            super(view);
            mFilter = (AppCompatTextView) view;
        }
    }

    public void setOnItemClickLister(OnItemClickLister onItemClickLister) {
        mOnItemClickLister = onItemClickLister;
    }

    public interface OnItemClickLister {
        void onItemClick(String cabin);
    }
}
