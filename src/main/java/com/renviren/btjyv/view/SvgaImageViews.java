/*
 * Queues SVGA animation URLs and plays them one at a time in a single inflated SVGAImageView.
 * enqueueUrl appends a URL and calls playNextItem, which does nothing while playing is set.
 * Otherwise it removes the head of the queue, decodes it through the shared SVGAParser and starts
 * the animation when decoding completes. The playing flag is cleared only in onItemFinished, which
 * runs after the player's onFinished callback, a decode error or a malformed URL, and then starts
 * the next queued item.
 */
package com.renviren.btjyv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renviren.btjyv.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import com.opensource.svgaplayer.SVGACallback;

public class SvgaImageViews extends FrameLayout implements SVGACallback {
    public SVGAImageView svgaView;
    /**
     * Pending URLs in first-in, first-out order; the head is removed when its playback starts, so
     * this holds only items not yet begun.
     */
    public List<String> queue = new ArrayList<>();
    /**
     * Lets only one item run at a time; while true, enqueueUrl only adds to the queue and the next
     * item waits.
     */
    public boolean playing;
    public SvgaImageViews(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public SvgaImageViews(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    public SvgaImageViews(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);

    }

    private void playNextItem() {
        if (playing) {
            return;
        }


        if (queue.isEmpty()) {
            return;
        }
        // 取出第一条
        String url = queue.remove(0);
        try {
            // Set before the asynchronous decode so an enqueue that arrives while decoding waits
            // in the queue instead of starting a second decode.
            playing = true;
            SVGAParser.Companion
                    .shareParser()
                    .decodeFromURL(new URL(url), new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                            svgaView.setVideoItem(svgaVideoEntity);
                            svgaView.startAnimation();
                            playing = true;
                        }

                        @Override
                        public void onError() {
                            // A failed decode clears the flag and moves on, so one bad URL does
                            // not block the items behind it.
                            onItemFinished();
                        }
                    });
        } catch (MalformedURLException e) {
            e.printStackTrace();

            // Same recovery when the string cannot be parsed as a URL.
            onItemFinished();
        }
    }

    private void onItemFinished() {
        playing = false;
        // With an empty queue the flag is simply left false, so the next enqueueUrl starts
        // playback immediately.
        if (!queue.isEmpty()) {
            playNextItem();
        }
    }

    private void initView(Context context) {
        inflate(context, R.layout.layout_svga, this);
        svgaView = findViewById(R.id.iv_svga);
        // Registers this view as the player's callback so that onFinished drives the queue
        // forward.
        svgaView.setCallback(this);
    }

    public void enqueueUrl(String url) {
        queue.add(url);
        playNextItem();
    }

    @Override
    public void onFinished() {
        onItemFinished();
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStep(int i, double v) {

    }

    @Override
    public void onRepeat() {
        // Stops playback when the animation would start another loop.
        svgaView.stopAnimation();
    }
}
