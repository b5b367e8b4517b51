/*
 * Collects a feedback form and submits it: a type and a target picked from list dialogs, a text
 * body, and pictures shown in a horizontal list. When pictures exist, submit() runs twice. The
 * first pass sees picUrls short of the picture count, opens a loading dialog and calls
 * submitPic(), which compresses and uploads each picture with the token read at start. Each upload
 * callback appends the returned key, and the callback that completes the count calls submit()
 * again, which builds the request map and posts it. Without pictures, submit() posts at once.
 */
package com.rennovik.go.android.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.IntRange;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rennovik.go.android.App;
import com.rennovik.go.android.BuildConfig;
import com.rennovik.go.android.Constants;
import com.rennovik.go.android.R;
import com.rennovik.go.android.adapter.FeedbackSelectAdapter;
import com.rennovik.go.android.api.ErrorObserver;
import com.rennovik.go.android.api.HttpManager;
import com.rennovik.go.android.model.QiniuYunParams;
import com.rennovik.go.android.util.DeviceUtils;
import com.rennovik.go.android.util.EmployeeManager;
import com.rennovik.go.android.util.ToastUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.yalantis.ucrop.util.BitmapLoadUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FeedbackActivity extends BaseActivity {

    /**
     * Picture cap used for the gallery limit and for trimming the list after a selection.
     */
    public static final int PICTURE_MAX_SIZE = 3;

    @BindView(R.id.title)
    AppCompatTextView mTitle;
    @BindView(R.id.type_text)
    AppCompatTextView mTypeText;
    @BindView(R.id.feedback_object_text)
    AppCompatTextView mFeedbackObjectText;
    @BindView(R.id.content)
    AppCompatEditText mContent;
    @BindView(R.id.picture_recycler)
    RecyclerView recyclerView;
    private FeedbackSelectAdapter mAdapter;

    /**
     * The upload token from App's params. It stays null when App has no params, and then
     * submitPic() stops before uploading.
     */
    private String token;
    private String domainName;
    /**
     * Uploaded keys, each with a leading slash, in the order the uploads complete. submit()
     * compares its size with the adapter's count to choose between uploading and posting.
     */
    private List<String> picUrls;

    @Override
    protected int getContentView() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void init() {
        initView();
        initData();
    }

    private void initView() {
        mTitle.setText(R.string.mine_feedback);
        mAdapter = new FeedbackSelectAdapter();
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

    }

    private void initData() {
        picUrls = new ArrayList<>();
        QiniuYunParams params = App.getInstance().getQiniuYunParams();
        if (params != null) {
            token = params.getToken();
            domainName = params.getDomainName();
        }
    }

    @Override
    protected void setListener() {
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_close:
                        // Removing a picture clears the collected keys, so the next submit uploads
                        // every remaining picture again.
                        picUrls.clear();
                        mAdapter.getData().remove(position);
                        // The same list is set again so the adapter redraws without the removed
                        // entry.
                        mAdapter.setNewData(mAdapter.getData());
                        break;
                    case R.id.iv_picture:
                        addPhoto();
                        break;
                    default:
                        break;
                }
            }
        });
    }


    @OnClick({R.id.back, R.id.type, R.id.feedback_object, R.id.submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.type:
                MaterialDialog.Builder builder = new MaterialDialog.Builder(this)
                        .items(R.array.array_feedback_type)
                        .dividerColor(ContextCompat.getColor(getApplicationContext(), R.color.colorDivider))
                        .itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                mTypeText.setText(text);
                            }
                        });
                builder.show();
                break;
            case R.id.feedback_object:
                MaterialDialog.Builder objectBuilder = new MaterialDialog.Builder(this)
                        .items(R.array.array_feedback_object)
                        .dividerColor(ContextCompat.getColor(getApplicationContext(), R.color.colorDivider))
                        .itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                mFeedbackObjectText.setText(text);
                            }
                        });
                objectBuilder.show();
                break;
            case R.id.submit:
                if (checkForm()) {
                    submit();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens the gallery with a camera button. The request code PictureConfig.CHOOSE_REQUEST must
     * match the one checked in onActivityResult. The selection cap is PICTURE_MAX_SIZE - list size
     * + 1. For example, with 1 entry listed the cap is 3.
     */
    private void addPhoto() {
        // 进入相册
        PictureSelector.create(FeedbackActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(PICTURE_MAX_SIZE - mAdapter.getData().size() + 1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                .previewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .imageFormat(PictureMimeType.PNG)// 拍照保存图片格式后缀
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间
                .compress(false)// 是否压缩 true or false
                .isGif(false)// 是否显示gif图片
                .compressSavePath(Constants.PATH_IMAGE)//压缩图片保存地址
                .selectionMedia(null)
                .cropCompressQuality(40)// 裁剪压缩质量
                .minimumCompressSize(200)// 小于200kb的图片不压缩
                .synOrAsy(true)//同步或异步压缩 true or false
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Pairs with forResult(PictureConfig.CHOOSE_REQUEST) in addPhoto().
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // 图片选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            for (LocalMedia media : selectList) {
                // The chosen file paths are appended to the adapter's own list.
                mAdapter.getData().add(media.getPath());
            }

            // At most one entry is dropped, from the front. For example, 3 listed plus 1 chosen
            // gives 4, and removing index 0 leaves 3.
            if (mAdapter.getData().size() > PICTURE_MAX_SIZE) {
                mAdapter.getData().remove(0);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    private boolean checkForm() {
        // The checks run in order, and the first empty field shows its toast and stops. The
        // content is trimmed, so text that is only whitespace counts as empty.
        if (TextUtils.isEmpty(mTypeText.getText().toString())) {
            ToastUtil.showShort(getString(R.string.feedback_toast_type));
            return false;
        }

        if (TextUtils.isEmpty(mFeedbackObjectText.getText().toString())) {
            ToastUtil.showShort(getString(R.string.feedback_toast_object));
            return false;
        }

        if (TextUtils.isEmpty(mContent.getText().toString().trim())) {
            ToastUtil.showShort(getString(R.string.feedback_toast_content));
            return false;
        }
        return true;
    }

    /**
     * 提交图片
     */
    private void submitPic() {
        // Without a token there is no upload and no call to submit() from here; the loading
        // dialog closes with the upload error.
        if (TextUtils.isEmpty(token)) {
            dismissLoadingDialog();
            ToastUtil.showShort(getString(R.string.loading_submit_pic_error));
            return;
        }

        // Earlier keys are cleared so the count in the callbacks covers this round only.
        picUrls.clear();
        for (String picPath : mAdapter.getData()) {
            // Empty paths are skipped and never uploaded.
            if (TextUtils.isEmpty(picPath)) {
                continue;
            }

            // Each picture is decoded, downsampled to fit 2160 by 2160, re-encoded as JPEG at
            // quality 60, and then turned into bytes at quality 100 for the upload.
            Bitmap bitmap = BitmapFactory.decodeFile(picPath);
            bitmap = compressBySampleSize(bitmap, 2160, 2160, false);
            bitmap = compressByQuality(bitmap, 60, false);
            byte[] bytes = bitmap2Bytes(bitmap, Bitmap.CompressFormat.JPEG);
            // No key is passed here. The stored key is read from the response's "key" field
            // instead.
            App.getInstance().getUploadManager().put(bytes, null, token, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject res) {
                    try {
                        if (info.isOK()) {
                            picUrls.add("/" + res.getString("key"));
                        } else {
                            // A failed upload goes to the catch and shows the error toast. picUrls
                            // then never reaches the picture count, so submit() is not called.
                            throw new Exception(getString(R.string.loading_submit_pic_fail));
                        }
                        // Callbacks arrive one per upload in completion order, and the one that
                        // brings the count level calls submit().
                        if (picUrls.size() == mAdapter.getDataSize()) {
                            submit();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // The loading dialog stays up while uploads succeed; submit() replaces it.
                        dismissLoadingDialog();
                        ToastUtil.showShort(getString(R.string.loading_submit_pic_error));
                    }
                }
            }, null);
        }
    }

    private Bitmap compressBySampleSize(Bitmap src,
                                        int maxWidth,
                                        int maxHeight,
                                        boolean recycle) {
        // A null or zero-sized bitmap gives null. Later steps then receive null as well.
        if (isEmptyBitmap(src)) return null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the dimensions, so inSampleSize can be computed before the
        // full decode.
        options.inJustDecodeBounds = true;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The source is re-encoded at JPEG quality 100 to get bytes that BitmapFactory can decode
        // with options.
        src.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] bytes = baos.toByteArray();
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        options.inSampleSize = BitmapLoadUtils.calculateInSampleSize(options, maxWidth, maxHeight);
        options.inJustDecodeBounds = false;
        // Recycling happens only on request. Both calls here pass false, so the caller's bitmap
        // stays usable.
        if (recycle && !src.isRecycled()) src.recycle();
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }

    private Bitmap compressByQuality(final Bitmap src,
                                     @IntRange(from = 0, to = 100) final int quality,
                                     final boolean recycle) {
        if (isEmptyBitmap(src)) return null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        src.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        byte[] bytes = baos.toByteArray();
        if (recycle && !src.isRecycled()) src.recycle();
        // The result is decoded from the compressed bytes, so it carries the quality loss into the
        // final encode.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    private boolean isEmptyBitmap(Bitmap src) {
        return src == null || src.getWidth() == 0 || src.getHeight() == 0;
    }

    private byte[] bitmap2Bytes(Bitmap bitmap, Bitmap.CompressFormat format) {
        if (bitmap == null) return null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(format, 100, baos);
        return baos.toByteArray();
    }

    private void submit() {
        // First pass of a picture submit. For example, with 2 pictures and 0 keys it uploads, and
        // once both keys arrive, 2 equals 2 and the form is posted.
        if (mAdapter.getDataSize() > 0 && picUrls.size() != mAdapter.getDataSize()) {
            showLoadingDialog(getString(R.string.loading_submit_pic));
            submitPic();
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("phone", EmployeeManager.getInstance().getPhone());
        map.put("type", mTypeText.getText().toString());
        map.put("target", mFeedbackObjectText.getText().toString());
        map.put("content", mContent.getText().toString().trim());
        map.put("terminalType", DeviceUtils.getModel());
        map.put("terminalSystem", DeviceUtils.getSDKVersionName());
        map.put("appVersion", BuildConfig.VERSION_NAME);
        if (picUrls.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (String url : picUrls) {
                stringBuilder.append(url).append(",");
            }
            // The keys are joined with commas and the trailing comma is cut, so "/a,/b," becomes
            // "/a,/b".
            map.put("pic", stringBuilder.toString().substring(0, stringBuilder.length() - 1));
        }
        Observer observer = new ErrorObserver(this) {
            @Override
            public void onSubscribe(Disposable d) {
                showLoadingDialog(getString(R.string.loading_submit));
            }

            @Override
            public void onSuccess(Object o) {
                ToastUtil.showLong(getString(R.string.feedback_success));
                finish();
            }

            @Override
            public void onFailed(Throwable t) {
                // On failure only the dialog closes. picUrls keeps its keys, so a retry with the
                // same pictures posts directly without uploading again.
                dismissLoadingDialog();
            }
        };
        HttpManager.getInstance().submitFeedback(observer, map);
    }

}
