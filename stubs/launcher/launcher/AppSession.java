// The host's part, not the app's: a launcher for running the app here. One session of the app under Robolectric.
package launcher;

import android.app.Activity;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import server.BackendServer;

/**
 * Run by {@link AppLauncher} through JUnitCore (named so that Surefire does not pick it up). Starts the
 * back-end stand-in on a free loopback port, points the app at it ({@code backend.url}), starts the
 * launcher activity and runs the steps file; without one it waits for the login screen and prints it.
 * sdk comes from src/test/resources/robolectric.properties; graphics mode from AppLauncher.
 */
@RunWith(RobolectricTestRunner.class)
public class AppSession {
    static final List<String> DEFAULT_STEPS = Arrays.asList("until LoginActivity 40", "screen");

    @Test
    public void run() throws Exception {
        if (System.getenv("RUN_LOG") != null) ShadowLog.stream = System.err;
        String file = System.getProperty("launcher.steps", "");
        List<String> steps = file.isEmpty() ? DEFAULT_STEPS : Files.readAllLines(Paths.get(file));
        BackendServer server = BackendServer.start(0);
        try {
            System.setProperty("backend.url", server.url());
            System.out.println("backend " + server.url());
            AppDriver d = new AppDriver(System.out);
            if (Boolean.getBoolean("device.rooted")) ShadowBuild.setTags("test-keys"); // a rooted phone's build
            String launcher = System.getProperty("launcher.activity", AppDriver.PKG + ".SplashScreenActivity");
            System.out.println(d.startLine(Class.forName(launcher).asSubclass(Activity.class)));
            d.run(steps);
        } finally {
            server.stop();
        }
    }
}
