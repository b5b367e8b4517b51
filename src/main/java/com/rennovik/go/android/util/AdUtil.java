/*
 * Acts on a tapped advertisement according to its url type, and caches the ad list in shared
 * preferences. route opens an image page, an in-app web view or, for function ads, whatever
 * activity handles the url as a view intent via routeScheme. cacheData stores the list as JSON and
 * getAllList reads it back; the login and start-page lookups scan that copy for the first released
 * ad of their type.
 */
package com.rennovik.go.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.rennovik.go.android.Constants;
import com.rennovik.go.android.R;
import com.rennovik.go.android.activity.ImagePageActivity;
import com.rennovik.go.android.activity.WebViewActivity;
import com.rennovik.go.android.api.APIConstants;
import com.rennovik.go.android.model.Ad;

import java.util.ArrayList;
import java.util.List;

public class AdUtil {

    public static void route(Activity activity, Ad ad) {

        if (activity == null || ad == null) {
            return;
        }

        int urlType = ad.getUrlType();
        // An unlisted url type does nothing. The image case starts its page even when the url is
        // null, unlike the other two cases.
        switch (urlType) {
            case APIConstants.AD_ACTION_FUNCTION:
                if (ad.getUrl() != null) {
                    routeScheme(activity, ad.getUrl());
                }
                break;
            case APIConstants.AD_ACTION_IMAGE:
                Intent intent = new Intent(activity, ImagePageActivity.class);
                intent.putExtra(Constants.INTENT_KEY, ad.getUrl());
                intent.putExtra(ImagePageActivity.KEY_TITLE, ad.getTitle());
                activity.startActivity(intent);
                break;
            case APIConstants.AD_ACTION_URL:
                if (!TextUtils.isEmpty(ad.getUrl())) {
                    Intent webIntent = new Intent(activity, WebViewActivity.class);
                    webIntent.putExtra(Constants.INTENT_KEY, ad.getUrl());
                    webIntent.putExtra("title", ad.getTitle());
                    webIntent.putExtra("data", ad);
                    activity.startActivity(webIntent);
                }
                break;
        }
    }

    public static void routeScheme(Activity activity, String url) {
        // url must be non-null because switching on a null String throws; route checks this before
        // calling.
        switch (url) {
            case "需要特殊处理的":
                break;
            default:
                // Any exception from starting the view intent, such as no activity handling the
                // scheme, shows the need-update toast instead.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    activity.startActivity(intent);
                } catch (Exception ex) {
                    ToastUtil.showLong(R.string.need_update);
                }
                break;
        }
    }

    public static void cacheData(Context context, ArrayList<Ad> adList, String adStamp) {

        // A null stamp keeps the previously saved one, while the list is still replaced.
        if (adStamp != null) {
            SharedPreferencesUtil.saveData(context, Constants.SP_TIMESTAMP_ADV, adStamp);
        }
        SharedPreferencesUtil.saveData(context, Constants.SP_ADV_LIST, JSON.toJSONString(adList));
    }

    public static List<Ad> getAllList(Context context) {

        // An empty or never-saved list yields null rather than an empty list, so callers must
        // check.
        String json = (String) SharedPreferencesUtil.getData(context, Constants.SP_ADV_LIST, "");
        if (!TextUtils.isEmpty(json)) {
            return JSON.parseArray(json, Ad.class);
        }
        return null;
    }

    public static Ad getLoginPageAd(Context context) {

        //登录页根据广告类型判断
        List<Ad> adList = getAllList(context);

        // Each call re-reads and re-parses the stored JSON, and a null list gives size 0 and a
        // null result. The constant sits on the left of equals, so an ad with a null type is
        // skipped.
        int size = adList == null ? 0 : adList.size();

        for (int i = 0; i < size; i++) {
            if (APIConstants.AD_TYPE_LOGIN.equals(adList.get(i).getType()) && adList.get(i).isRelease()) {
                return adList.get(i);
            }
        }

        return null;
    }

    public static Ad getStartPageAd(Context context) {
        List<Ad> adList = getAllList(context);

        int size = adList == null ? 0 : adList.size();

        for (int i = 0; i < size; i++) {
            if (APIConstants.AD_TYPE_START_PAGE.equals(adList.get(i).getType()) && adList.get(i).isRelease()) {
                return adList.get(i);
            }
        }

        return null;
    }
}
