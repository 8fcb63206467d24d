/*
 * Preloads one video through the shared caching proxy by reading the proxied stream to its end and
 * discarding the bytes, so that the proxy fills its cache. A cache listener is registered just
 * before the read, and it stops that url's server early once enough data is stored. Urls that are
 * already fully or temporarily cached are skipped. The two other methods stop the server for one
 * url or shut the whole proxy down.
 */
package com.renviren.btjyv.helper.videocache;

import com.renviren.btjyv.app.LBApplication;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

public class VideoCacheHelper {

    /**
     * 添加一个视频缓存任务
     * @param url 视频地址
     */
    public static void AddVideoCacheServer(final String url){

        final HttpProxyCacheServer proxy = LBApplication.getProxy(LBApplication.getInstance());
        //判断是否已经缓存成功
        if(proxy.isCached(url)){
            return;
        }

        //已在临时缓存中，不再重复预加载
        if(proxy.isTempCached(url)){
            return;
        }

        proxy.registerCacheListener(new CacheListener() {
            @Override
            public void onCacheAvailable(File file, String cacheUrl, int percentsAvailable) {

                // 1024*400 is 409600 bytes; the url is released once the file reaches that size
                // and 10 percent, or at 100 percent whatever the size.
                boolean hasExpectedSize = file!=null && file.length()>=1024*400;//400kb

                //400kb 并且缓存进度达到10%，或者已全部缓存
                if((hasExpectedSize && percentsAvailable>=10) || percentsAvailable == 100){
                    try{
                        if (proxy != null) {
                            proxy.shutDownOneServer(this, url);
                        }
                    }catch (Exception e){}
                }
            }
        },url);

        InputStream in = null;
        try{
            in = new URL(proxy.getProxyUrl(url)).openStream();
            byte[] buf = new byte[1024];
            while (in.read(buf) != -1) {}
        }catch (Exception e){
        }finally{
            if (in != null) {
                try{ in.close(); }catch (Exception e){}
            }
        }
    }

    /**
     * 移除视频缓存
     * @param url
     */
    public static void removeVideoCacheServer(final String url){
        final HttpProxyCacheServer proxy = LBApplication.getProxy(LBApplication.getInstance());
        //移除一个视频预加载
        proxy.shutDownOneServer(null, url);
    }

    public static void removeAllVideoCacheServer(){
        final HttpProxyCacheServer proxy = LBApplication.getProxy(LBApplication.getInstance());
        proxy.shutdown();
    }

}
