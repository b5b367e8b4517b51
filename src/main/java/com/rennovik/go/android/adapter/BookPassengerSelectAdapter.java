/*
 * Shows employees as a single-choice list, with a radio button on each row and a search by name.
 * setData keeps the full list in mOriginalData and takes mSelectedCode from the first employee
 * marked checked. A row click moves mSelectedCode and redraws every row, so at most one button
 * shows checked. SearchFilter narrows the displayed rows from a snapshot of mOriginalData without
 * changing it, and getData writes the current choice back onto each employee's checked flag before
 * returning the full list.
 */
package com.rennovik.go.android.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rennovik.go.android.R;
import com.rennovik.go.android.model.Employee;

import java.util.ArrayList;
import java.util.List;

public class BookPassengerSelectAdapter extends BaseQuickAdapter<Employee, BaseViewHolder> implements Filterable {

    /**
     * Full, unfiltered list. setData shows it as the displayed rows (the base adapter's mData),
     * and the filter shows only a subset of it.
     */
    private ArrayList<Employee> mOriginalData = new ArrayList<>();
    private SearchFilter mFilter;
    /**
     * Guards the copies of mOriginalData taken in performFiltering, which a Filter runs on its
     * worker thread.
     */
    private final Object mLock = new Object();
    /**
     * Code of the chosen employee; null or empty means nothing is chosen. It is the only selection
     * state the rows read.
     */
    private String mSelectedCode;

    public BookPassengerSelectAdapter() {
        super(R.layout.item_book_passenger_select, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, final Employee item) {

        AppCompatRadioButton check = helper.getView(R.id.check);
        // The button state is worked out from mSelectedCode on every bind and never kept in the
        // view, so a recycled row shows its own employee's state.
        check.setChecked(!TextUtils.isEmpty(mSelectedCode) && mSelectedCode.equals(item.getCode()));
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Redrawing every row after moving the code unchecks the row that was chosen
                // before.
                mSelectedCode = item.getCode();
                notifyDataSetChanged();
            }
        });
        if (item.isSelf()) {
            // The current user's own entry gets the self string appended to the name.
            helper.setText(R.id.name, item.getName() + mContext.getString(R.string.self));
        } else {
            helper.setText(R.id.name, item.getName());
        }
        // Clicks on the child with id view go to the item child click listener, separately from
        // the row click above.
        helper.addOnClickListener(R.id.view);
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
            if (constraint != null && constraint.length() != 0) {
                String keyString = constraint.toString().toLowerCase();
                final ArrayList<Employee> values;
                synchronized (mLock) {
                    values = new ArrayList<>(mOriginalData);
                }
                final int count = values.size();
                final ArrayList<Employee> newValues = new ArrayList<>();

                for (int i = 0; i < count; i++) {
                    final Employee value = values.get(i);
                    final String valueText = value.getName().toLowerCase();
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
                    ArrayList<Employee> list = new ArrayList<>(mOriginalData);
                    results.values = list;
                    results.count = list.size();
                }
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Replaces only the displayed rows. mOriginalData and mSelectedCode stay as they were,
            // so a choice survives filtering.
            setNewData((List<Employee>) results.values);
        }
    }


    /**
     * The caller's list itself becomes the full data. The loop stops at the first checked
     * employee; if none is checked, the earlier mSelectedCode remains.
     */
    public void setData(ArrayList<Employee> employeeList) {
        mOriginalData = employeeList;
        int total = mOriginalData == null ? 0 : mOriginalData.size();
        for (int i = 0; i < total; i++) {
            if (mOriginalData.get(i).isChecked()) {
                mSelectedCode = mOriginalData.get(i).getCode();
                break;
            }
        }
        setNewData(mOriginalData);
    }

    /**
     * Every employee's flag is overwritten: it is true only where the code equals mSelectedCode,
     * so with no choice all come back unchecked.
     */
    public ArrayList<Employee> getData() {
        int total = mOriginalData == null ? 0 : mOriginalData.size();
        for (int i = 0; i < total; i++) {
            mOriginalData.get(i).setChecked(!TextUtils.isEmpty(mSelectedCode) && mSelectedCode.equals(mOriginalData.get(i).getCode()));
        }
        return mOriginalData;
    }

    @Nullable
    public Employee getEmployeeByCode(String employeeCode) {
        int total = mOriginalData == null ? 0 : mOriginalData.size();
        for (int i = 0; i < total; i++) {
            if (employeeCode.equals(mOriginalData.get(i).getCode())) {
                return mOriginalData.get(i);
            }
        }
        return null;
    }

    private void select(int position) {
        int count = getItemCount();
        for (int i = 0; i < count; i++) {
            mData.get(i).setChecked(position == i);
        }
        notifyDataSetChanged();
    }

    /**
     * Puts the given employee at the index of the first one with the same code, keeping the list
     * order. A null argument or an unknown code changes nothing.
     */
    public void update(@Nullable Employee employee) {
        if (employee != null) {
            int total = mOriginalData == null ? 0 : mOriginalData.size();
            for (int i = 0; i < total; i++) {
                if (employee.getCode().equals(mOriginalData.get(i).getCode())) {
                    mOriginalData.remove(i);
                    mOriginalData.add(i, employee);
                    break;
                }
            }
        }
    }

    /**
     * Counts checked flags across the displayed rows only, so an active filter limits the count to
     * the rows shown. Row clicks alone do not change these flags; they are set by the caller or by
     * getData.
     */
    public int getCheckedCount() {
        int checkedCount = 0;
        int count = getItemCount();
        for (int i = 0; i < count; i++) {
            if (mData.get(i).isChecked()) {
                checkedCount++;
            }
        }
        return checkedCount;
    }
}
