// Stand-in for net.mikaelzero.mojito.interfaces.OnMojitoListener: what the viewer tells the app while it is shown.
package net.mikaelzero.mojito.interfaces;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import net.mikaelzero.mojito.MojitoView;

/**
 * The stub viewer never calls onDrag or onLongImageMove, unlike the library's.
 */
public interface OnMojitoListener {
    void onStartAnim(int position);

    void onClick(View view, float x, float y, int position);

    void onLongClick(FragmentActivity fragmentActivity, View view, float x, float y, int position);

    void onShowFinish(MojitoView mojitoView, boolean showImmediately);

    void onDrag(MojitoView view, float moveX, float moveY);

    void onLongImageMove(float ratio);

    void onMojitoViewFinish(int pagePosition);

    void onViewPageSelected(int position);
}
