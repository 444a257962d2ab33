// The host's part, not the app's: a launcher for running the app here. main() of `./run`.
package launcher;

import java.io.File;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * {@code AppLauncher [steps-file]}: runs {@link AppSession} (a Robolectric-run class, not named like a
 * test so Surefire skips it) through JUnitCore, then exits (the sandbox's threads are not daemons).
 * The steps file path is handed over in the system property {@code launcher.steps}.
 */
public final class AppLauncher {
    public static void main(String[] args) {
        int rc = 1;
        try {
            String steps = args.length > 0 ? args[0].trim() : "";
            if (!steps.isEmpty()) {
                File f = new File(steps);
                if (!f.isFile()) {
                    System.out.println("ERROR no such steps file: " + f.getAbsolutePath());
                    System.exit(2);
                }
                System.setProperty("launcher.steps", f.getAbsolutePath());
            }
            // -Djava.vm.name on the command line is overwritten by the JVM; Retrofit/OkHttp take their
            // Android paths (callbacks on the main looper) only when this reads "Dalvik".
            System.setProperty("java.vm.name", "Dalvik");
            // NATIVE graphics so that `shot` draws real pixels; RUN_GRAPHICS=LEGACY switches back.
            String g = System.getenv("RUN_GRAPHICS");
            System.setProperty("robolectric.graphicsMode", g != null ? g : "NATIVE");
            Result r = new JUnitCore().run(Request.aClass(AppSession.class));
            for (Failure f : r.getFailures()) {
                System.out.println("ERROR launcher: " + f.getMessage());
                Throwable t = f.getException();
                if (t != null) t.printStackTrace(System.out);
            }
            rc = r.wasSuccessful() ? 0 : 1;
        } catch (Throwable t) {
            System.out.println("ERROR launcher: " + t);
            t.printStackTrace(System.out);
        } finally {
            System.out.flush();
            System.exit(rc);
        }
    }
}
