/*
 * A bottom popup offering three actions on a photo: view it large, delete it, or cancel. The view
 * and delete buttons first call the matching PhotoActionListener method, if a listener was given,
 * and then dismiss the popup; cancel only dismisses. The caller supplies the listener at
 * construction.
 */
package com.renviren.btjyv.view;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.renviren.btjyv.R;
import com.lxj.xpopup.core.BottomPopupView;

public class PhotoPopView extends BottomPopupView {

    /**
     * May be null; the buttons then only close the popup.
     */
    public PhotoActionListener listener;

    public PhotoPopView(@NonNull Context context, PhotoActionListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_photo_del;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        findViewById(R.id.tv_big_img).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, so the caller reacts while the popup is still
                // showing.
                if (listener != null) {
                    listener.onViewBigImage();
                }
                dismiss();
            }
        });
        findViewById(R.id.tv_del).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDelete();
                }
                dismiss();
            }
        });
        findViewById(R.id.tv_cencle).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Implemented by the caller to act on the chosen photo; each method is called at most once per
     * tap, just before the popup closes.
     */
    public interface PhotoActionListener {
        void onViewBigImage();

        void onDelete();
    }


}
