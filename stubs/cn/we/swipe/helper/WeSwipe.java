// Stand-in for cn.we.swipe.helper.WeSwipe: attaches WeChat-style swipe-to-reveal rows to a RecyclerView whose view holders implement WeSwipeHelper.SwipeLayoutTypeCallBack.
package cn.we.swipe.helper;

import androidx.recyclerview.widget.RecyclerView;

public class WeSwipe {
    final WeSwipeHelper helper;

    private WeSwipe(RecyclerView recyclerView) {
        helper = new WeSwipeHelper(recyclerView);
        recyclerView.addOnItemTouchListener(helper);
    }

    public static WeSwipe attach(RecyclerView recyclerView) {
        return new WeSwipe(recyclerView);
    }

    /** The row style (flowing or fixed menu) only changes how the library draws the slide; rows here always slide by translation. */
    public WeSwipe setType(int type) {
        return this;
    }
}
