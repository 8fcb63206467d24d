package start;

import android.app.Activity;

import com.renviren.btjyv.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import backend.BackendStandIn;

/**
 * The start (see README): the backend stand-in, then the manifest's launcher activity, then each
 * activity the app itself starts. Prints each screen's class and texts and saves a PNG of each
 * under target/screens. It clicks nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        BackendStandIn backend = new BackendStandIn().start();
        try {
            AppHost host = new AppHost();
            Activity screen = host.launch(AppHost.launcherIntent());
            int n = 0;
            while (screen != null) {
                AppHost.settle(1500);
                n++;
                System.out.println("== screen " + n + ": " + screen.getClass().getName());
                for (String text : AppHost.texts(screen)) {
                    System.out.println("   " + text);
                }
                AppHost.screenshot(screen, new File("target/screens/" + n + "-" + screen.getClass().getSimpleName() + ".png"));
                screen = host.followNext(3000);
            }
        } finally {
            backend.shutdown();
        }
    }
}
