/*
 * Looks up the authentication screen's views by id under a root view and stores thirteen of them
 * in the activity's fields: one plain view, eleven TextViews and one RoundedImageView. It also
 * wires nine clickable views to the activity's single onViewClick handler through debouncing
 * listeners. Every lookup is required, so the constructor needs a root view whose layout already
 * holds every id. unbind undoes both halves by clearing the activity's view fields and then
 * detaching each listener, and it may run only once per binding.
 */
package com.renviren.btjyv.home.mine;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renviren.btjyv.R;
import com.makeramen.roundedimageview.RoundedImageView;

/** @noinspection ALL*/
public class GoddessAuthenticateActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity. It is non-null from construction until unbind, which treats null here as
     * a sign of a second call.
     */
    public GoddessAuthenticateActivity activity;
    /**
     * Each clickable view is kept so unbind can remove its listener. Apart from img_goddess_test,
     * none of these views is also written into an activity field.
     */
    public View imgGoddessTestView;
    public View backIvView;
    public View layoutXyView;
    public View layoutPhotoView;
    public View layoutAudioView;
    public View layoutVideoView;
    public View layoutPhotoCallView;
    public View layoutAudioCallView;
    public View layoutTextCallView;

    @UiThread
    public GoddessAuthenticateActivity_ViewBinding(GoddessAuthenticateActivity activity) {
        // Searches the whole window by using the decor view as the root.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public GoddessAuthenticateActivity_ViewBinding(GoddessAuthenticateActivity activity, View rootView) {
        this.activity = activity;
        // Required lookups throw when the id is absent under rootView, and the quoted text names
        // the field or method in that error.
        activity.view_statusbar = Utils.findRequiredView(rootView, R.id.view_statusbar, "field 'view_statusbar'");
        // The AsType variant also casts the found view to TextView, so a different widget type
        // under this id fails here rather than at first use.
        activity.tv_xy = Utils.findRequiredViewAsType(rootView, R.id.tv_xy, "field 'tv_xy'", TextView.class);
        activity.tv_photo = Utils.findRequiredViewAsType(rootView, R.id.tv_photo, "field 'tv_photo'", TextView.class);
        activity.tv_audio = Utils.findRequiredViewAsType(rootView, R.id.tv_audio, "field 'tv_audio'", TextView.class);
        activity.tv_video = Utils.findRequiredViewAsType(rootView, R.id.tv_video, "field 'tv_video'", TextView.class);
        activity.tv_photo_num = Utils.findRequiredViewAsType(rootView, R.id.tv_photo_num, "field 'tv_photo_num'", TextView.class);
        activity.tv_call_text = Utils.findRequiredViewAsType(rootView, R.id.tv_call_text, "field 'tv_call_text'", TextView.class);
        activity.tv_call_text_statues = Utils.findRequiredViewAsType(rootView, R.id.tv_call_text_statues, "field 'tv_call_text_statues'", TextView.class);
        activity.tv_call_audio_statues = Utils.findRequiredViewAsType(rootView, R.id.tv_call_audio_statues, "field 'tv_call_audio_statues'", TextView.class);
        activity.tv_call_photo_statues = Utils.findRequiredViewAsType(rootView, R.id.tv_call_photo_statues, "field 'tv_call_photo_statues'", TextView.class);
        activity.tv_call_audio = Utils.findRequiredViewAsType(rootView, R.id.tv_call_audio, "field 'tv_call_audio'", TextView.class);
        activity.tv_call_photo = Utils.findRequiredViewAsType(rootView, R.id.tv_call_photo, "field 'tv_call_photo'", TextView.class);
        // img_goddess_test is both a field and a click target. It is found once, then cast for the
        // field, and the same View object gets the listener.
        View view = Utils.findRequiredView(rootView, R.id.img_goddess_test, "field 'img_goddess_test' and method 'onViewClick'");
        activity.img_goddess_test = Utils.castView(view, R.id.img_goddess_test, "field 'img_goddess_test'", RoundedImageView.class);
        imgGoddessTestView = view;
        // The debouncing base class drops rapid repeat clicks before calling doClick. The
        // anonymous class captures the constructor's activity parameter, so this view references
        // the activity until unbind removes the listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onViewClick(p0);
            }
        });
        // From here on, each view is bound only for clicks, with no activity field. All nine go to
        // the same onViewClick, which has to tell them apart by the clicked view's id.
        view = Utils.findRequiredView(rootView, R.id.back_iv, "method 'onViewClick'");
        backIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(rootView, R.id.layout_xy, "method 'onViewClick'");
        layoutXyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(rootView, R.id.layout_photo, "method 'onViewClick'");
        layoutPhotoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(rootView, R.id.layout_audio, "method 'onViewClick'");
        layoutAudioView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(rootView, R.id.layout_video, "method 'onViewClick'");
        layoutVideoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(rootView, R.id.layout_photo_call, "method 'onViewClick'");
        layoutPhotoCallView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(rootView, R.id.layout_audio_call, "method 'onViewClick'");
        layoutAudioCallView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(rootView, R.id.layout_text_call, "method 'onViewClick'");
        layoutTextCallView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onViewClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // Copied to a local because the field is nulled before the views are cleared.
        GoddessAuthenticateActivity target = this.activity;
        // A second call finds null and throws instead of touching fields that are already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        target.view_statusbar = null;
        target.tv_xy = null;
        target.tv_photo = null;
        target.tv_audio = null;
        target.tv_video = null;
        target.tv_photo_num = null;
        target.tv_call_text = null;
        target.tv_call_text_statues = null;
        target.tv_call_audio_statues = null;
        target.tv_call_photo_statues = null;
        target.tv_call_audio = null;
        target.tv_call_photo = null;
        target.img_goddess_test = null;
        // Removing each listener breaks the view-to-activity reference held by the anonymous
        // listener; only then is the view reference dropped.
        imgGoddessTestView.setOnClickListener(null);
        imgGoddessTestView = null;
        backIvView.setOnClickListener(null);
        backIvView = null;
        layoutXyView.setOnClickListener(null);
        layoutXyView = null;
        layoutPhotoView.setOnClickListener(null);
        layoutPhotoView = null;
        layoutAudioView.setOnClickListener(null);
        layoutAudioView = null;
        layoutVideoView.setOnClickListener(null);
        layoutVideoView = null;
        layoutPhotoCallView.setOnClickListener(null);
        layoutPhotoCallView = null;
        layoutAudioCallView.setOnClickListener(null);
        layoutAudioCallView = null;
        layoutTextCallView.setOnClickListener(null);
        layoutTextCallView = null;
    }
}
