/*
 * Checks the app version for the login screen. From a successful reply it reads each entry whose
 * decrypted app name is "ANDROID" (any case) and stores on the activity that such an entry was
 * found, the decrypted latest version and the decrypted force-update flag, which defaults to
 * "false". When an Android entry is known, the latest version is compared part by part with the
 * installed version name, and a newer one brings up the update dialog, with the blocking form when
 * the flag is "true".
 */
package app.callbacks;

import app.util.StringUtils;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.annotation.NonNull;

import com.wipro.bto.project.LoginActivity;
import com.wipro.bto.project.models.VersionOutput;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VersionCheckCallback implements Callback<List<VersionOutput>> {

    public final LoginActivity activity;

    public VersionCheckCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(@NonNull Call<List<VersionOutput>> call, Response<List<VersionOutput>> response) {
	    activity.progressBar.setVisibility ( View.GONE );
	    System.out.println ( StringUtils.newBuilder("response.isSuccessful() ").append (response.isSuccessful ()).toString () );
        if (response.isSuccessful()) {

            List<VersionOutput> output = response.body ();
            if (output != null && output.size()!= 0) {

                // Every entry is visited, so if several are Android entries the last one's values
                // remain.
                for(VersionOutput versionOutput:output) {

                    if (versionOutput.getApp() != null && activity.cipher.decrypt(versionOutput.getApp()).equalsIgnoreCase("ANDROID")) {

                        activity.androidVersionFound = Boolean.TRUE;
                        // A null version leaves latestVersion at whatever value the activity
                        // already held.
                        if(versionOutput.getApp_version() != null)
                            activity.latestVersion = activity.cipher.decrypt( versionOutput.getApp_version() );

                        if(versionOutput.getForce_fully_install() != null){
                            activity.forceUpdate = activity.cipher.decrypt( versionOutput.getForce_fully_install() );
	                    }
                        else
                            activity.forceUpdate = "false";
                    }

                }

            }

            // The flag is read from the activity, and this callback sets it but never clears it.
            if (activity.androidVersionFound ==true ){

                // versions are compared part by part, each dot-separated part as a number
                String appVersionString = installedVersion();
                // Returns 1 when the latest version is newer: "4.1.0" against "4.0.2" ties at 4,
                // then 1 beats 0 and gives 1; "4.0" against "4.0.0" treats the missing part as 0
                // and gives 0.
                int versionOrder = compareVersions(activity.latestVersion, appVersionString);
                // Dots are removed and the digits read as one number, so "4.0.0" is 400 and
                // "4.1.0" is 410; these numbers are only printed.
                appVersionString=appVersionString .replace (".","");
                activity.latestVersion=activity.latestVersion.replace (".","");

                Float appVersion = Float.valueOf(appVersionString);
                Float updatedVersion = Float.valueOf(activity.latestVersion);

                if(updatedVersion != null && appVersion != null) {

                    System.out.println("if " + updatedVersion + " > " + appVersion + " ");
                    // Whether the dialog shows depends only on versionOrder; the Float values
                    // above are only printed.
                    if (versionOrder > 0) {

                        if (activity.forceUpdate.equalsIgnoreCase("true"))
                            LoginActivity.showUpdateDialog ( activity , "There is a new update available, Kindly update the app to proceed" , Boolean.TRUE );
                        else
                            LoginActivity.showUpdateDialog ( activity , "There is a new update available, Kindly update the app" , Boolean.FALSE );

                    }
                }
            }
        }

    }

    @Override
    public void onFailure(@NonNull Call<List<VersionOutput>> call, @NonNull Throwable t) {
        activity.progressBar.setVisibility (View.GONE);
	    System.out.println (  StringUtils.newBuilder("onFailure ").append (t.toString ()).toString () );

    }

    /**
     * Falls back to "4.0.0" when the package manager cannot find this package.
     */
    private String installedVersion() {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "4.0.0";
        }
    }

    /**
     * Splits both strings on dots, trims each part and parses it as an int, counting a missing
     * part as 0. Returns -1, 0 or 1 as a is lower than, equal to or higher than b.
     */
    private static int compareVersions(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int va = i < pa.length ? Integer.parseInt(pa[i].trim()) : 0;
            int vb = i < pb.length ? Integer.parseInt(pb[i].trim()) : 0;
            if (va != vb)
                return va < vb ? -1 : 1;
        }
        return 0;
    }

}
