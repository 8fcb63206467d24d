// Stand-in for FaceUnity nama UI module (com.faceunity.nama.control.FaceBeautyControlView): the beauty panel, one labelled slider per parameter of the bound FaceBeautyDataFactory; moving a slider stores the new value there.
package com.faceunity.nama.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.faceunity.nama.data.FaceBeautyDataFactory;

import java.util.HashMap;
import java.util.Map;

public class FaceBeautyControlView extends LinearLayout {
    private static final int STEPS = 100;
    private static final Map<String, String> LABELS = new HashMap<>();

    static {
        LABELS.put(FaceBeautyDataFactory.BLUR_INTENSITY, "磨皮");
        LABELS.put(FaceBeautyDataFactory.COLOR_INTENSITY, "美白");
        LABELS.put(FaceBeautyDataFactory.RED_INTENSITY, "红润");
        LABELS.put(FaceBeautyDataFactory.EYE_ENLARGING_INTENSITY, "大眼");
        LABELS.put(FaceBeautyDataFactory.CHEEK_THINNING_INTENSITY, "瘦脸");
    }

    public FaceBeautyControlView(Context context) {
        this(context, null);
    }

    public FaceBeautyControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FaceBeautyControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    public void bindDataFactory(FaceBeautyDataFactory factory) {
        removeAllViews();
        if (factory == null) {
            return;
        }
        for (String key : factory.getParamKeys()) {
            addView(createRow(factory, key));
        }
    }

    private LinearLayout createRow(FaceBeautyDataFactory factory, String key) {
        Context context = getContext();
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);

        TextView label = new TextView(context);
        String text = LABELS.get(key);
        label.setText(text != null ? text : key);
        row.addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        TextView value = new TextView(context);
        SeekBar slider = new SeekBar(context);
        slider.setMax(STEPS);
        int progress = (int) Math.round(factory.getParamIntensity(key) * STEPS);
        slider.setProgress(progress);
        value.setText(String.valueOf(progress));
        slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int newProgress, boolean fromUser) {
                factory.updateParamIntensity(key, newProgress / (double) STEPS);
                value.setText(String.valueOf(newProgress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        row.addView(slider, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        row.addView(value, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return row;
    }
}
