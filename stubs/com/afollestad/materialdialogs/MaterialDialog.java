// Stand-in for material-dialogs 0.9.x (com.afollestad.materialdialogs.MaterialDialog and its
// Builder), built on androidx.appcompat.app.AlertDialog: a title, a message, positive/negative
// buttons (the positive one with a callback), or a list of items with a selection callback and a
// divider colour. Every button and item tap closes the dialog.
package com.afollestad.materialdialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.ArrayRes;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

public class MaterialDialog extends AlertDialog {

    public interface SingleButtonCallback {
        void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which);
    }

    public interface ListCallback {
        void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text);
    }

    protected MaterialDialog(final Builder builder) {
        super(builder.mContext);
        if (builder.mTitle != null) {
            setTitle(builder.mTitle);
        }
        if (builder.mContent != null) {
            setMessage(builder.mContent);
        }
        if (builder.mPositiveText != null) {
            setButton(BUTTON_POSITIVE, builder.mPositiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (builder.mOnPositive != null) {
                        builder.mOnPositive.onClick(MaterialDialog.this, DialogAction.POSITIVE);
                    }
                }
            });
        }
        if (builder.mNegativeText != null) {
            setButton(BUTTON_NEGATIVE, builder.mNegativeText, (DialogInterface.OnClickListener) null);
        }
        if (builder.mItems != null) {
            ListView list = new ListView(builder.mContext);
            list.setAdapter(new ArrayAdapter<>(builder.mContext, android.R.layout.simple_list_item_1, builder.mItems));
            list.setDivider(new ColorDrawable(builder.mDividerColor));
            list.setDividerHeight(1);
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    dismiss();
                    if (builder.mListCallback != null) {
                        builder.mListCallback.onSelection(MaterialDialog.this, view, position, builder.mItems[position]);
                    }
                }
            });
            setView(list);
        }
    }

    public static class Builder {
        private final Context mContext;
        private CharSequence mTitle;
        private CharSequence mContent;
        private CharSequence mPositiveText;
        private CharSequence mNegativeText;
        private SingleButtonCallback mOnPositive;
        private CharSequence[] mItems;
        private int mDividerColor = 0x1F000000;
        private ListCallback mListCallback;

        public Builder(@NonNull Context context) {
            mContext = context;
        }

        public Builder title(@StringRes int titleRes) {
            mTitle = mContext.getText(titleRes);
            return this;
        }

        public Builder content(@StringRes int contentRes) {
            mContent = mContext.getText(contentRes);
            return this;
        }

        public Builder positiveText(@StringRes int positiveRes) {
            mPositiveText = mContext.getText(positiveRes);
            return this;
        }

        public Builder negativeText(@StringRes int negativeRes) {
            mNegativeText = mContext.getText(negativeRes);
            return this;
        }

        public Builder onPositive(@NonNull SingleButtonCallback callback) {
            mOnPositive = callback;
            return this;
        }

        public Builder items(@ArrayRes int itemsRes) {
            mItems = mContext.getResources().getTextArray(itemsRes);
            return this;
        }

        public Builder dividerColor(@ColorInt int color) {
            mDividerColor = color;
            return this;
        }

        public Builder itemsCallback(@NonNull ListCallback callback) {
            mListCallback = callback;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }

        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
