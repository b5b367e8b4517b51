/*
 * Shows a month-by-month calendar grid with lunar dates and returns the tapped day as epoch
 * milliseconds. init() sets the selectable window, from now to now plus KEY_MONTH_RANGE months
 * (default 2), and the number of months to list. It then reads an optional preselected date from
 * the Intent, builds one flat item list and lays it out in a seven-column grid. For each month the
 * list holds a header entity, then blank cells, then one entity per day. Tapping a valid day
 * finishes with RESULT_OK and puts that day's time under Constants.INTENT_KEY.
 */
package com.rennovik.go.android.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rennovik.go.android.Constants;
import com.rennovik.go.android.R;
import com.rennovik.go.android.adapter.DatePickerAdapter;
import com.rennovik.go.android.model.LunarDateEntity;
import com.rennovik.go.android.util.LunarCalender;
import com.rennovik.go.android.util.TimeUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DatePickerActivity extends BaseActivity {

    public static final String KEY_MONTH_RANGE="key_month_range";
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Holds the year, the 1-based month and the day of the date passed in. All three stay 0 when
     * no date was given.
     */
    private int[] mSelectDate=new int[3];
    private List<LunarDateEntity> mDataList;
    private DatePickerAdapter mAdapter;
    private Date mToday;
    private Date mLastDay;
    /**
     * Number of months listed. It is one more than the range when today is not the first of the
     * month, so a range of 2 on the 15th lists 3 months.
     */
    private int mMonthCount;

    @Override
    protected int getContentView() {
        return R.layout.activity_date_picker;
    }

    @Override
    protected void init() {
        int monthRange=getIntent().getIntExtra(KEY_MONTH_RANGE,2);
        mToday=new Date();
        mLastDay=TimeUtil.monthAddNum(mToday,monthRange);
        mMonthCount=monthRange;
        if (!TimeUtil.isFirstDayOfMonth(mToday)){
            mMonthCount++;
        }
        initIntent();
        initData();
        initView();
    }

    private void initIntent() {
        final long value=getIntent().getLongExtra(Constants.INTENT_KEY,0);
        if (value!=0){
            final Date date=new Date(value);
            Calendar calendar=Calendar.getInstance();
            calendar.setTime(date);
            mSelectDate[0]=calendar.get(Calendar.YEAR);
            // Calendar.MONTH is 0-based, so 1 is added to match the 1-based months used in
            // getDataWithMonth.
            mSelectDate[1]=calendar.get(Calendar.MONTH)+1;
            mSelectDate[2]=calendar.get(Calendar.DAY_OF_MONTH);
        }
    }

    @OnClick(R.id.close)
     public void onViewClicked() {
        finish();
     }

    private void initView() {
        mAdapter=new DatePickerAdapter(mDataList);
        GridLayoutManager layoutManager=new GridLayoutManager(this,7);
        // Each cell's span is the view type the adapter reports, so those type values also act as
        // widths out of 7 columns.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return mAdapter.getItemViewType(position);
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void setListener() {
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                final LunarDateEntity dateEntity=mAdapter.getData().get(position);
                switch (view.getId()){
                    case R.id.cl_bg:
                        // Blank cells and days outside the window ignore taps.
                        if (dateEntity.isValid()){
                            final long time=dateEntity.getTime();
                            Intent intent=new Intent();
                            intent.putExtra(Constants.INTENT_KEY,time);
                            setResult(RESULT_OK,intent);
                            finish();
                        }

                        break;
                        default:
                            break;
                }
            }
        });
    }

    private void getData() {

    }

    private void initData() {
        Calendar calendar=Calendar.getInstance();
        int year=calendar.get(Calendar.YEAR);
        int month=calendar.get(Calendar.MONTH)+1;
        mDataList=new ArrayList<>();
        // i runs past 12 into later years, and yearOffset is the number of years to add. For
        // example, starting in November with 4 months, i=13 becomes January of year+1 and i=14
        // becomes February.
        for (int i = month; i < month+mMonthCount; i++) {
               int yearOffset=0;
               int m=i;
               if (i>12){
                   for (;m >12 ; m-=12) {
                       yearOffset++;
                   }
               }
            // The header label uses the year shifted by yearOffset and the month brought back into
            // 1 to 12.
            LunarDateEntity monthDate=new LunarDateEntity(year+yearOffset + "年" + (i - 12 * yearOffset) + "月");
            mDataList.add(monthDate);
            mDataList.addAll(getDataWithMonth(year + yearOffset,i-12*yearOffset ));

        }
    }

    private List<LunarDateEntity> getDataWithMonth(int year, int month) {
           final List<LunarDateEntity> list=new ArrayList<>();
           Calendar calendar=Calendar.getInstance();
           // Each day is stamped at 23:59:59. If now is 10:00 today, today's stamp is later than
           // mToday, so today can still be picked.
           calendar.set(year,month-1,1,23,59,59);
           LunarDateEntity dateEntity;
           // Number of days in this month, for example 29 for February 2024.
           int actualMax=calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
           int firstDayOfWeek=1;
           for (int j = 1; j <=actualMax ; j++) {
               if (j==1){
                   // The calendar already sits on day 1 here, so this reads that day's weekday,
                   // from 1 for Sunday to 7 for Saturday.
                   firstDayOfWeek=calendar.get(Calendar.DAY_OF_WEEK);
               }
               calendar.set(Calendar.DAY_OF_MONTH,j);
               dateEntity=new LunarDateEntity();
               dateEntity.setTime(calendar.getTimeInMillis());
               dateEntity.setDate(j);
               dateEntity.setLunarDate(LunarCalender.getInstance().getLunarDate(year,month,j,false));
               // A day is valid only when its stamp is strictly after now and strictly before
               // mLastDay.
               dateEntity.setValid(calendar.getTimeInMillis() > mToday.getTime()&&calendar.getTimeInMillis()<mLastDay.getTime());
               // The day that matches the preselected year, month and day is marked as selected.
               if (mSelectDate[2]==j&&mSelectDate[1]==month&&mSelectDate[0]==year){
                   dateEntity.setSelect(true);
               }

               list.add(dateEntity);
           }
           // Inserts firstDayOfWeek-1 blank cells in front so day 1 lands in its weekday column, with
           // Sunday first. For example, a month starting on Wednesday (4) gets 3 blanks.
           for (int j = 1; j <firstDayOfWeek ; j++) {
               list.add(0,new LunarDateEntity());
           }
        return list;
    }
}
