/*
 * Holds an id, icon link, resource URL, residence time and iconResources int, with Lombok
 * accessors and only the five-argument constructor, so no no-arg constructor exists.
 */
package com.renviren.btjyv.bean.home;

import lombok.Getter;
import lombok.Setter;

/**
 * 运营赠送的清空朋友圈
 * 留存时长、赠送的图集(图片、视频）、id
 */
@Getter
@Setter
public class OperationClearResult {
    public int id;//id
    public String icon;//图片链接
    public String resourcesUrl;//资源网络连接地址
    public int residenceTime;//留存时长
    public int iconResources;

    public OperationClearResult(int id, String icon, String resourcesUrl, int residenceTime, int iconResources) {
        this.id = id;
        this.icon = icon;
        this.resourcesUrl = resourcesUrl;
        this.residenceTime = residenceTime;
        this.iconResources = iconResources;
    }
}
