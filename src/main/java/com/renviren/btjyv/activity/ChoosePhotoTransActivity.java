/*
 * Acts as a short-lived bridge that opens a PictureSelector gallery for images or videos, as
 * chosen by the int "type" extra, and passes the selection on to the matching editor screen.
 * onCreate picks the gallery from the extra. Each gallery call tags its request with its own code,
 * and onActivityResult uses that code to decide which screen gets the results. The activity
 * finishes itself after every result, so it does not stay in the back stack.
 */
package com.renviren.btjyv.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

import app.util2.ImageEngineFactory;
import app.statusbar.StatusBarUtils;
import app.lib.core.util2.PictureCompressEngine;

public class ChoosePhotoTransActivity extends AppCompatActivity {
    /**
     * Copied from the "type" extra in onCreate: 0 opens the image picker and 1 the video picker;
     * any other value opens neither.
     */
    public int mediaType = 0;

    /**
     * These request codes let onActivityResult tell image results (1000) from video results
     * (1001), so each picker must keep using its own code.
     */
    public int imageRequestCode = 1000;
    public int videoRequestCode = 1001;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setTransparentStatusBar(this);
        StatusBarUtils.setStatusBarStyleForActivity(this, false, true);

        mediaType = getIntent().getIntExtra("type", 0);
        switch (mediaType) {
            case 0:
                openImagePicker();
                break;
            case 1:
                openVideoPicker();
                break;
        }
    }



    /**
     * 打开视频选择器
     */
    private void openVideoPicker() {
        // Single selection with direct return, so one tap closes the gallery with one video. Clips
        // must run 5 to 30 seconds, and compression is off, so the file is passed on as picked
        // even though a compress engine is set.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofVideo())
                .isCamera(true)
                .imageSpanCount(4)
                .selectionMode(1)
                .isSingleDirectReturn(true)
                .isGif(false)
                .isEnableCrop(false)
                .isCompress(false)
                .compressEngine(new PictureCompressEngine())
                .videoMaxSecond(30)
                .videoMinSecond(5)
                .isOriginalImageControl(false)
                .isMaxSelectEnabledMask(true)
                .imageEngine(ImageEngineFactory.getInstance())
                .forResult(videoRequestCode);
    }


    /**
     * 打开图片选择器
     */
    public void openImagePicker() {
        // Allows up to 9 images and turns compression on through PictureCompressEngine; GIFs and
        // cropping are disabled.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .isCamera(true)
                .maxSelectNum(9)
                .imageSpanCount(4)
                .isGif(false)
                .isEnableCrop(false)
                .isCompress(true)
                .compressEngine(new PictureCompressEngine())
                .isOriginalImageControl(false)
                .isMaxSelectEnabledMask(true)
                .imageEngine(ImageEngineFactory.getInstance())
                .forResult(imageRequestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK){
            if(requestCode == imageRequestCode){
                // Cast to ArrayList because Bundle.putParcelableArrayList takes an ArrayList; the
                // whole selection travels under "photos".
                ArrayList<LocalMedia> selectList = (ArrayList<LocalMedia>)PictureSelector.obtainMultipleResult(data);
                if(!selectList.isEmpty()){
                    Intent intent = new Intent(this,ReleaseDynamicActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("photos",selectList);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }else if(requestCode == videoRequestCode){
                ArrayList<LocalMedia>  selectList = (ArrayList<LocalMedia>)PictureSelector.obtainMultipleResult(data);
                if(!selectList.isEmpty()){
                    Intent intent = new Intent(this,CreateVideoDynamicActivity.class);
                    Bundle bundle = new Bundle();
                    // Only the first entry is forwarded, which matches the single-selection video
                    // picker.
                    bundle.putParcelable("videoPath",selectList.get(0));
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        }
        // Runs for cancelled results, empty selections and unknown request codes as well, so the
        // activity closes after every return from a picker.
        finish();
    }
}
