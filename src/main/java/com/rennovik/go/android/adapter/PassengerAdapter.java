/*
 * Binds an employee to an item_passenger row. It shows the name, with a "self" suffix for the
 * current user, and the company and department of the organization the employee model selects,
 * using dashes when there is none.
 */
package com.rennovik.go.android.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rennovik.go.android.R;
import com.rennovik.go.android.model.Employee;
import com.rennovik.go.android.model.Organization;

public class PassengerAdapter extends BaseQuickAdapter<Employee, BaseViewHolder> {

    public PassengerAdapter() {
        super(R.layout.item_passenger, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, Employee item) {
        if (item.isSelf()) {
            // The self string resource is appended straight after the name, with no separator
            // added here.
            holder.setText(R.id.name, item.getName() + mContext.getString(R.string.self));
        } else {
            holder.setText(R.id.name, item.getName());
        }

        // selectOrganization may return null. Then both fields get "-" so a recycled row never
        // keeps the previous passenger's company.
        Organization organization = item.selectOrganization();
        if (organization != null) {
            holder
                    .setText(R.id.company, organization.getCompanyName())
                    .setText(R.id.department, organization.getDepartmentName());
        } else {
            holder
                    .setText(R.id.company, "-")
                    .setText(R.id.department, "-");
        }
    }
}
