// Stand-in for the content of XUpdate's update dialog (shared by UpdateDialogFragment and UpdateDialogActivity): version, notes, an update button with download progress, and a close button unless the update is forced.
package com.xuexiang.xupdate.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xuexiang.xupdate.entity.PromptEntity;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.IPrompterProxy;
import com.xuexiang.xupdate.service.OnFileDownloadListener;

import java.io.File;

final class UpdatePromptView {
    private static final int DEFAULT_THEME_COLOR = Color.parseColor("#4A90E2");

    private UpdatePromptView() {
    }

    /** Builds the prompt; close ends the dialog or activity that shows it. */
    static View create(Context context, final UpdateEntity entity, final IPrompterProxy proxy,
                       PromptEntity prompt, final Runnable close) {
        int pad = dp(context, 16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        if (prompt.getTopResId() != 0) {
            ImageView top = new ImageView(context);
            top.setImageResource(prompt.getTopResId());
            top.setAdjustViewBounds(true);
            root.addView(top, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }

        TextView title = new TextView(context);
        title.setText("是否升级到" + (entity.getVersionName() == null ? "" : entity.getVersionName()) + "版本？");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setPadding(pad, pad, pad, 0);
        root.addView(title);

        TextView content = new TextView(context);
        content.setText(entity.getUpdateContent() == null ? "" : entity.getUpdateContent());
        content.setPadding(pad, pad / 2, pad, pad);
        root.addView(content);

        final Button update = new Button(context);
        update.setText("升级");
        update.setBackgroundColor(prompt.getThemeColor() != 0 ? prompt.getThemeColor() : DEFAULT_THEME_COLOR);
        update.setTextColor(prompt.getButtonTextColor() != 0 ? prompt.getButtonTextColor() : Color.WHITE);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonParams.setMargins(pad, 0, pad, pad);
        root.addView(update, buttonParams);

        final TextView background = new TextView(context);
        if (prompt.isSupportBackgroundUpdate()) {
            background.setText("后台更新");
            background.setGravity(Gravity.CENTER);
            background.setPadding(pad, 0, pad, pad);
            background.setVisibility(View.GONE);
            background.setOnClickListener(v -> {
                proxy.backgroundDownload();
                close.run();
            });
            root.addView(background);
        }

        // This dialog has no ignore-this-version choice, unlike XUpdate's dialog, which offers one
        // for an ignorable update.
        final TextView closeView = new TextView(context);
        if (!entity.isForce()) {
            closeView.setText("关闭");
            closeView.setGravity(Gravity.CENTER);
            closeView.setPadding(pad, 0, pad, pad);
            closeView.setOnClickListener(v -> close.run());
            root.addView(closeView);
        }

        update.setOnClickListener(v -> {
            update.setEnabled(false);
            closeView.setVisibility(View.GONE);
            if (prompt.isSupportBackgroundUpdate()) {
                background.setVisibility(View.VISIBLE);
            }
            proxy.startDownload(entity, new OnFileDownloadListener() {
                @Override
                public void onStart() {
                    update.setText("下载中 0%");
                }

                @Override
                public void onProgress(float progress, long total) {
                    // Progress appears only as the button's text, while XUpdate's dialog shows it
                    // in a progress bar.
                    update.setText("下载中 " + Math.round(progress * 100) + "%");
                }

                @Override
                public void onCompleted(File file) {
                    update.setText("下载完成");
                    close.run();
                }

                @Override
                public void onError(Throwable throwable) {
                    update.setText("升级");
                    update.setEnabled(true);
                }
            });
        });
        return root;
    }

    private static int dp(Context context, int value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }
}
