/*
 * Holds fixed string constants used as event keys, each a public static final field. Code that
 * matches events by key must use the same constant on both sides.
 */
package app.event2;

public class EventKeys {
    /**
     * Most values are the constant name in lower snake case, but CHAT_TOP and SPEED_START use
     * camel case. Refer to the constant rather than retyping its text.
     */
    public static final String CHECK_GIFT = "check_gift";
    public static final String CHECK_VIP_GIFT = "check_vip_gift";
    public static final String SCROLL_VIEWPAGER = "scroll_viewpager";
    public static final String DYNAMIC_CHAT = "dynamic_chat";
    public static final String DYNAMIC_LIKE = "dynamic_like";
    public static final String DYNAMIC_DELETE = "dynamic_delete";
    public static final String DYNAMIC_COMMENT_NUM = "dynamic_comment_num";
    public static final String DYNAMIC_SUBMIT = "dynamic_submit";
    public static final String ATTENTION = "attention";
    public static final String BATCH_DELETE_VIEW = "batch_delete_view";   // 批量删除界面
    public static final String BATCH_SELECT_ALL = "batch_select_all";   // 批量全选
    public static final String BATCH_DELETE = "batch_delete";   // 批量删除
    public static final String BATCH_UP_SELECT_TYPE = "batch_up_select_type";
    public static final String REMARK = "remark";   // 设置备注
    public static final String CALL_RECORD = "call_record";
    /**
     * 聊天回复页面置顶
     */
    public static final String CHAT_TOP = "ChatTop";
    //倍速开始
    public static final String SPEED_START = "SpeedStart";
}
