/*
 * Shows cities as text buttons, highlights the selected one and lets the user search by name.
 * setData makes the given list both the full source and the displayed list. SearchFilter later
 * replaces only the displayed list, mData, with matches taken from a snapshot of the source.
 * Binding reads mData by position, compares each code with the city passed to the constructor, and
 * reports taps through OnItemClickLister.
 */
package com.rennovik.go.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.rennovik.go.android.R;
import com.rennovik.go.android.model.City;

import java.util.ArrayList;
import java.util.List;

public class CityAdapter extends RecyclerView.Adapter<CityAdapter.ViewHolder> implements Filterable {

    /**
     * Full list that the filter searches; filtering never changes it.
     */
    private List<City> mOriginalData = new ArrayList<>();
    /**
     * Rows currently shown; getItemCount and binding both read this list.
     */
    private List<City> mData = new ArrayList<>();
    /**
     * Taken from the parent in the first onCreateViewHolder call, so it is set before any bind
     * uses it.
     */
    private Context mContext;
    private OnItemClickLister mOnItemClickLister;
    private SearchFilter mFilter;
    private final Object mLock = new Object();
    /**
     * Fixed at construction, so the highlight does not move when a row is tapped.
     */
    private City mSelectedCity;

    public CityAdapter(City selectedCity) {
        mSelectedCity = selectedCity;
    }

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

        // Selection compares codes, so a separate but equal city object still gets the highlight.
        // Both branches set the background and the text colour, which resets a recycled view.
        if (mSelectedCity != null && mSelectedCity.getCode().equals(mData.get(position).getCode())) {
            holder.mCity.setBackgroundResource(R.drawable.bg_rounded_accent_2dp);
            holder.mCity.setTextColor(Color.WHITE);
        } else {
            holder.mCity.setBackgroundResource(R.drawable.btn_city);
            holder.mCity.setTextColor(ContextCompat.getColorStateList(mContext, R.color.btn_city));
        }
        // A location entry that has no name yet shows the locating text instead of an empty
        // button.
        if (mData.get(position).isLocation() && TextUtils.isEmpty(mData.get(position).getChineseName())) {
            holder.mCity.setText(mContext.getString(R.string.picker_city_locating));
        } else {
            holder.mCity.setText(mData.get(position).getChineseName());
        }

        holder.mCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored when no listener is set or when the row's code is null or
                // empty.
                if (null != mOnItemClickLister && !TextUtils.isEmpty(mData.get(position).getCode())) {
                    mOnItemClickLister.onItemClick(mData.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Filter getFilter() {
        if (mFilter == null) {
            mFilter = new SearchFilter();
        }
        return mFilter;
    }

    private class SearchFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // Matching ignores case and looks at the Chinese name. A city is kept when its
            // lower-cased name contains the key anywhere, so key "京" keeps "北京". A null or empty
            // constraint returns a copy of every city.
            if (constraint != null && constraint.length() != 0) {
                String keyString = constraint.toString().toLowerCase();
                final ArrayList<City> values;
                synchronized (mLock) {
                    values = new ArrayList<>(mOriginalData);
                }
                final int count = values.size();
                final ArrayList<City> newValues = new ArrayList<>();

                for (int i = 0; i < count; i++) {
                    final City value = values.get(i);
                    final String valueText = value.getChineseName().toLowerCase();
                    // First match against the whole, non-splitted value
                    if (valueText.contains(keyString)) {
                        newValues.add(value);
                    } else {
                        // Match the start of any space-separated word
                        final String[] words = valueText.split(" ");
                        final int wordCount = words.length;
                        for (int k = 0; k < wordCount; k++) {
                            if (words[k].startsWith(keyString)) {
                                newValues.add(value);
                                break;
                            }
                        }
                    }
                }
                results.values = newValues;
                results.count = newValues.size();
            } else {
                synchronized (mLock) {
                    ArrayList<City> list = new ArrayList<>(mOriginalData);
                    results.values = list;
                    results.count = list.size();
                }
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The displayed list is swapped for the result and the whole list is redrawn whether
            // or not anything matched; an empty result shows no rows.
            mData = (List<City>) results.values;
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetChanged();
            }
        }
    }


    /**
     * The holder casts the whole item view, so the item_city layout's root must itself be an
     * AppCompatTextView.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView mCity;

        ViewHolder(View view) {
            super(view);
            mCity = (AppCompatTextView) view;
        }
    }

    /**
     * The same list object becomes both the source and the displayed list, without a copy, until a
     * filter result replaces mData.
     */
    public void setData(ArrayList<City> cityList) {
        mOriginalData = cityList;
        mData = mOriginalData;
        notifyDataSetChanged();
    }

    public void setOnItemClickLister(OnItemClickLister onItemClickLister) {
        mOnItemClickLister = onItemClickLister;
    }

    public interface OnItemClickLister {
        void onItemClick(City city);
    }
}
