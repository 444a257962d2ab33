/*
 * Lets the user choose a geography from the server's list. onCreate shows a spinner and requests
 * the geo codes through a callback that receives this activity. TenantAdapter draws one row per
 * entry, showing the decrypted country name. Tapping a row copies that entry's encrypted code,
 * flags, timestamp and decrypted secret key into activity fields. If the FIREBASE_TOKEN store
 * already names a country, the tap either asks to confirm a switch or just closes this screen;
 * otherwise the choice is written to both preference stores and ADIDlogin opens with the rest of
 * the task closed.
 */
package com.wipro.bto.project;

import app.network.ApiClientFactory;
import app.callbacks.BaseActivity;
import app.callbacks.ExitDialogClickListener;
import app.callbacks.TenantGeoCodesCallback;
import app.callbacks.GeoConfirmListener;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.wipro.bto.project.common.WSICClient;
import com.wipro.bto.project.models.GetGeoCodes;

import java.util.List;

public class MultiTenant extends BaseActivity {

    public ListView listView;
    public TenantAdapter adapter;
    public ProgressBar progressBar;
    public List<GetGeoCodes> geoCodes;
    public SharedPreferences tokenPrefs;
    /**
     * Filled by a row tap; geoCode and the flags stay in the encrypted form the server sent.
     */
    public String  geoCode , vaccineFlag, transportFlag, visitorFlag;
    /**
     * Held encrypted and decrypted only when stored; secretKey is decrypted as soon as it is read.
     */
    public String currentDbDate = "";
    public String secretKey = "";
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multitenant);

        // The same store LoginActivity writes edCountry into, so a phone login counts as a prior
        // geography choice.
        tokenPrefs = getSharedPreferences("FIREBASE_TOKEN", Context.MODE_PRIVATE);
        progressBar = findViewById(R.id.progressBar);
        listView = findViewById(R.id.listView);
        progressBar.setVisibility(View.VISIBLE);

        WSICClient wsicClient = ApiClientFactory.create(WSICClient.class, "https://apigateway.example/Covid-19-PROD/");
        // TenantGeoCodesCallback fills in the list. The argument is a single space, the same as on the
        // login screen.
        wsicClient.getGeoCodes( " ").enqueue( new TenantGeoCodesCallback(this));

    }


    public class TenantAdapter extends BaseAdapter {
        public SharedPreferences.Editor editor;
        public List<GetGeoCodes> tenants;
        /**
         * Keeps the list it is given rather than copying it.
         */
        public TenantAdapter(List<GetGeoCodes>  tenants) {
            this.tenants = tenants;
        }



        @Override
        public int getCount()
        {
            return tenants.size();
        }

        @Override
        public Object getItem(int position)
        {
            return tenants.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            // The row position doubles as its id.
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent)
        {
            // A new row is inflated on each call instead of reusing view, so each row's listener
            // captures its own position, row layout and text view.
            View v = getLayoutInflater().inflate(R.layout.listitem_multitenant,null);
            TextView tv = v.findViewById(R.id.tv_companyName);
            final LinearLayout linearLayout = v.findViewById(R.id.ll_company);

            // Only the IND and PHP geographies are offered
            if (tenants.get(position).get_country_code() != null && tenants.get(position).get_country_name() != null) {
                tv.setText(cipher.decrypt(tenants.get(position).get_country_name()));
                if (!cipher.decrypt(tenants.get(position).get_country_code()).equalsIgnoreCase("IND") && !cipher.decrypt(tenants.get(position).get_country_code()).equalsIgnoreCase("PHP")) {
                    linearLayout.setVisibility(View.GONE);
                }
            }

            linearLayout.setOnClickListener( new  View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    // Highlights the tapped row with white text.
                    linearLayout.setBackground(getResources().getDrawable(R.drawable.button_background));
                    tv.setTextColor(Color.parseColor("#ffffff"));
                    // Kept encrypted; it is decrypted only for the comparison and for edCountry
                    // below.
                    geoCode = tenants.get(position).get_country_code();

                    // A missing flag is stored as an encrypted "0", matching the form of the
                    // server-sent flags.
                    if (tenants.get(position).get_vaccine_flag() != null) {
                        vaccineFlag = tenants.get(position).get_vaccine_flag();
                    } else {
                        vaccineFlag = cipher.encrypt("0");
                    }

                    if (tenants.get(position).get_transport_flag() != null) {
                        transportFlag = tenants.get(position).get_transport_flag();
                    } else {
                        transportFlag = cipher.encrypt("0");
                    }
                    if (tenants.get(position).getVistor_flag() != null) {
                        visitorFlag = tenants.get(position).getVistor_flag();
                    } else {
                        visitorFlag = cipher.encrypt("0");
                    }

                    if (tenants.get(position).get_current_timestamp()!= null) {
                        currentDbDate = tenants.get(position).get_current_timestamp();
                    } else {
                        // A missing timestamp becomes an encrypted empty string, which is
                        // decrypted again when it is stored.
                        currentDbDate = cipher.encrypt("");
                    }

                    if (tenants.get(position).get_secret_key()!= null) {
                        secretKey = cipher.decrypt( tenants.get(position).get_secret_key());
                    } else {
                        secretKey = "";
                    }

                    // A geography was chosen before: confirm a switch, otherwise just close
                    if (tokenPrefs.getString("edCountry", " ").length() > 1) {
                        // Compares the stored plain code with the tapped code decrypted: stored
                        // "IND" against a tapped PHP row opens the dialog, where OK goes to
                        // GeoConfirmListener and Cancel to ExitDialogClickListener.
                        if (!tokenPrefs.getString("edCountry", " ").equals(cipher.decrypt(geoCode))) {
                            Dialog dialog = new AlertDialog.Builder(MultiTenant.this)
                                    .setMessage( R.string.diffrent_geo )
                                    .setTitle(R.string.alert)
                                    .setPositiveButton("OK", new GeoConfirmListener(MultiTenant.this))
                                    .setNegativeButton("Cancel", new ExitDialogClickListener( MultiTenant.this ))
                                    .create();
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();
                        } else {
                            MultiTenant.this.finish();
                        }
                    } else {
                        // A first choice writes the same values into both stores; only tokenPrefs
                        // also gets the plain edCountry and selectGEO.
                        editor = prefs.edit();
                        editor.putString("GEO_CODE" , geoCode);
                        editor.putString("GEO_vaccineFlag" , vaccineFlag);
                        editor.putString("GEO_transportFlag" , transportFlag);
                        editor.putString("GEO_visitorFlag" , visitorFlag);
                        // The timestamp is stored decrypted in both stores.
                        editor.putString("CurrentDBDate" , cipher.decrypt(currentDbDate));
                        editor.putString("secretKey" , secretKey);
                        // The AD sign-in opens next, as from the login screen's AD button.
                        editor.putString("LoginType", "AD");
                        editor.commit();

                        SharedPreferences.Editor tokenPrefsEditor = tokenPrefs.edit();
                        tokenPrefsEditor.putString("selectGEO" , "true");
                        tokenPrefsEditor.putString("edCountry" , cipher.decrypt(geoCode));
                        tokenPrefsEditor.putString("GEO_CODE" , geoCode);
                        tokenPrefsEditor.putString("GEO_vaccineFlag" , vaccineFlag);
                        tokenPrefsEditor.putString("GEO_transportFlag" , transportFlag);
                        tokenPrefsEditor.putString("GEO_visitorFlag" , visitorFlag);
                        tokenPrefsEditor.putString("CurrentDBDate" , cipher.decrypt(currentDbDate));
                        tokenPrefsEditor.putString("secretKey" , secretKey);
                        tokenPrefsEditor.commit();
                        Intent loginIntent = new Intent(MultiTenant.this, ADIDlogin.class);
                        startActivity(loginIntent);
                        // Closes this activity and those below it in the task with the same
                        // affinity, so Back from ADIDlogin cannot return to them.
                        finishAffinity();
                    }
                }
            });

            return v;
        }

    }

}
