/*
 * Hosts the three main tabs (home, trip, mine) in a view pager, with the navigation radio group
 * choosing the page. init builds the pages and fetches the QiniuYun parameters into App. It also
 * registers for EventBus, starts location after a delay, creates notification channels, and opens
 * the first-run screens on top. onResume shows a four-page highlight guide over the home buttons
 * and navigation bar once the user is logged in. An UpdateNavigationIconEvent replaces the tab
 * icons through a chain of image loads. A new intent carrying a trip type switches to the trip tab
 * and forwards the type as an event.
 */
package com.rennovik.go.android.activity;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.RelativeGuide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.rennovik.go.android.App;
import com.rennovik.go.android.Constants;
import com.rennovik.go.android.R;
import com.rennovik.go.android.api.ErrorObserver;
import com.rennovik.go.android.api.HttpManager;
import com.rennovik.go.android.config.GlideApp;
import com.rennovik.go.android.event.OrderSuccessEvent;
import com.rennovik.go.android.event.TripTabSwitchEvent;
import com.rennovik.go.android.event.UpdateNavigationIconEvent;
import com.rennovik.go.android.fragment.HomeFragment;
import com.rennovik.go.android.fragment.MineFragment;
import com.rennovik.go.android.fragment.TripFragment;
import com.rennovik.go.android.model.HttpData;
import com.rennovik.go.android.model.Icon;
import com.rennovik.go.android.model.QiniuYunParams;
import com.rennovik.go.android.util.DisplayUtil;
import com.rennovik.go.android.util.EmployeeManager;
import com.rennovik.go.android.util.SharedPreferencesUtil;
import com.rennovik.go.android.util.ToastUtil;
import com.rennovik.go.android.view.FixViewPager;
import com.jaeger.library.StatusBarUtil;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {
    @BindView(R.id.view_pager)
    FixViewPager mMainViewPager;
    @BindView(R.id.navigation)
    RadioGroup mNavigationRG;
    @BindView(R.id.home)
    AppCompatRadioButton mHomeRB;
    @BindView(R.id.trip)
    AppCompatRadioButton mTripRB;
    @BindView(R.id.mine)
    AppCompatRadioButton mMineRB;

    private boolean mIsFront = false;
    /**
     * Built up across the chained image callbacks in refreshNavigationIcon: each gets its
     * unchecked image first and its checked image in a later callback, and is only put on a button
     * after all six images are in.
     */
    private StateListDrawable mDrawableHome, mDrawableTrip, mDrawableMine;
    /**
     * Starts as the instance created in init, but instantiateItem replaces it with whatever
     * fragment the pager really shows at position 0, for example one restored by the fragment
     * manager.
     */
    private HomeFragment mHomeFragment;
    /**
     * Handle of the in-flight parameter request; it is disposed before a new request starts and
     * again in release.
     */
    private Disposable mDisposableQiniuYun;

    /**
     * Order fixes the page index: 0 home, 1 trip, 2 mine, which the radio listener and onNewIntent
     * rely on.
     */
    private List<Fragment> mTabs = new ArrayList<>();
    /**
     * Starts at 0, so the first back press always gives a difference far above 2000 and only shows
     * the toast.
     */
    private long mLastPressTime = 0;
    /**
     * Icons from the last navigation event; indexes 0, 1 and 2 are read, so the list needs at
     * least three entries.
     */
    private ArrayList<Icon> mIcons;

    @Override
    protected int getContentView() {
        setTheme(R.style.AppTheme);
        return R.layout.activity_main;
    }

    @Override
    protected void init() {
        // A second launcher start while this task already exists puts a new copy on top; finishing
        // it brings back the running task instead. The early return skips all setup, including the
        // EventBus registration.
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            final String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                finish();
                return;
            }
        }
        mHomeFragment = new HomeFragment();
        mTabs.add(mHomeFragment);
        final TripFragment tripFragment = new TripFragment();
        mTabs.add(tripFragment);
        final MineFragment mineFragment = new MineFragment();
        mTabs.add(mineFragment);
        // getItem returns the prebuilt instances; after a restore the pager keeps the restored
        // fragments instead. With this behavior only the visible page is moved to resumed.
        final FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return mTabs.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mTabs.get(position);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The guide's highlights need the home page that is actually shown.
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                if (position == 0) {
                    mHomeFragment = (HomeFragment) fragment;
                }
                return fragment;
            }
        };
        // With three pages, a limit of 3 keeps every page alive once created, so switching tabs
        // never destroys a page's views.
        mMainViewPager.setOffscreenPageLimit(mTabs.size());
        mMainViewPager.setAdapter(pagerAdapter);
        mMainViewPager.setCurrentItem(0);

        StatusBarUtil.setLightMode(this);
        getQiniuYunParams();
        EventBus.getDefault().register(this);
        // Posted on the pager so location starts on the main thread one second after init.
        mMainViewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                App.getInstance().location();
            }
        }, 1000L);

        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(Constants.NOTIFICATION_CHANNEL_MESSAGE, getString(R.string.notification_channel_message),
                    NotificationManager.IMPORTANCE_HIGH);
            createNotificationChannel(Constants.NOTIFICATION_CHANNEL_TRIP, getString(R.string.notification_channel_trip),
                    NotificationManager.IMPORTANCE_HIGH);
        }

        // On the first run the guide, then the splash open over this screen; the splash is on top
        // and reveals the guide when it finishes. Posted, so both come after the login and
        // permission screens that onCreate opens.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // The flag defaults to false and is set before the guide starts, so the guide
                // opens only on the first run.
                if (!(boolean) SharedPreferencesUtil.getData(MainActivity.this, Constants.SP_GUIDE_LAUNCH_VERSION, false)) {
                    SharedPreferencesUtil.saveData(MainActivity.this, Constants.SP_GUIDE_LAUNCH_VERSION, true);
                    startActivity(new Intent(MainActivity.this, GuideLaunchActivity.class));
                }
                // Started on every launch and after the guide, so it sits above it; the zero
                // transitions make it appear without animation.
                startActivity(new Intent(MainActivity.this, StartPageActivity.class));
                overridePendingTransition(0, 0);
            }
        });
    }

    /**
     * Callers check for API 26 before calling; calling again with an existing channel id updates
     * that channel rather than adding a second one.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private void createNotificationChannel(String channelId, final String channelName,
                                           int importance) {
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        // Register the channel with the system; you can't change the importance
        // or other notification behaviors after this
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(channel);
    }

    @Override
    protected void setListener() {
        super.setListener();
        mNavigationRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each button maps to its page index, and passing false jumps straight to the page
                // without a scroll animation; unknown ids are ignored.
                switch (checkedId) {
                    case R.id.home:
                        StatusBarUtil.setLightMode(MainActivity.this);
                        mMainViewPager.setCurrentItem(0, false);
                        break;
                    case R.id.trip:
                        StatusBarUtil.setLightMode(MainActivity.this);
                        mMainViewPager.setCurrentItem(1, false);
                        break;
                    case R.id.mine:
                        StatusBarUtil.setLightMode(MainActivity.this);
                        mMainViewPager.setCurrentItem(2, false);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume while logged in, one second late so the home page's buttons are
        // laid out before they are highlighted.
        if (EmployeeManager.getInstance().isLoggedIn()) {
            mMainViewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The label names this guide to the library. In the first two pages the 80 is
                    // the corner radius and DIP_10 the padding around each booking button. The
                    // last two pages highlight the second and third children of the navigation
                    // group.
                    NewbieGuide.with(MainActivity.this)
                            .setLabel("guide_v1")
                            .addGuidePage(GuidePage.newInstance()
                                    .addHighLight(mHomeFragment.getBtnBookDomestic(),
                                            HighLight.Shape.ROUND_RECTANGLE,
                                            80,
                                            getResources().getDimensionPixelSize(R.dimen.DIP_10),
                                            new RelativeGuide(R.layout.view_guide_1,
                                                    Gravity.BOTTOM,
                                                    0)))
                            .addGuidePage(GuidePage.newInstance()
                                    .addHighLight(mHomeFragment.getBtnBookInternational(),
                                            HighLight.Shape.ROUND_RECTANGLE,
                                            80,
                                            getResources().getDimensionPixelSize(R.dimen.DIP_10),
                                            new RelativeGuide(R.layout.view_guide_2,
                                                    Gravity.BOTTOM,
                                                    0)))
                            .addGuidePage(GuidePage.newInstance()
                                    .addHighLight(mNavigationRG.getChildAt(1), HighLight.Shape.RECTANGLE)
                                    .setLayoutRes(R.layout.view_guide_3))
                            .addGuidePage(GuidePage.newInstance()
                                    .addHighLight(mNavigationRG.getChildAt(2), HighLight.Shape.RECTANGLE)
                                    .setLayoutRes(R.layout.view_guide_4))
                            .show();
                }
            }, 1000L);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so later getIntent calls see this intent and not the one that first started the
        // activity.
        setIntent(intent);
        // -1 marks an intent without a trip type. For example, an extra of 2 checks the trip
        // button, which moves the pager to page 1 through the radio listener, and then posts a
        // TripTabSwitchEvent carrying 2.
        final int tripType = getIntent().getIntExtra(Constants.INTENT_KEY, -1);
        if (tripType != -1) {
            mNavigationRG.check(R.id.trip);
            EventBus.getDefault().post(new TripTabSwitchEvent(tripType));
        }
    }

    @Override
    public void onBackPressed() {
        // Example: presses at 10000 ms and then 11500 ms differ by 1500, which is not over 2000,
        // so the second press ends the process. A gap of exactly 2000 also exits. System.exit
        // stops the whole process, not just this activity.
        long nowTime = System.currentTimeMillis();
        if ((nowTime - mLastPressTime) > 2000) {// 比较两次按键时间差
            ToastUtil.showLong(R.string.double_press_exit);
            mLastPressTime = nowTime;
        } else {// 退出程序
            System.exit(0);
        }
    }

    @Override
    protected void release() {
        super.release();
        EventBus.getDefault().unregister(this);
        // Only a request that is still running is disposed, so its callbacks no longer reach this
        // finished activity.
        if (mDisposableQiniuYun != null && !mDisposableQiniuYun.isDisposed()) {
            mDisposableQiniuYun.dispose();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void orderSuccess(OrderSuccessEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshNavigationIcon(UpdateNavigationIconEvent event) {
        // Six loads run one after another, each started in the previous one's callback: normal
        // then selected image for icon 0, 1 and 2. If any load fails, the chain stops there and
        // the buttons keep their current icons.
        mIcons = event.getIcons();
        // 24 dp in pixels; on a screen with density 3 this is 72, and override makes each image 72
        // by 72.
        final int size = DisplayUtil.dip2px(this, 24f);
        // Each URL is the app's picture prefix joined to the icon's relative path; DATA caches the
        // downloaded source on disk.
        GlideApp.with(this).load(App.getInstance().getPicPrefix() + mIcons.get(0).getIconUrl())
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .override(size)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@androidx.annotation.NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        mDrawableHome = new StateListDrawable();
                        // The negative attribute means "not checked", so this image shows while
                        // the button is unchecked and the checked entry added later shows when it
                        // is selected.
                        mDrawableHome.addState(new int[]{-android.R.attr.state_checked}, resource);
                        GlideApp.with(MainActivity.this).load(App.getInstance().getPicPrefix() + mIcons.get(0).getSelectIconUrl())
                                .diskCacheStrategy(DiskCacheStrategy.DATA)
                                .override(size)
                                .into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(@androidx.annotation.NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                        mDrawableHome.addState(new int[]{android.R.attr.state_checked}, resource);
                                        GlideApp.with(MainActivity.this).load(App.getInstance().getPicPrefix() + mIcons.get(1).getIconUrl())
                                                .diskCacheStrategy(DiskCacheStrategy.DATA)
                                                .override(size)
                                                .into(new SimpleTarget<Drawable>() {
                                                    @Override
                                                    public void onResourceReady(@androidx.annotation.NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                                        mDrawableTrip = new StateListDrawable();
                                                        mDrawableTrip.addState(new int[]{-android.R.attr.state_checked}, resource);
                                                        GlideApp.with(MainActivity.this).load(App.getInstance().getPicPrefix() + mIcons.get(1).getSelectIconUrl())
                                                                .diskCacheStrategy(DiskCacheStrategy.DATA)
                                                                .override(size)
                                                                .into(new SimpleTarget<Drawable>() {
                                                                    @Override
                                                                    public void onResourceReady(@androidx.annotation.NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                                                        mDrawableTrip.addState(new int[]{android.R.attr.state_checked}, resource);
                                                                        GlideApp.with(MainActivity.this).load(App.getInstance().getPicPrefix() + mIcons.get(2).getIconUrl())
                                                                                .diskCacheStrategy(DiskCacheStrategy.DATA)
                                                                                .override(size)
                                                                                .into(new SimpleTarget<Drawable>() {
                                                                                    @Override
                                                                                    public void onResourceReady(@androidx.annotation.NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                                                                        mDrawableMine = new StateListDrawable();
                                                                                        mDrawableMine.addState(new int[]{-android.R.attr.state_checked}, resource);
                                                                                        GlideApp.with(MainActivity.this).load(App.getInstance().getPicPrefix() + mIcons.get(2).getSelectIconUrl())
                                                                                                .diskCacheStrategy(DiskCacheStrategy.DATA)
                                                                                                .override(size)
                                                                                                .into(new SimpleTarget<Drawable>() {
                                                                                                    @Override
                                                                                                    public void onResourceReady(@androidx.annotation.NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                                                                                        mDrawableMine.addState(new int[]{android.R.attr.state_checked}, resource);
                                                                                                        // Put in the top slot, so each icon sits above its
                                                                                                        // button's label and is sized to its own bounds.
                                                                                                        mHomeRB.setCompoundDrawablesWithIntrinsicBounds(null, mDrawableHome, null, null);
                                                                                                        mTripRB.setCompoundDrawablesWithIntrinsicBounds(null, mDrawableTrip, null, null);
                                                                                                        mMineRB.setCompoundDrawablesWithIntrinsicBounds(null, mDrawableMine, null, null);
                                                                                                    }
                                                                                                });
                                                                                    }
                                                                                });
                                                                    }
                                                                });
                                                    }
                                                });
                                    }
                                });
                    }
                });
    }

    /**
     * Any earlier request is disposed first, so only one response can write the parameters.
     */
    private void getQiniuYunParams() {
        if (mDisposableQiniuYun != null && !mDisposableQiniuYun.isDisposed()) {
            mDisposableQiniuYun.dispose();
        }
        final Observer<HttpData<QiniuYunParams>> observer = new ErrorObserver<HttpData<QiniuYunParams>>(this, false) {
            @Override
            public void onStart(@NonNull Disposable d) {
                mDisposableQiniuYun = d;
            }

            @Override
            public void onFailed(Throwable e) {
            }

            @Override
            public void onSuccess(HttpData<QiniuYunParams> data) {
                // Stores the payload on App, where other code reads it.
                App.getInstance().setQiniuYunParams(data.get());
            }
        };
        HttpManager.getInstance().getQiniuYunParams(observer);
    }
}
