package com.renviren.btjyv.bean.dynamic;

import lombok.Data;

/**
 * One dynamic (post) of a user, as getDynamicList returns it.
 */
@Data
public class DynamicBean {
    public int id;
    public int userId;
    public String content;
    public String createTime;
    public String picUrl;
    public String videoUrl;
    public String videoZipPicUrl;
}
