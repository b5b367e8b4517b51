/*
 * Builds the home tab: cached ads fill the top banner and bottom list at init, then loadData posts
 * the cached navigation icons, asks the server for per-category timestamps and refetches only the
 * ads, icons or system parameters whose stamp changed, and loads message groups to set the unread
 * dot. New-message and login events, and the message screen's result, each refresh the dot again.
 * Every request's Disposable is kept in mDisposableMessage or mDisposableSync, and onDestroyView
 * releases them together with the EventBus registration.
 */
package com.rennovik.go.android.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rennovik.go.android.Constants;
import com.rennovik.go.android.R;
import com.rennovik.go.android.activity.BookActivity;
import com.rennovik.go.android.activity.MessageActivity;
import com.rennovik.go.android.activity.ScheduleActivity;
import com.rennovik.go.android.adapter.HomeBannerBottomAdapter;
import com.rennovik.go.android.adapter.HomeBannerTopAdapter;
import com.rennovik.go.android.api.APIConstants;
import com.rennovik.go.android.api.ErrorObserver;
import com.rennovik.go.android.api.HttpManager;
import com.rennovik.go.android.event.LoginSuccessEvent;
import com.rennovik.go.android.event.NewMessageEvent;
import com.rennovik.go.android.event.UpdateNavigationIconEvent;
import com.rennovik.go.android.model.Ad;
import com.rennovik.go.android.model.HttpData;
import com.rennovik.go.android.model.Icon;
import com.rennovik.go.android.model.MessageGroup;
import com.rennovik.go.android.model.SystemParam;
import com.rennovik.go.android.model.UpdateTimeStamp;
import com.rennovik.go.android.util.AdUtil;
import com.rennovik.go.android.util.EmployeeManager;
import com.rennovik.go.android.util.IconUtil;
import com.rennovik.go.android.util.MessageUtil;
import com.rennovik.go.android.util.SharedPreferencesUtil;
import com.rennovik.go.android.util.SystemParamManager;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页：顶部广告轮播、国内/国际预订、我的待办、底部广告列表、消息入口（未读红点）。
 * 打开时同步启动数据（广告、图标、系统参数）。
 */
public class HomeFragment extends BaseMainFragment {

    /**
     * Request code that onActivityResult matches to know the result came from the message screen.
     */
    private static final int REQUEST_MESSAGE = 1;

    private View mBtnBookDomestic;
    private View mBtnBookInternational;
    private View mMessageUnread;
    private Banner<Ad, HomeBannerTopAdapter> mBanner;
    private HomeBannerBottomAdapter mBottomAdapter;
    /**
     * Only the latest message-group request is kept, so a newer call disposes the older one and
     * the dot reflects one response.
     */
    private Disposable mDisposableMessage;
    /**
     * Holds all sync requests, including ones started from inside another sync callback, so they
     * can be dropped together.
     */
    private final CompositeDisposable mDisposableSync = new CompositeDisposable();

    /**
     * Null until init has found the view.
     */
    public View getBtnBookDomestic() {
        return mBtnBookDomestic;
    }

    public View getBtnBookInternational() {
        return mBtnBookInternational;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_home;
    }

