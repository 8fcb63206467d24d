/*
 * A centered popup that plays a gift animation for one chat message. onCreate finds the SVGA view
 * and passes the stored message to showGiftAnimation. That method acts only on messages of type
 * 128 whose custom data, parsed with Gson, has type "9". It then reads giftCode from the content
 * with fastjson and loads an .svga named after the code when the code is above 201. Otherwise the
 * popup stays empty.
 */
package com.renviren.btjyv.chat.view;

import android.content.Context;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renviren.btjyv.R;
import com.renviren.btjyv.helper.CustomMessage;
import com.lxj.xpopup.core.CenterPopupView;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import app.util2.SvgaLoader;
import com.google.gson.Gson;

public class SvagPopView extends CenterPopupView {

    public SVGAImageView svgaImageView;
    public MessageInfo messageInfo ;

    public SvagPopView(@NonNull Context context, MessageInfo messageInfo) {
        super(context);
        this.messageInfo = messageInfo;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_svga;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        svgaImageView = findViewById(R.id.mSVGAImageView);
        showGiftAnimation(messageInfo);
    }

    private void showGiftAnimation(MessageInfo info) {
        if(info.getMsgType()==128){
            V2TIMCustomElem customElem = info.getTimMessage().getCustomElem();
            CustomMessage customMessage = new Gson().fromJson(new String(customElem.getData()), CustomMessage.class);
            if("9".equals(customMessage.getType())){
                JSONObject jsonObject = JSON.parseObject(customMessage.getContent());
                // A missing or non-numeric giftCode makes parseInt throw a NumberFormatException.
                int giftCode = Integer.parseInt(jsonObject.getString("giftCode"));
                if(giftCode>201) {
                    SvgaLoader.load(svgaImageView, "https://static.example/app/gift/" + giftCode + ".svga");
                }
            }
        }
    }
}
