/*
 * Shows a swipeable introduction of four full-page images in a ViewPager, and closes only when the
 * last image is tapped while the back key is ignored.
 */
package com.rennovik.go.android.activity;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.rennovik.go.android.R;
import com.rennovik.go.android.adapter.GuidePageAdapter;

import java.util.ArrayList;

/**
 * 引导页
 */

public class GuideLaunchActivity extends BaseActivity {

  @BindView(R.id.view_pager)
  ViewPager mViewPager;

  /**
   * Returning false opts this screen out of the base class's permission check, and the override
   * below does the same for the login check.
   */
  @Override
  protected boolean isCheckPermissions() {
    return false;
  }

  @Override
  protected boolean isCheckLogin() {
    return false;
  }

  @Override
  protected int getContentView() {
    return R.layout.activity_guide_launch;
  }

  @Override
  protected void init() {
    ArrayList<View> viewList = new ArrayList<>();
    // Each page is inflated from the same item layout with the pager as parent but not attached,
    // so it gets the pager's layout parameters while the adapter decides when it is added.
    AppCompatImageView guide1 = (AppCompatImageView) getLayoutInflater()
        .inflate(R.layout.item_guide, mViewPager, false);
    guide1.setImageResource(R.drawable.guide_1);
    AppCompatImageView guide2 = (AppCompatImageView) getLayoutInflater()
        .inflate(R.layout.item_guide, mViewPager, false);
    guide2.setImageResource(R.drawable.guide_2);
    AppCompatImageView guide3 = (AppCompatImageView) getLayoutInflater()
        .inflate(R.layout.item_guide, mViewPager, false);
    guide3.setImageResource(R.drawable.guide_3);
    AppCompatImageView guide4 = (AppCompatImageView) getLayoutInflater()
        .inflate(R.layout.item_guide, mViewPager, false);
    guide4.setImageResource(R.drawable.guide_4);
    // Only the fourth page has a click handler, so the guide can be left only by swiping to the
    // end and tapping it.
    guide4.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });

    viewList.add(guide1);
    viewList.add(guide2);
    viewList.add(guide3);
    viewList.add(guide4);

    mViewPager.setAdapter(new GuidePageAdapter(viewList));
  }

  /**
   * No call to super, so the default finish on back never happens.
   */
  @Override
  public void onBackPressed() {
    // 引导页完成前不予返回
  }
}
