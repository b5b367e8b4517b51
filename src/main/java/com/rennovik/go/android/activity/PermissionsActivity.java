/*
 * Keeps the user on a permission screen until every entry of Constants.PERMISSIONS is granted.
 * Each onResume lists the missing groups in tvPermission, asks the system for all permissions
 * again on API 23 and above, and finishes once nothing is missing. The requests are limited to
 * five per instance. The buttons let the user send the task to the background or open this app's
 * system settings page.
 */
package com.rennovik.go.android.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennovik.go.android.BuildConfig;
import com.rennovik.go.android.Constants;
import com.rennovik.go.android.R;
import com.rennovik.go.android.util.PermissionsChecker;

import io.reactivex.annotations.Nullable;

/**
 * 权限申请页面
 */
public class PermissionsActivity extends AppCompatActivity {
    @BindView(R.id.tv_permissions)
    TextView tvPermission;

    /**
     * Number of permission requests made by this instance. Once it reaches five, no further system
     * dialogs are shown.
     */
    private int mShowCount;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permissions);
        ButterKnife.bind(this);
    }

    /**
     * Runs again after the system dialog or the settings page closes, so the list and the request
     * are refreshed each time the screen returns.
     */
    @Override
    protected void onResume() {
        super.onResume();
        boolean granted = true;
        StringBuilder builder = new StringBuilder();
        // Reads indices 0 to 5 of Constants.PERMISSIONS in four groups and adds one line of text
        // for each group that has any entry missing.
        if (PermissionsChecker.lacksPermissions(this, Constants.PERMISSIONS[0]) ||
                PermissionsChecker.lacksPermissions(this, Constants.PERMISSIONS[1])) {
            granted = false;
            builder.append("读写手机存储权限\n");
        }
        if (PermissionsChecker.lacksPermissions(this, Constants.PERMISSIONS[2])) {
            granted = false;
            builder.append("获取手机信息权限\n");
        }
        if (PermissionsChecker.lacksPermissions(this, Constants.PERMISSIONS[3]) ||
                PermissionsChecker.lacksPermissions(this, Constants.PERMISSIONS[4])) {
            granted = false;
            builder.append("手机定位权限\n");
        }
        if (PermissionsChecker.lacksPermissions(this, Constants.PERMISSIONS[5])) {
            granted = false;
            builder.append("相机拍照权限\n");
        }
        if (!granted) {
            String content = builder.toString();
            // Drops the trailing newline of the last line. This branch is reached only when at
            // least one line was added, so the string is never empty here.
            tvPermission.setText(content.substring(0, content.length() - 1));
        }
        // Checks the whole array, not just the six indexed entries, before deciding whether to
        // finish.
        if (PermissionsChecker.lacksPermissions(this, Constants.PERMISSIONS)) {
            //23及以上版本才申请权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // After five requests, the screen stays up showing only the list and the buttons.
                if (mShowCount < 5) {
                    mShowCount++;
                    ActivityCompat.requestPermissions(this, Constants.PERMISSIONS, 123);
                }
            }
        } else {
            //全部权限通过
            finish();
        }
    }

    @OnClick({R.id.tv_exit, R.id.tv_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Sends the whole task to the background instead of finishing, so this screen is still
            // on top when the task returns.
            case R.id.tv_exit:
                //退出
                moveTaskToBack(true);
                break;
            // Opens this app's details page in system settings. Coming back triggers onResume,
            // which checks the permissions again.
            case R.id.tv_setting:
                //设置
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + BuildConfig.APPLICATION_ID));
                startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
        }
    }
}
