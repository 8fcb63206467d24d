package app.callback;

import com.lxj.xpopup.core.BasePopupView;

import k.x.b.e.j_2;

/**
 * Implements every j_2 method as a no-op, so subclasses override only the methods they need. b
 * returns false.
 */
public abstract class EmptyPopupListener implements j_2 {

    @Override
    public void a(BasePopupView popupView) {

    }

    @Override
    public boolean b(BasePopupView popupView) {
        return false;
    }

    @Override
    public void c(BasePopupView popupView) {

    }

    @Override
    public void d(BasePopupView popupView, int position, float positionOffset, boolean isOffsetXLimit) {

    }

    @Override
    public void e(BasePopupView popupView) {

    }

    @Override
    public void f(BasePopupView popupView, int position) {

    }

    @Override
    public void g(BasePopupView popupView) {

    }

    @Override
    public void h(BasePopupView popupView) {

    }
}