    @Override
    protected void init(View root) {
        mBtnBookDomestic = root.findViewById(R.id.book_domestic);
        mBtnBookInternational = root.findViewById(R.id.book_international);
        mMessageUnread = root.findViewById(R.id.message_unread);

        // The lifecycle observer lets the banner follow the fragment's lifecycle instead of being
        // started and stopped here.
        mBanner = root.findViewById(R.id.banner);
        mBanner.setAdapter(new HomeBannerTopAdapter());
        mBanner.addBannerLifecycleObserver(this);

        RecyclerView list = root.findViewById(R.id.list);
        // With nested scrolling off, the list moves with the page's outer scroll rather than
        // scrolling on its own.
        list.setNestedScrollingEnabled(false);
        list.setLayoutManager(new LinearLayoutManager(mActivity));
        mBottomAdapter = new HomeBannerBottomAdapter();
        list.setAdapter(mBottomAdapter);

        // Cached ads show at once; the sync started in loadData calls showAds again if the server
        // has newer ones.
        showAds();
        // Paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void setListener() {
        super.setListener();
        // One listener serves the four buttons and dispatches by view id; ids not listed fall
        // through to no action.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.book_domestic:
                        openBook(1);
                        break;
                    case R.id.book_international:
                        openBook(2);
                        break;
                    case R.id.message:
                        // MessageActivity returns its groups under "key" for the unread dot.
                        startActivityForResult(new Intent(mActivity, MessageActivity.class), REQUEST_MESSAGE);
                        break;
                    case R.id.schedule:
                        startActivity(new Intent(mActivity, ScheduleActivity.class));
                        break;
                    default:
                        break;
                }
            }
        };
        mBtnBookDomestic.setOnClickListener(listener);
        mBtnBookInternational.setOnClickListener(listener);
        mRootView.findViewById(R.id.message).setOnClickListener(listener);
        mRootView.findViewById(R.id.schedule).setOnClickListener(listener);

        mBanner.setOnBannerListener(new OnBannerListener<Ad>() {
            @Override
            public void OnBannerClick(Ad data, int position) {
                // The ad's own link decides where the tap goes, via AdUtil.
                AdUtil.route(mActivity, data);
            }
        });
        mBottomAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is read back from the adapter by position, so it matches the list that
                // showAds last set.
                AdUtil.route(mActivity, mBottomAdapter.getItem(position));
            }
        });
    }

    @Override
    protected void loadData() {
        super.loadData();
        // The cached navigation icons first; the sync below posts again when new ones arrive.
        postNavigationIcons(IconUtil.getAllList(mActivity));
        syncStartData();
        getMessageGroup();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled screen or a missing intent leaves the dot as it was.
        if (requestCode == REQUEST_MESSAGE && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<MessageGroup> groups = data.getParcelableArrayListExtra(Constants.INTENT_KEY);
            showUnread(MessageUtil.isHasUnRead(mActivity, groups));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void newMessage(NewMessageEvent event) {
        getMessageGroup();
    }

    /**
     * After login the session check in getMessageGroup passes, so this is when a logged-in user's
     * dot is first filled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccess(LoginSuccessEvent event) {
        getMessageGroup();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (mDisposableMessage != null && !mDisposableMessage.isDisposed()) {
            mDisposableMessage.dispose();
        }
        // clear(), unlike dispose(), leaves the final container usable, so a recreated view can
        // add new sync requests to it.
        mDisposableSync.clear();
    }

    /**
     * 1 国内，2 国际（BookActivity 的 "key"）
     */
    private void openBook(int type) {
        Intent intent = new Intent(mActivity, BookActivity.class);
        intent.putExtra(Constants.INTENT_KEY, type);
        startActivity(intent);
    }

    private void showUnread(boolean unread) {
        mMessageUnread.setVisibility(unread ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Released ads from the cache: type BN-001 in the top banner, FC-001 in the bottom list.
     */
    private void showAds() {
        // A null cache gives two empty lists, which empties both the banner and the bottom list.
        List<Ad> all = AdUtil.getAllList(mActivity);
        ArrayList<Ad> top = new ArrayList<>();
        ArrayList<Ad> bottom = new ArrayList<>();
        if (all != null) {
            for (Ad ad : all) {
                // Unreleased ads are skipped; ads of any other type are ignored.
                if (!ad.isRelease()) {
                    continue;
                }
                if (APIConstants.AD_TYPE_HOME_BANNER_TOP.equals(ad.getType())) {
                    top.add(ad);
                } else if (APIConstants.AD_TYPE_HOME_BANNER_BOTTOM.equals(ad.getType())) {
                    bottom.add(ad);
                }
            }
        }
        mBanner.setDatas(top);
        mBottomAdapter.setNewData(bottom);
    }

    /**
     * Navigation icons (type ICON_TYPE_NAV, in their time window), highest priority first; posted
     * only when there is one for each of the three tabs.
     */
    private void postNavigationIcons(List<Icon> icons) {
        // Null means nothing is cached yet; no event is posted and the tabs keep their icons.
        if (icons == null) {
            return;
        }
        ArrayList<Icon> navIcons = new ArrayList<>();
        for (Icon icon : icons) {
            if (icon.getType() == APIConstants.ICON_TYPE_NAV && icon.isAvailable()) {
                navIcons.add(icon);
            }
        }
        // The order comes from Icon's own comparison.
        Collections.sort(navIcons);
        // With only two usable nav icons, for example, nothing is posted, since the tabs need one
        // each; a longer list is posted whole.
        if (navIcons.size() >= 3) {
            EventBus.getDefault().post(new UpdateNavigationIconEvent(navIcons));
        }
    }

    private void getMessageGroup() {
        // The message list needs a session; logged out there is nothing to mark.
        if (!EmployeeManager.getInstance().isLoggedIn()) {
            return;
        }
        // Disposing the earlier call stops its late answer from overwriting the dot after the new
        // one.
        if (mDisposableMessage != null && !mDisposableMessage.isDisposed()) {
            mDisposableMessage.dispose();
        }
        HttpManager.getInstance().messageGroup(new ErrorObserver<HttpData<ArrayList<MessageGroup>>>(mActivity, false) {
            @Override
            public void onStart(Disposable d) {
                mDisposableMessage = d;
            }

            @Override
            public void onSuccess(HttpData<ArrayList<MessageGroup>> data) {
                showUnread(MessageUtil.isHasUnRead(mActivity, data.get()));
            }
        });
    }

    /**
     * Fetches the server's timestamps and reloads each cache (ads, icons, system parameters) whose
     * stamp differs from the one stored under its timestamp_*10104004 key.
     */
    private void syncStartData() {
        HttpManager.getInstance().timeStampList(new ErrorObserver<HttpData<ArrayList<UpdateTimeStamp>>>(mActivity, false) {
            @Override
            public void onStart(Disposable d) {
                mDisposableSync.add(d);
            }

            @Override
            public void onSuccess(HttpData<ArrayList<UpdateTimeStamp>> data) {
                // A null list changes nothing; each cache keeps its stamp and is checked again
                // next time.
                if (data.get() == null) {
                    return;
                }
                // Each stamp triggers at most one reload: its type selects the branch and
                // isChanged gates it; unknown types are ignored.
                for (UpdateTimeStamp stamp : data.get()) {
                    if (APIConstants.TIMESTAMP_TYPE_AD.equals(stamp.getType())
                            && isChanged(Constants.SP_TIMESTAMP_ADV, stamp.getTimestamp())) {
                        getAdList(stamp.getTimestamp());
                    } else if (APIConstants.TIMESTAMP_TYPE_ICON.equals(stamp.getType())
                            && isChanged(Constants.SP_TIMESTAMP_ICON, stamp.getTimestamp())) {
                        getIconList(stamp.getTimestamp());
                    } else if (APIConstants.TIMESTAMP_TYPE_SYSTEM_PARAM.equals(stamp.getType())
                            && isChanged(Constants.SP_TIMESTAMP_PARAM, stamp.getTimestamp())) {
                        getSystemParamList(stamp.getTimestamp());
                    }
                }
            }
        });
    }

    /**
     * An empty server stamp always counts as changed, so that cache reloads every time; a missing
     * stored value reads as "", so a non-empty stamp such as "A" differs from it on first run,
     * while a stored "A" against a server "A" means no reload.
     */
    private boolean isChanged(String key, String timestamp) {
        return TextUtils.isEmpty(timestamp)
                || !timestamp.equals(SharedPreferencesUtil.getData(mActivity, key, ""));
    }

    /**
     * The stamp is passed on and used only after the list arrives, so a failed request leaves the
     * stored stamp old and the next sync tries again.
     */
    private void getAdList(final String timestamp) {
        HttpManager.getInstance().adList(new ErrorObserver<HttpData<ArrayList<Ad>>>(mActivity, false) {
            @Override
            public void onStart(Disposable d) {
                mDisposableSync.add(d);
            }

            @Override
            public void onSuccess(HttpData<ArrayList<Ad>> data) {
                // Caching first matters because showAds reads the cache rather than this response.
                AdUtil.cacheData(mActivity, data.get(), timestamp);
                showAds();
            }
        });
    }

    private void getIconList(final String timestamp) {
        HttpManager.getInstance().iconList(new ErrorObserver<HttpData<ArrayList<Icon>>>(mActivity, false) {
            @Override
            public void onStart(Disposable d) {
                mDisposableSync.add(d);
            }

            @Override
            public void onSuccess(HttpData<ArrayList<Icon>> data) {
                IconUtil.cacheData(mActivity, data.get(), timestamp);
                // Icons are posted from the fresh response, not read back from the cache.
                postNavigationIcons(data.get());
            }
        });
    }

    private void getSystemParamList(final String timestamp) {
        HttpManager.getInstance().systemParamList(new ErrorObserver<HttpData<ArrayList<SystemParam>>>(mActivity, false) {
            @Override
            public void onStart(Disposable d) {
                mDisposableSync.add(d);
            }

            @Override
            public void onSuccess(HttpData<ArrayList<SystemParam>> data) {
                SystemParamManager.getInstance().setParamList(mActivity, data.get());
                // The stamp is saved only after the parameters are set, so a failure before that
                // point leaves the old stamp and a later sync refetches.
                SharedPreferencesUtil.saveData(mActivity, Constants.SP_TIMESTAMP_PARAM, timestamp);
            }
        });
    }
}
