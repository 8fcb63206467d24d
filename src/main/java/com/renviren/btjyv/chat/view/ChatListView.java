/*
 * A vertical message list that reports taps and scrolls to an EmptySpaceClickListener without
 * changing how touches are handled. onInterceptTouchEvent calls the listener on each ACTION_UP
 * that passes through it, and onScrollStateChanged calls it whenever scrolling leaves the idle
 * state. Both then defer to RecyclerView's default behavior.
 */
package com.renviren.btjyv.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ChatListView extends RecyclerView {

    public EmptySpaceClickListener emptySpaceClickListener;

    public ChatListView(@NonNull Context context) {
        super(context);
        init();
    }

    public ChatListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChatListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setLayoutFrozen(false);
        // No off-screen item views are cached, and fixed size tells RecyclerView that content
        // changes do not alter the list's own size.
        setItemViewCacheSize(0);
        setHasFixedSize(true);
        setFocusableInTouchMode(false);

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        setLayoutManager(manager);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getAction()==MotionEvent.ACTION_UP){
            if (emptySpaceClickListener!=null){
                emptySpaceClickListener.onClick();
            }
        }
        // Always returns the default result, so the listener never takes a gesture away from the
        // children.
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state!=SCROLL_STATE_IDLE){
            if (emptySpaceClickListener!=null){
                emptySpaceClickListener.onClick();
            }
        }
    }

    public void setEmptySpaceClickListener(EmptySpaceClickListener listener) {
        this.emptySpaceClickListener = listener;
    }

    public interface EmptySpaceClickListener {
        void onClick();
    }
}
