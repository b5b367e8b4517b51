/*
 * Turns a Route into an Intent for the caller to start, or null when nothing should open. Two app
 * scheme URLs map to the trip list inside MainActivity and to the order list, and both post a
 * NewMessageEvent when the route came from a notification. Any other URL is opened through the
 * system if some installed activity can handle it.
 */
package com.rennovik.go.android.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.rennovik.go.android.Constants;
import com.rennovik.go.android.R;
import com.rennovik.go.android.activity.MainActivity;
import com.rennovik.go.android.activity.OrderListActivity;
import com.rennovik.go.android.api.APIConstants;
import com.rennovik.go.android.event.NewMessageEvent;
import com.rennovik.go.android.model.Route;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RouteUtil {

    public static Intent routeScheme(Context context, Route route, boolean hasNotification) {
        Intent intent = null;
        // route.getUrl() must not be null, since a switch on a null string throws.
        switch (route.getUrl()) {
            case "crrctrip://intent/tripList": {
                intent = new Intent(context, MainActivity.class);
                intent.putExtra(Constants.INTENT_KEY, 2);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // The area type defaults to domestic and is replaced by the route's custom info,
                // whose value must be an Integer for the cast to succeed.
                int areaType = APIConstants.TYPE_DOMESTIC;
                if (route.getCustomInfo() != null && route.getCustomInfo().get("areaType") != null) {
                    areaType = (int) route.getCustomInfo().get("areaType");
                }
                intent.putExtra(Constants.INTENT_KEY, areaType);
                if (hasNotification) {
                    // 消息
                    EventBus.getDefault().post(new NewMessageEvent());
                }
                break;
            }
            case "crrctrip://intent/orderList": {
                intent = new Intent(context, OrderListActivity.class);
                if (route.getCustomInfo() != null && route.getCustomInfo().get("areaType") != null) {
                    intent.putExtra(Constants.INTENT_KEY, (int) route.getCustomInfo().get("areaType"));
                }
                if (hasNotification) {
                    // 消息
                    EventBus.getDefault().post(new NewMessageEvent());
                }
                break;
            }
            default: {
                if (schemeValid(context, route.getUrl())) {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(route.getUrl()));
                } else {
                    // For a notification the user is told to update and null is returned;
                    // otherwise the route falls back to MainActivity.
                    if (hasNotification) {
                        ToastUtil.showLong(R.string.need_update);
                    } else {
                        intent = new Intent(context, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    }
                }
                break;
            }

        }
        return intent;
    }

    private static boolean schemeValid(Context context, String scheme) {
        PackageManager packageManager = context.getPackageManager();
        Intent action = new Intent(Intent.ACTION_VIEW);
        action.setData(Uri.parse(scheme));
        // Asks the package manager for activities that accept ACTION_VIEW on this URI; one match
        // is enough.
        List<ResolveInfo> list = packageManager.queryIntentActivities(action, PackageManager.GET_RESOLVED_FILTER);
        return list != null && list.size() > 0;
    }

}
