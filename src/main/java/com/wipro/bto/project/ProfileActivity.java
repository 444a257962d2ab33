/*
 * Shows the user's profile fields: onCreate maps each text view to a prefs key, and showPref
 * decrypts the stored value into that view.
 */
package com.wipro.bto.project;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.callbacks.BaseActivity;

/**
 * The signed-in user's details, opened from the drawer's profile item. They are the encrypted
 * values the login screens stored in prefs.
 */
public class ProfileActivity extends BaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        showPref(R.id.tv_profile_name, "Employee Name");
        showPref(R.id.tv_profile_email, "Email");
        showPref(R.id.tv_profile_phone, "Phone Number");
        showPref(R.id.tv_profile_gender, "Gender");
        showPref(R.id.tv_profile_city, "City");
        showPref(R.id.tv_profile_state, "State");
        showPref(R.id.tv_profile_country, "Country");
    }

    /**
     * Looks the view up by id and casts it, so each id passed must name a TextView, otherwise a
     * ClassCastException is thrown.
     */
    public final void showPref(int viewId, String key) {
        // A value that is missing or does not decrypt shows as empty.
        ((TextView) findViewById(viewId)).setText(cipher.decrypt(prefs.getString(key, "")));
    }
}
