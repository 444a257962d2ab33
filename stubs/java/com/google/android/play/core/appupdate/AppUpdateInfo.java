// Stand-in for Play Core: AppUpdateInfo, the store's answer; both update types are allowed when an update is available.
package com.google.android.play.core.appupdate;

import com.google.android.play.core.install.model.UpdateAvailability;

public final class AppUpdateInfo {
    private final int updateAvailability;

    AppUpdateInfo(int updateAvailability) {
        this.updateAvailability = updateAvailability;
    }

    public int updateAvailability() {
        return updateAvailability;
    }

    public boolean isUpdateTypeAllowed(AppUpdateOptions options) {
        return options != null && updateAvailability == UpdateAvailability.UPDATE_AVAILABLE;
    }
}
