// Stand-in for net.mikaelzero.mojito.impl.SimpleMojitoViewCallback: an OnMojitoListener that ignores everything, for listeners that override a few methods.
package net.mikaelzero.mojito.impl;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import net.mikaelzero.mojito.MojitoView;
import net.mikaelzero.mojito.interfaces.OnMojitoListener;

public class SimpleMojitoViewCallback implements OnMojitoListener {
    @Override
    public void onStartAnim(int position) {
    }

    @Override
    public void onClick(View view, float x, float y, int position) {
    }

    @Override
    public void onLongClick(FragmentActivity fragmentActivity, View view, float x, float y, int position) {
    }

    @Override
    public void onShowFinish(MojitoView mojitoView, boolean showImmediately) {
    }

    @Override
    public void onDrag(MojitoView view, float moveX, float moveY) {
    }

    @Override
    public void onLongImageMove(float ratio) {
    }

    @Override
    public void onMojitoViewFinish(int pagePosition) {
    }

    @Override
    public void onViewPageSelected(int position) {
    }
}
