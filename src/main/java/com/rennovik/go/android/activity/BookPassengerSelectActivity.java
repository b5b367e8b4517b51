/*
 * Lets the user pick travellers from an employee list that arrives under Constants.INTENT_KEY,
 * then hands the edited list back. Search text filters the adapter after each edit. Tapping a
 * row's view child opens BookPassengerInfoActivity for that employee, and an employee returned
 * from it is written back into the adapter with update. The action button puts the adapter's data
 * into the launching intent and finishes with RESULT_OK, while back finishes without setting a
 * result.
 */
package com.rennovik.go.android.activity;

import android.content.Intent;
import android.text.Editable;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rennovik.go.android.Constants;
import com.rennovik.go.android.R;
import com.rennovik.go.android.adapter.BookPassengerSelectAdapter;
import com.rennovik.go.android.model.Employee;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;

public class BookPassengerSelectActivity extends BaseActivity {

    /**
     * Request code that onActivityResult matches to recognise the reply from
     * BookPassengerInfoActivity.
     */
    private static final int REQUEST_VIEW_INFO = 1;

    @BindView(R.id.title)
    AppCompatTextView mTitle;
    @BindView(R.id.action)
    AppCompatTextView mAction;
    @BindView(R.id.list)
    RecyclerView mRecycler;
    @BindView(R.id.search)
    AppCompatEditText mSearch;

    private BookPassengerSelectAdapter mAdapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_book_passenger_select;
    }

    @Override
    protected void init() {
        mTitle.setText(R.string.book_select_traveler);
        mAction.setText(R.string.sure);

        mRecycler.setHasFixedSize(true);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.colorDivider)
                .sizeResId(R.dimen.DIP_0_5)
                .marginResId(R.dimen.pageHorizontalPadding)
                .build());
        mAdapter = new BookPassengerSelectAdapter();
        mRecycler.setAdapter(mAdapter);

        // Read under the same key that onViewClicked writes the result to, so the caller sends and
        // receives the list through one key.
        ArrayList<Employee> list = getIntent().getParcelableArrayListExtra(Constants.INTENT_KEY);
        mAdapter.setData(list);
    }

    @Override
    protected void setListener() {
        super.setListener();

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the child whose id is view reacts; clicks on other child views of a row do
                // nothing here.
                if (view.getId() == R.id.view) {
                    // The tapped row is resolved again by its code through getEmployeeByCode, so
                    // the employee sent on is the adapter's lookup result for that code rather
                    // than the row object at this position.
                    Employee employee = mAdapter.getEmployeeByCode(mAdapter.getItem(position).getCode());

                    Intent intent = new Intent(BookPassengerSelectActivity.this, BookPassengerInfoActivity.class);
                    intent.putExtra(Constants.INTENT_KEY, employee);
                    startActivityForResult(intent, REQUEST_VIEW_INFO);
                }
            }
        });
    }

    @OnClick({R.id.back, R.id.action})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.action:
                Intent intent = getIntent();
                // The incoming intent is reused, so its other extras travel back with the result;
                // only INTENT_KEY is replaced by the adapter's current data.
                intent.putParcelableArrayListExtra(Constants.INTENT_KEY, mAdapter.getData());
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @OnTextChanged(value = R.id.search, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void searchTextChanged(Editable editable) {
        // Runs after every edit. The text is trimmed first, so leading or trailing spaces do not
        // change the filter, and a blank field filters with an empty string.
        mAdapter.getFilter().filter(editable.toString().trim());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is checked before data is read, so a cancelled return with a null intent
        // never reaches getParcelableExtra; a null employee leaves the adapter unchanged.
        if (resultCode == RESULT_OK && requestCode == REQUEST_VIEW_INFO) {
            Employee employee = data.getParcelableExtra(Constants.INTENT_KEY);
            if (employee != null) {
                mAdapter.update(employee);
            }
        }
    }

}
