package com.rennovik.go.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rennovik.go.android.R;
import com.rennovik.go.android.model.City;
import com.rennovik.go.android.model.CityGroup;

import java.util.ArrayList;

/**
 * Grouped city list: each row is a CityGroup with its title over a grid of cities (CityAdapter).
 * The index group (type 1) shows its letters instead (CityIndexAdapter); a letter scrolls the list
 * to the group with that title.
 */
public class CityPickerAdapter extends RecyclerView.Adapter<CityPickerAdapter.ViewHolder> {

    private static final int TYPE_CITY = 0;
    private static final int TYPE_INDEX = 1;

    private ArrayList<CityGroup> mData = new ArrayList<>();
    private RecyclerView mRecycler;
    private City mSelectedCity;
    private CityAdapter.OnItemClickLister mOnItemClickLister;

    public CityPickerAdapter(RecyclerView recycler, City selectedCity) {
        mRecycler = recycler;
        mSelectedCity = selectedCity;
    }

    @Override
    public int getItemViewType(int position) {
        return mData.get(position).getType() == 1 ? TYPE_INDEX : TYPE_CITY;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_city_group, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        holder.mList.setNestedScrollingEnabled(false);
        if (TYPE_INDEX == viewType) {
            holder.mList.setLayoutManager(new GridLayoutManager(parent.getContext(), 6));
            holder.mIndexAdapter = new CityIndexAdapter();
            holder.mIndexAdapter.setOnItemClickLister(new CityIndexAdapter.OnItemClickLister() {
                @Override
                public void onItemClick(int position) {
                    int groupPosition = holder.getAdapterPosition();
                    if (groupPosition != RecyclerView.NO_POSITION) {
                        scrollToGroup(mData.get(groupPosition).getInitialList().get(position));
                    }
                }
            });
            holder.mList.setAdapter(holder.mIndexAdapter);
        } else {
            holder.mList.setLayoutManager(new GridLayoutManager(parent.getContext(), 4));
            // Every grid gets the same preselected city, so it is highlighted in whichever group
            // it appears.
            holder.mCityAdapter = new CityAdapter(mSelectedCity);
            holder.mCityAdapter.setOnItemClickLister(new CityAdapter.OnItemClickLister() {
                @Override
                public void onItemClick(City city) {
                    if (null != mOnItemClickLister) {
                        mOnItemClickLister.onItemClick(city);
                    }
                }
            });
            holder.mList.setAdapter(holder.mCityAdapter);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CityGroup cityGroup = mData.get(position);
        holder.mTitle.setText(cityGroup.getTitle());
        if (null != holder.mIndexAdapter) {
            holder.mIndexAdapter.setData(cityGroup.getInitialList());
        } else {
            holder.mCityAdapter.setData(cityGroup.getCityList());
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * The first group titled with the letter is scrolled to the top of the list.
     */
    private void scrollToGroup(String initial) {
        int size = mData.size();
        for (int i = 0; i < size; i++) {
            if (mData.get(i).getType() != 1 && initial.equals(mData.get(i).getTitle())) {
                if (mRecycler.getLayoutManager() instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) mRecycler.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                }
                return;
            }
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView mTitle;
        RecyclerView mList;
        CityAdapter mCityAdapter;
        CityIndexAdapter mIndexAdapter;

        ViewHolder(View view) {
            super(view);
            mTitle = view.findViewById(R.id.title);
            mList = view.findViewById(R.id.list);
        }
    }

    /**
     * Replaces all groups.
     */
    public void setData(ArrayList<CityGroup> data) {
        mData = null == data ? new ArrayList<CityGroup>() : data;
        notifyDataSetChanged();
    }

    /**
     * Appends groups (the index group and the letter groups) after the present ones.
     */
    public void addData(ArrayList<CityGroup> data) {
        if (null != data && !data.isEmpty()) {
            int start = mData.size();
            mData.addAll(data);
            notifyItemRangeInserted(start, data.size());
        }
    }

    /**
     * The hot group goes after the location and history groups, i.e. before the index group if the
     * full list is already there, else at the end.
     */
    public void addHotGroup(CityGroup cityGroup) {
        int position = mData.size();
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getType() == 1) {
                position = i;
                break;
            }
        }
        mData.add(position, cityGroup);
        notifyItemInserted(position);
    }

    /**
     * Replaces the entry of the location group (the group whose city is flagged as a location).
     */
    public void setLocationCity(City city) {
        int size = mData.size();
        for (int i = 0; i < size; i++) {
            ArrayList<City> cityList = mData.get(i).getCityList();
            if (null != cityList && !cityList.isEmpty() && cityList.get(0).isLocation()) {
                ArrayList<City> locationList = new ArrayList<>();
                locationList.add(city);
                mData.get(i).setCityList(locationList);
                notifyItemChanged(i);
                return;
            }
        }
    }

    public void setOnItemClickLister(CityAdapter.OnItemClickLister onItemClickLister) {
        mOnItemClickLister = onItemClickLister;
    }
}
