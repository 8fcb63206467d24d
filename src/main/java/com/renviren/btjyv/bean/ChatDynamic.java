package com.renviren.btjyv.bean;

/**
 * A dynamic (post) shared into a chat, parsed from the custom message's content.
 */
public class ChatDynamic {

    public String title;//Base64 编码的动态文字
    public String pic;//图片地址，逗号或 | 分隔
    public String videoUrl;
    public String videoZipPicUrl;
    public int userId;

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoZipPicUrl() {
        return videoZipPicUrl;
    }

    public int getUserId() {
        return userId;
    }
}
