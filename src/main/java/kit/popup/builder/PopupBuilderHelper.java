package kit.popup.builder;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;

import kit.popup.builder.anim.PopupAnimator;

/**
 * Builds an attached XPopup: placed under a view, shifted sideways by an offset and shown with an
 * animator.
 */
public class PopupBuilderHelper {

    private PopupBuilderHelper() {
    }

    public static class PopupBuilder {
        private final Context context;
        private PopupAnimator animator;
        private View attachView;
        private int offsetX;

        public PopupBuilder(Context context) {
            this.context = context;
        }

        public void setAnimator(PopupAnimator animator) {
            this.animator = animator;
        }

        /**
         * The popup is placed just below this view.
         */
        public void attachView(View attachView) {
            this.attachView = attachView;
        }

        /**
         * Pixels the popup's content moves right of the view's left edge; negative moves it left.
         */
        public void setOffsetX(int offsetX) {
            this.offsetX = offsetX;
        }

        /**
         * Gives the popup the settings; the caller shows it.
         */
        public BasePopupView build(BasePopupView popupView) {
            return new XPopup.Builder(context)
                    .atView(attachView)
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void beforeShow(BasePopupView view) {
                            if (view.getChildCount() > 0) {
                                view.getChildAt(0).setTranslationX(offsetX);
                            }
                            // The content starts small and hidden before it first shows.
                            if (animator != null) {
                                animator.animateShow();
                            }
                        }

                        @Override
                        public void beforeDismiss(BasePopupView view) {
                            if (animator != null) {
                                animator.animateDismiss();
                            }
                        }
                    })
                    .asCustom(popupView);
        }
    }
}
