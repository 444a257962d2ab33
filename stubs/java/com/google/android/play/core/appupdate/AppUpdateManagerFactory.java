// Stand-in for Play Core: AppUpdateManagerFactory; the store stand-in answers "no update available" unless a test says otherwise.
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.install.model.UpdateAvailability;

public final class AppUpdateManagerFactory {
    private static volatile int updateAvailability = UpdateAvailability.UPDATE_NOT_AVAILABLE;

    private AppUpdateManagerFactory() {
    }

    /** Test hook, not in Play Core: what the store stand-in answers from now on (UpdateAvailability code). */
    public static void setUpdateAvailability(int availability) {
        updateAvailability = availability;
    }

    public static AppUpdateManager create(Context context) {
        return new AppUpdateManager() {
            @Override
            public Task<AppUpdateInfo> getAppUpdateInfo() {
                return Tasks.forResult(new AppUpdateInfo(updateAvailability));
            }

            @Override
            public boolean startUpdateFlowForResult(AppUpdateInfo info, int appUpdateType, Activity activity, int requestCode) {
                if (info == null || !info.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(appUpdateType))) return false;
                // The store's update screen: its store page, opened for a result.
                activity.startActivityForResult(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + activity.getPackageName())), requestCode);
                return true;
            }
        };
    }
}
