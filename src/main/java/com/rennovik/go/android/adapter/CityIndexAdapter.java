/*
 * Shows a list of short text labels in the city item layout and reports which position was tapped.
 * setData replaces the labels and redraws the list, and a listener set with setOnItemClickLister
 * receives the tapped index.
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
import java.util.List;

public class CityIndexAdapter extends RecyclerView.Adapter<CityIndexAdapter.ViewHolder> {

    /**
     * Labels in display order; the index passed to the listener refers to this list.
     */
    private List<String> mData = new ArrayList<>();
    private Context mContext;
    private OnItemClickLister mOnItemClickLister;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (null == mContext) {
            mContext = parent.getContext();
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_city, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.mCity.setText(mData.get(position));
        holder.mCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnItemClickLister) {
                    // Only the bound index is reported; the label text is not passed.
                    mOnItemClickLister.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * The root of item_city must be an AppCompatTextView, because the holder casts the whole view
     * to one.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView mCity;

        ViewHolder(View view) {
            super(view);
            mCity = (AppCompatTextView) view;
        }
    }

    public void setData(ArrayList<String> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public void setOnItemClickLister(OnItemClickLister onItemClickLister) {
        mOnItemClickLister = onItemClickLister;
    }

    public interface OnItemClickLister {
        void onItemClick(int position);
    }
}
