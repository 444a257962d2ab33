/*
 * Reports a device as compromised when its build tags contain "test-keys" or any listed su path
 * exists. The tags are checked first and the first hit returns true; otherwise the result is
 * false.
 */
package app.security;

import android.os.Build;

import java.io.File;

/**
 * Root check: a su binary on the usual paths, or a build signed with test keys.
 */
public class SecurityChecker {
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su",
            "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su"};

    public boolean isDeviceCompromised() {
        String tags = Build.TAGS;
        if (tags != null && tags.contains("test-keys")) {
            return true;
        }
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
