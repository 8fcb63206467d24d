// Stand-in for SmartRefreshLayout 2.x (constant.SpinnerStyle): how a header or footer is shown next to the content.
package com.scwang.smart.refresh.layout.constant;

public class SpinnerStyle {

    /**
     * The content moves aside by the component's height.
     */
    public static final SpinnerStyle Translate = new SpinnerStyle(false);

    /**
     * The component is drawn in front of the content, which stays in place.
     */
    public static final SpinnerStyle FixedFront = new SpinnerStyle(true);

    public final boolean front;

    private SpinnerStyle(boolean front) {
        this.front = front;
    }
}
