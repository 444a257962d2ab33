/*
 * Receives the result of a Firebase instance ID request and stores the token in the application's
 * firebaseTokenPrefs under "FirebaseToken". On failure it only logs, so any earlier stored token
 * stays in place.
 */
package app.callbacks;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.InstanceIdResult;
import com.wipro.bto.project.MyApplication;

public class FirebaseTokenListener implements OnCompleteListener<InstanceIdResult> {
    public final MyApplication application;

    public FirebaseTokenListener(MyApplication application) {
        this.application=application;
    }

    @Override
    public void onComplete(@NonNull Task<InstanceIdResult> task) {
        if (!task.isSuccessful()) {
            Log.w("FirebaseInit", "getInstanceId failed", task.getException());
            return;
        }
        // Get new token
        String token = task.getResult().getToken();
        Log.d("Message", "Firebase token received");
        application.prefsEditor = application.firebaseTokenPrefs.edit();
        application.prefsEditor.putString("FirebaseToken", token);
        // commit() writes synchronously, so the token is stored before this method returns.
        application.prefsEditor.commit();
        }
}
