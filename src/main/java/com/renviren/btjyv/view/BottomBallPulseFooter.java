/*
 * Ball-pulse loading footer whose setNoMoreData returns the given flag without calling the base
 * implementation.
 */
package com.renviren.btjyv.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.scwang.smart.refresh.footer.BallPulseFooter;

public class BottomBallPulseFooter extends BallPulseFooter{

    public BottomBallPulseFooter(Context context) {
        super(context);
    }

    public BottomBallPulseFooter(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean setNoMoreData(boolean success) {
        return success;
    }
}
