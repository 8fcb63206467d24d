/*
 * Carries a behavior name, a page name and an optional third string, with three public string
 * constants declared alongside them.
 */
package com.renviren.btjyv.bean;

public class MaterialBehaviorEvent {

    public static final String CLICK_TRUE = "clickable_true";
    public static final String CLICK_FALSE = "clickable_false";
    public static final String BACK_PRESSED = "backPressed";

    //name
    public String behaviorName;

    //页面名字
    public String pageName;

    public String nullData;

    /**
     * Leaves nullData null; only the three-argument constructor sets it.
     */
    public MaterialBehaviorEvent(String behaviorName,String pageName) {
        this.behaviorName = behaviorName;
        this.pageName = pageName;
    }

    public MaterialBehaviorEvent(String behaviorName,String pageName,String nullData) {
        this.behaviorName = behaviorName;
        this.pageName = pageName;
        this.nullData = nullData;
    }
}
