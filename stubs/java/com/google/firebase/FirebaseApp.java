// Stand-in for Firebase Common: FirebaseApp; the default app exists from the start, no google-services setup is needed.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static final FirebaseApp DEFAULT = new FirebaseApp();

    private FirebaseApp() {
    }

    public static FirebaseApp getInstance() {
        return DEFAULT;
    }

    public static FirebaseApp initializeApp(Context context) {
        return DEFAULT;
    }
}
