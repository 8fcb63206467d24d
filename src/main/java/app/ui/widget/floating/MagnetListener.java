/*
 * Notified when the user captures or releases a floating magnet view.
 */
package app.ui.widget.floating;

import com.renviren.btjyv.view.floatingview.FloatingMagnetView;

public interface MagnetListener {

    void onCaptured(FloatingMagnetView floatingMagnetView);

    void onReleased(FloatingMagnetView floatingMagnetView);
}
