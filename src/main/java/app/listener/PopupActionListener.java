package app.listener;

import com.renviren.btjyv.bean.CallBean;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * 弹窗事件监听器
 */
public interface PopupActionListener {
    /**
     * 操作回调
     * @param popup 弹窗
     * @param item  相关数据
     */
    void onPopupAction(CenterPopupView popup,CallBean.ResBean item);

    /**
     * 选项点击
     * @param popup 弹窗
     * @param pos   点击的位置
     * @param tag   选项标签
     * @param state 选项状态
     * @param data  数据
     * @param item  数据
     */
    void onPopupItemAction(CenterPopupView popup,int pos,String tag,String state,String data, CallBean.ResBean item);


}
