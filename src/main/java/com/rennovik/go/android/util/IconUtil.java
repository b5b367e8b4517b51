/*
 * Opens the screen an ad points to and keeps the icon list in SharedPreferences. route chooses by
 * the ad's URL type: a web page, a scheme handed to routeScheme, or an image page. routeScheme
 * hands any other URI to the system. cacheData and getAllList write and read the icon list as
 * JSON, with an optional timestamp stored beside it.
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
import com.rennovik.go.android.model.Icon;

import java.util.ArrayList;
import java.util.List;

public class IconUtil {

    public static void route(Activity activity, Ad ad) {
        if (activity == null || ad == null) {
            return;
        }
        // URL types other than the three below do nothing.
        switch (ad.getUrlType()) {
            case APIConstants.AD_ACTION_URL: {
                // An empty URL opens nothing; the whole ad is passed to the web page along with
                // its URL and title.
                if (!TextUtils.isEmpty(ad.getUrl())) {
                    Intent intent = new Intent(activity, WebViewActivity.class);
                    intent.putExtra(Constants.INTENT_KEY, ad.getUrl());
                    intent.putExtra("title", ad.getTitle());
                    intent.putExtra("data", ad);
                    activity.startActivity(intent);
                }
                break;
            }
            case APIConstants.AD_ACTION_FUNCTION: {
                if (ad.getUrl() != null) {
                    routeScheme(activity, ad.getUrl());
                }
                break;
            }
            // Unlike the web case, the image page opens even when the URL is empty.
            case APIConstants.AD_ACTION_IMAGE: {
                Intent intent = new Intent(activity, ImagePageActivity.class);
                intent.putExtra(Constants.INTENT_KEY, ad.getUrl());
                intent.putExtra(ImagePageActivity.KEY_TITLE, ad.getTitle());
                activity.startActivity(intent);
                break;
            }
        }
    }

    public static void routeScheme(Activity activity, String routeUrl) {
        switch (routeUrl) {
            // This one literal is matched and does nothing; every other value goes to the default
            // branch.
            case "需要特殊处理的": {
                break;
            }
            default: {
                try {
                    // If no installed app handles the URI, startActivity throws, and the user is
                    // told to update instead.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(routeUrl));
                    activity.startActivity(intent);
                } catch (Exception e) {
                    ToastUtil.showLong(R.string.need_update);
                }
                break;
            }

        }

    }

    public static void cacheData(Context context, ArrayList<Icon> iconList, String timeStamp) {
        // A null timestamp keeps the one stored earlier; the list is written either way.
        if (timeStamp != null) {
            SharedPreferencesUtil.saveData(context, Constants.SP_TIMESTAMP_ICON, timeStamp);
        }
        SharedPreferencesUtil.saveData(context, Constants.SP_ICON_LIST, JSON.toJSONString(iconList));
    }

    // all
    public static List<Icon> getAllList(Context context) {
        String iconListJson = (String) SharedPreferencesUtil.getData(context, Constants.SP_ICON_LIST, "");
        // Returns null, not an empty list, when nothing is stored, so callers must check for null.
        if (!TextUtils.isEmpty(iconListJson)) {
            return JSON.parseArray(iconListJson, Icon.class);
        }
        return null;
    }

}
