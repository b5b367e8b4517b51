/*
 * Shows the about screen and routes its taps. init writes the title, a version string formatted
 * from the build's version name, and a fixed service phone number. One click handler, chosen by
 * view id, closes the screen, starts a library update check, or opens the dialer. Dialing goes
 * through a check that some activity can handle the dial intent.
 */
package com.rennovik.go.android.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennovik.go.android.BuildConfig;
import com.rennovik.go.android.R;
import com.tencent.bugly.beta.Beta;

import java.util.List;

public class AboutUsActivity extends BaseActivity {

    @BindView(R.id.title)
    AppCompatTextView mTitle;
    @BindView(R.id.version)
    AppCompatTextView mVersion;
    @BindView(R.id.app_name_version)
    AppCompatTextView mAppNameVersion;
    @BindView(R.id.service_phone)
    AppCompatTextView mServicePhone;

    @Override
    protected int getContentView() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void init() {
        mTitle.setText(R.string.mine_about_us);
        // The formatted version is built once and reused, so both labels always show the same
        // text.
        String version = getString(R.string.about_us_version_format, BuildConfig.VERSION_NAME);
        mAppNameVersion.setText(getString(R.string.app_name) + " " + version);
        // The suffix is added only in debug builds; release builds show the plain version.
        mVersion.setText(version + (BuildConfig.DEBUG ? " 测试版" : ""));
        mServicePhone.setText("400-000-0000");
    }

    @OnClick({R.id.back, R.id.version_item, R.id.service_phone_item})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.version_item:
                Beta.getUpgradeInfo();
                Beta.checkUpgrade(true, false);
                break;
            case R.id.service_phone_item:
                // The number is read back from the label, so dialing always uses whatever init
                // displayed.
                dial(mServicePhone.getText().toString());
                break;
            default:
                break;
        }
    }

    private boolean dial(String phoneNumber) {
        // ACTION_DIAL only opens the dialer with the number filled in and places no call.
        final Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        if (isIntentAvailable(intent)) {
            startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        }
        return false;
    }

    /**
     * MATCH_DEFAULT_ONLY counts only activities that accept default-category intents; an empty
     * list, as on a device with no dialer, makes dial return false instead of failing in
     * startActivity.
     */
    private boolean isIntentAvailable(Intent intent) {
        final PackageManager packageManager = getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }
}
