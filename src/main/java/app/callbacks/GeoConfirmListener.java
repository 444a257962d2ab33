/*
 * Confirms a region choice. The selected region's code, three feature flags, the decrypted
 * database date and the secret key are copied from MultiTenant into two SharedPreferences stores.
 * The app then opens LogOut and closes the activities of this task.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.wipro.bto.project.LogOut;
import com.wipro.bto.project.MultiTenant;

public class GeoConfirmListener implements DialogInterface.OnClickListener {

    private final MultiTenant tenant;

    public GeoConfirmListener(MultiTenant tenant) {
        this.tenant = tenant;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //updating shared preferences
        dialog.dismiss();
        // Both stores receive the same keys. selectGEO and edCountry go only to tokenPrefs.
        // geoCode is stored as-is under GEO_CODE and in decrypted form under edCountry.
        SharedPreferences.Editor prefsEditor = tenant.prefs.edit();
        prefsEditor.putString("GEO_CODE", tenant.geoCode);
        prefsEditor.putString("GEO_vaccineFlag", tenant.vaccineFlag);
        prefsEditor.putString("GEO_transportFlag", tenant.transportFlag);
        prefsEditor.putString("GEO_visitorFlag", tenant.visitorFlag);
        prefsEditor.putString("CurrentDBDate", tenant.cipher.decrypt(tenant.currentDbDate));
        prefsEditor.putString("secretKey", tenant.secretKey);
        prefsEditor.commit();
        SharedPreferences.Editor tokenEditPrefs = tenant.tokenPrefs.edit();
        tokenEditPrefs.putString("selectGEO", "true");
        tokenEditPrefs.putString("edCountry", tenant.cipher.decrypt(tenant.geoCode));
        tokenEditPrefs.putString("GEO_CODE", tenant.geoCode);
        tokenEditPrefs.putString("GEO_vaccineFlag", tenant.vaccineFlag);
        tokenEditPrefs.putString("GEO_transportFlag", tenant.transportFlag);
        tokenEditPrefs.putString("GEO_visitorFlag", tenant.visitorFlag);
        tokenEditPrefs.putString("CurrentDBDate", tenant.cipher.decrypt(tenant.currentDbDate));
        tokenEditPrefs.putString("secretKey", tenant.secretKey);

        tokenEditPrefs.commit();
        // Both commits finish before LogOut starts. finishAffinity then closes this activity and
        // those below it in the task that share its affinity.
        tenant.startActivity(new Intent(tenant, LogOut.class));
        tenant.finishAffinity();
    }
}
