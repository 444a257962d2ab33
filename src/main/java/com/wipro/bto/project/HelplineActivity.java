/*
 * Lists helpline contacts fetched from the server, filtered by an elderly-care flag and sorted on
 * the device by decrypted name. The filter sheet and sort fragment only record pending choices
 * through onSelectionChanged and onSortChanged. onApply then reloads, re-sorts and saves those
 * choices, and onClear resets them. loadHelplines stores the reply in helplineNumbers and builds a
 * new adapter. sortHelplines sorts that same list in place and rebuilds the adapter.
 * HelplineAdapter decrypts each row's fields to choose its icon, text and tap action.
 */
package com.wipro.bto.project;

import app.network.ApiClientFactory;
import app.callbacks.BaseActivity;
import app.callbacks.ElderlyCareFragment;
import app.callbacks.FilterBottomSheet;
import app.callbacks.SortFragment;
import app.crypto.AesEcbCipher;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.wipro.bto.project.common.WSICClient;
import com.wipro.bto.project.models.HelplineNumbers;
import com.wipro.bto.project.models.HelplineOption;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HelplineActivity extends BaseActivity implements ElderlyCareFragment.CheckedListener, FilterBottomSheet.FilterSheetListener, SortFragment.SortListener {
    public HelplineAdapter adapter;
    public ListView listView;
    public ProgressBar progressBar;
    /**
     * Rebuilt on each successful load from the list after any sort, so the names follow the
     * displayed order.
     */
    public List<String> helplineNames;
    public TextView noDataView;
    public SharedPreferences firebasePrefs;
    public String geoCode = " ";
    public String authToken;
    /**
     * Holds the last non-empty successful reply; an empty or failed load leaves the previous list
     * in place.
     */
    public List<HelplineNumbers> helplineNumbers;
    /**
     * Null until a listener sets it; a pending choice only takes effect in onApply, onClear or the
     * next load.
     */
    public String selectedSorting;
    public String selectedFilter;

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emergency_helpline);
        // Set again in onResume so the shared reference points back here after returning from
        // another screen.
        MyApplication.instance.currentActivity = HelplineActivity.this;
        authToken = prefs.getString("X_AUTH_TOKEN", "");
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_white);
        }
        firebasePrefs = getSharedPreferences("FIREBASE_TOKEN", 0);
        geoCode = firebasePrefs.getString("GEO_CODE", "");
        // The token was already read from the inherited prefs above; from here on, prefs refers to
        // this file, so onApply's saved choices go there.
        prefs = getSharedPreferences("back_to_work_pref", 0);
        listView = (ListView) findViewById(R.id.listview);
        progressBar = (ProgressBar) findViewById(R.id.progress_helpline);
        ((TextView) findViewById(R.id.tv_more_filters)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                FilterBottomSheet filterBottomSheet = new FilterBottomSheet();
                filterBottomSheet.show(HelplineActivity.this.getSupportFragmentManager(), "Filter");
            }
        });
        noDataView = (TextView) findViewById(R.id.tv_no_data);
        loadHelplines("true");
    }


    @Override
    public void onResume() {
        super.onResume();
        MyApplication.instance.currentActivity=HelplineActivity.this;
    }

    /**
     * Commits are synchronous. When both choices are set, the current list is sorted at once, and
     * the reloaded list is sorted again when it arrives, because selectedSorting is now non-null.
     */
    public void onApply() {
        Log.d("Calling", "Parent Activity");
        if (selectedFilter != null) {
            loadHelplines(selectedFilter);
            SharedPreferences.Editor filtereditor = prefs.edit();
            filtereditor.putString("Selected", selectedFilter);
            filtereditor.commit();
        }
        if (selectedSorting != null) {
            SharedPreferences.Editor sorteditor = prefs.edit();
            sorteditor.putString("Selected Sorting", selectedSorting);
            sorteditor.commit();
            sortHelplines();
        }
    }

    /** Orders the list by the shown (decrypted) name, as selectedSorting says, and shows it. */
    public final void sortHelplines() {
        // With nothing loaded yet this is a no-op; the load callback applies the sort when data
        // arrives.
        if (helplineNumbers == null) {
            return;
        }
        // Any value other than exactly "Ascending", including null, sorts descending.
        final boolean ascending = "Ascending".equals(selectedSorting);
        Collections.sort(helplineNumbers, new Comparator<HelplineNumbers>() {
            public int compare(HelplineNumbers helplineNumbers1, HelplineNumbers helplineNumbers2) {
                // Each comparison decrypts both names, and compareTo is case-sensitive; ascending
                // order puts "Police" before "ambulance" because uppercase letters sort first.
                String name1 = cipher.decrypt(helplineNumbers1.get_number_details());
                String name2 = cipher.decrypt(helplineNumbers2.get_number_details());
                return ascending ? name1.compareTo(name2) : name2.compareTo(name1);
            }
        });
        // A new adapter replaces the old one rather than notifying it, so the list redraws from
        // the sorted order.
        HelplineAdapter helplineAdapter = new HelplineAdapter(helplineNumbers);
        adapter = helplineAdapter;
        listView.setAdapter(helplineAdapter);
    }

    public void onSortChanged(String text) {
        selectedSorting = text;
    }

    /**
     * sortHelplines runs at once on the old list, and the reload's callback sorts the fresh list
     * ascending again.
     */
    public void onClear() {
        selectedFilter = "true";
        selectedSorting = "Ascending";
        loadHelplines("true");
        sortHelplines();
    }

    public void onSelectionChanged(String filterText, String tab_name) {
        Log.d("Calling", "Parent Activity Checked change");
        // The tab name is ignored; only the latest filter text is kept.
        selectedFilter = filterText;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // Any other item goes to the superclass; the matched item finishes the activity and
        // reports it unhandled by returning false.
        if (item.getItemId() != 16908332) {
            return super.onOptionsItemSelected(item);
        }
        finish();
        return false;
    }

    /**
     * The value, "true" by default, is encrypted as the elderly-care flag, and the geo code is
     * sent both in the body and as a separate argument.
     */
    public final void loadHelplines(String value) {
        progressBar.setVisibility(View.VISIBLE);
        WSICClient apiService =  ApiClientFactory.create(WSICClient.class,  "https://api-gateway.example/Covid-19-PROD/");
        HelplineOption helplineOption = new HelplineOption();
        helplineOption.set_is_elderly_care(cipher.encrypt(value));
        helplineOption.set_geo_loc(geoCode);
        apiService.getHelplineNumbers(authToken, helplineOption, geoCode).enqueue(new Callback<List<HelplineNumbers>>() {
            public void onResponse(Call<List<HelplineNumbers>> call, Response<List<HelplineNumbers>> response) {
                HelplineActivity.this.progressBar.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    List<HelplineNumbers> helplines = response.body();
                    // The no-data view replaces the list, but helplineNumbers keeps any earlier
                    // data.
                    if (helplines == null || helplines.size() == 0) {
                        HelplineActivity.this.listView.setVisibility(View.GONE);
                        HelplineActivity.this.noDataView.setVisibility(View.VISIBLE);
                        return;
                    }
                    // The stored list is the same object the adapter holds, so an in-place sort
                    // reorders both.
                    HelplineActivity.this.helplineNumbers = helplines;
                    HelplineActivity.this.helplineNames = new ArrayList<>();
                    HelplineActivity.this.listView.setVisibility(View.VISIBLE);
                    HelplineActivity.this.noDataView.setVisibility(View.GONE);
                    HelplineActivity.this.adapter = new HelplineAdapter(helplines);
                    HelplineActivity.this.listView.setAdapter(HelplineActivity.this.adapter);
                    // A reload keeps the chosen order.
                    if (HelplineActivity.this.selectedSorting != null) {
                        HelplineActivity.this.sortHelplines();
                    }

                    for (HelplineNumbers helplineNumbersData : HelplineActivity.this.helplineNumbers

                    ) {
                        HelplineActivity.this.helplineNames.add(HelplineActivity.this.cipher.decrypt(helplineNumbersData.get_number_details()));
                    }
                    return;
                }
                // A non-2xx reply hides the list. A 401 offers a new session, and other codes show
                // a toast.
                HelplineActivity.this.listView.setVisibility(View.GONE);
                HelplineActivity.this.noDataView.setVisibility(View.VISIBLE);
                int code = response.code();
                if (code == 401) {
                    showSessionExpiredDialog(HelplineActivity.this);
                } else {
                    Toast.makeText(HelplineActivity.this, R.string.failureResponse, Toast.LENGTH_SHORT).show();
                }
            }

            public void onFailure(Call<List<HelplineNumbers>> call, Throwable t) {
                HelplineActivity.this.progressBar.setVisibility(View.GONE);
                HelplineActivity.this.listView.setVisibility(View.GONE);
                HelplineActivity.this.noDataView.setVisibility(View.VISIBLE);
                Toast.makeText(HelplineActivity.this, R.string.failureResponse, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Uses its own cipher instance. displayText is a single field overwritten for every row, so
     * any handler that needs a row's text must copy it first.
     */
    public class HelplineAdapter extends BaseAdapter {
        public String displayText;
        public AesEcbCipher textUtils = new AesEcbCipher();
        public List<HelplineNumbers> helplines;

        public HelplineAdapter(List<HelplineNumbers> inputList) {
            helplines = inputList;
        }

        public int getCount() {
            return helplines.size();
        }

        public Object getItem(int i) {
            return helplines.get(i);
        }

        public long getItemId(int i) {
            return i;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            // Re-initialised on every row bind, before any decryption in this method.
            this.textUtils.init();
            // A fresh row is inflated on every call, and convertView is never reused.
            View view = HelplineActivity.this.getLayoutInflater().inflate(R.layout.list_item_helpline, null);
            TextView tvNumber = (TextView) view.findViewById(R.id.tv_helpline_number);
            TextView tvName = (TextView) view.findViewById(R.id.tv_item_name);
            ImageView ivHelpline = (ImageView) view.findViewById(R.id.img_helpline);
            ImageView ivEmail = (ImageView) view.findViewById(R.id.img_email);
            // This reduces to "type is null or does not decrypt to EMAIL", ignoring case. Only a
            // non-null type that decrypts to "email" in any case shows the email icon; null,
            // "PHONE" and any other value show the phone icon.
            if ((helplines.get(position).get_contact_type() != null && this.textUtils.decrypt(helplines.get(position).get_contact_type()).equalsIgnoreCase("PHONE")) || helplines.get(position).get_contact_type() == null ||  !this.textUtils.decrypt(helplines.get(position).get_contact_type()).equalsIgnoreCase("EMAIL")) {
                ivHelpline.setVisibility(View.VISIBLE);
                ivEmail.setVisibility(View.GONE);
            } else {
                ivHelpline.setVisibility(View.GONE);
                ivEmail.setVisibility(View.VISIBLE);
            }
            // A row with neither country code nor phone shows empty text and no icon, so it cannot
            // be tapped.
            if (helplines.get(position).get_country_code() == null && helplines.get(position).get_phone() == null) {
                this.displayText = "";
                ivHelpline.setVisibility(View.GONE);
                ivEmail.setVisibility(View.GONE);
            } else {
                // The phone is shown alone unless it decrypts to exactly ten characters and a
                // country code exists. For example, code "+44" with phone "2071234567" gives "+44
                // 2071234567", while phone "999" gives "999".
                this.displayText = (helplines.get(position).get_country_code() == null && helplines.get(position).get_phone() != null) || textUtils.decrypt(helplines.get(position).get_phone()).length() != 10 ? textUtils.decrypt(helplines.get(position).get_phone()) : textUtils.decrypt(helplines.get(position).get_country_code()) + " " + textUtils.decrypt(helplines.get(position).get_phone());
            }
            tvNumber.setText(this.displayText);
            tvName.setText(this.textUtils.decrypt(helplines.get(position).get_number_details()));
            ivHelpline.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Opens the dialer without placing a call. A ten-character phone with a
                    // country code gives "tel:+44 2071234567"; every other case dials the phone
                    // field alone.
                    startActivity(textUtils.decrypt(helplines.get(position).get_phone()).length() == 10 ? helplines.get(position).get_country_code() != null ? new Intent("android.intent.action.DIAL" , Uri.parse(new StringBuilder().append("tel:").append(textUtils.decrypt(helplines.get(position).get_country_code()))
                            .append(" ")
                            .append(textUtils.decrypt(helplines.get(position).get_phone()))
                            .toString())) : new Intent("android.intent.action.DIAL", Uri.parse(new StringBuilder().append("tel:").append(textUtils.decrypt(helplines.get(position).get_phone())).toString())) : new Intent("android.intent.action.DIAL", Uri.parse(new StringBuilder().append("tel:").append(textUtils.decrypt(helplines.get(position).get_phone())).toString())));
                }
            });
            // the address shown in this row, kept for its own click handler
            final String rowAddress = this.displayText;
            ivEmail.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent email = new Intent("android.intent.action.SENDTO");
                    // For email rows the address is the text built above from the phone field,
                    // copied into rowAddress, because displayText changes as later rows bind.
                    email.setData(Uri.parse(new StringBuilder().append("mailto:").append(rowAddress).toString()));
                    startActivity(Intent.createChooser(email, "Send feedback"));
                }
            });
            return view;
        }
    }
}
