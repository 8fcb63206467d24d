/*
 * Singleton that queues preload requests onto one background HandlerThread, where each message
 * carries a VideoCacheBean and becomes a blocking VideoCacheHelper.AddVideoCacheServer call, so
 * urls are preloaded one at a time in queue order. onResume must run before addVideoUrl has any
 * effect. onPause drops pending messages and quits the thread, and after that, adds and cancels
 * are ignored. The message's what field holds the bean's position, which lets cancelVideoUrl
 * remove a still-queued request and stop its proxy server, except for the url held in currentUrl.
 */
package com.renviren.btjyv.helper.videocache;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.renviren.btjyv.bean.VideoCacheBean;

import com.blankj.utilcode.util.StringUtils;

public class VideoCacheManager {

    public static volatile VideoCacheManager videoCacheManager;

    public static VideoCacheManager getInstance() {
        if (videoCacheManager == null) {
            synchronized (VideoCacheManager.class) {
                if (videoCacheManager == null) {
                    videoCacheManager = new VideoCacheManager();
                }
            }
        }
        return videoCacheManager;
    }

    public void onDestroy() {
    }

    public void onPause() {


        // 释放发消息的线程
        if (videoCacheHandler != null) {
            //清除 发送 或者正在 执行的消息
            videoCacheHandler.removeCallbacksAndMessages(null);
            videoCacheHandler = null;
        }

        if (handlerThread != null) {
            //结束 线程
            handlerThread.quit();
            handlerThread = null;
        }
    }

    public void onResume() {
        // This tears down any earlier thread first, so repeated resumes do not leave two threads
        // running.
        onPause();
        // 视频地址准备线程
        handlerThread = new HandlerThread("VideoCache");
        handlerThread.start();

        videoCacheHandler = new VideoCacheHandler(handlerThread.getLooper());
    }

    public int currentPosition;

    public volatile String currentUrl = "";
    public volatile VideoCacheHandler videoCacheHandler;
    public HandlerThread handlerThread;


    public void addVideoUrl(VideoCacheBean videoCacheBean){
        if(videoCacheHandler==null){
            return;
        }
        Message message = videoCacheHandler.obtainMessage();
        // The position doubles as the message code, so two beans with the same position share it
        // and removeMessages drops both.
        message.what = videoCacheBean.getPosition();
        message.obj = videoCacheBean;
        videoCacheHandler.sendMessage(message);
    }

    public void cancelVideoUrl(VideoCacheBean videoCacheBean){
        if(videoCacheHandler==null){
            return;
        }
        //如果是正在播放的视频地址，就不移除了
        if(getInstance().getCurrentUrl().equals(videoCacheBean.getUrl())){
            return;
        }
        // removeMessages affects only requests still waiting in the queue, while the server for
        // the url is shut down whether or not its preload has started.
        videoCacheHandler.removeMessages(videoCacheBean.getPosition());
        VideoCacheHelper.removeVideoCacheServer(videoCacheBean.getUrl());
    }


    public static final class VideoCacheHandler extends Handler {
        public VideoCacheHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int position = msg.what;
            Object object = msg.obj;
            if(object instanceof VideoCacheBean){
                String url = ((VideoCacheBean) object).getUrl();
                if (!StringUtils.isEmpty(url)) {
                    VideoCacheHelper.AddVideoCacheServer(url);
                }
            }
        }
    }


    public String getCurrentUrl() {
        return currentUrl;
    }

    public void setCurrentUrl(String currentUrl) {
        this.currentUrl = currentUrl;
    }

}
