/*
 * Runs a screen with two tabs, family members and vaccination history, for the signed-in user.
 * onCreate reads the user ID and auth token from prefs and the geo code from the FIREBASE_TOKEN
 * store, then loads the member list. Every request sends authToken19, a body carrying userID and
 * geoCode23, and goes out through enqueue. The member tab fills rcv_familyMemberList through
 * FamilyMemberAdapter. The history tab hands its reply to VaccHistoryCallback. The save button
 * clears the stored member fields before it opens the details form. Back and up both return to
 * MainActivity through finishAffinity.
 */
package com.wipro.bto.project;

import app.network.ApiClientFactory;
import app.callbacks.FamilyBookingCallback;
import app.callbacks.BaseActivity;
import app.callbacks.FamilyEditClickListener;
import app.callbacks.FamilyMemberClickListener;
import app.callbacks.VaccHistoryCallback;
import app.callbacks.VaccineHistoryClickListener;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wipro.bto.project.common.WSICClient;
import com.wipro.bto.project.models.FamilyDataInput;
import com.wipro.bto.project.models.FamilyDataResponse;
import com.wipro.bto.project.models.UserID;
import com.wipro.bto.project.models.VaccDetailInput;
import com.wipro.bto.project.models.VaccHistoryOutput;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VaccineManagement_AddFamily extends BaseActivity {

    public Button bt_Save, bt_selectmember, bt_History;
    public RecyclerView rcv_familyMemberList, rcv_historyList;
    public ProgressBar ProgressBar;
    public FamilyMemberAdapter adapter;
    public HistoryAdapter historyAdapter;
    /**
     * Holds the last non-empty member list; an empty reply leaves it and the current adapter
     * unchanged.
     */
    public List<FamilyDataResponse> familyDataResponse;
    public List<VaccHistoryOutput> historyItems;
    public TextView tv_No_Data;
    public SharedPreferences.Editor editor1, prefsEditor;

    public String userID, authToken19;
    public SharedPreferences prefs8;
    /**
     * onCreate replaces this with the stored GEO_CODE, or "" if none is stored, before any request
     * can read it.
     */
    public String geoCode23 = " ";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vaccine_management__add_family);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_white);
        }

        bt_Save = (Button) findViewById(R.id.bt_Save);
        bt_selectmember = (Button) findViewById(R.id.bt_selectmember);
        bt_History = (Button) findViewById(R.id.bt_History);
        rcv_familyMemberList = findViewById(R.id.rcv_familyMemberList);
        rcv_historyList = findViewById(R.id.rcv_historyList);
        ProgressBar = (ProgressBar) findViewById(R.id.ProgressBar);
        tv_No_Data = findViewById(R.id.tv_no_data);

        rcv_familyMemberList.setLayoutManager(new LinearLayoutManager(this));
        rcv_historyList.setLayoutManager(new LinearLayoutManager(this));

        // These are read before the listeners and the first load are set up, because every request
        // reads these fields.
        userID = prefs.getString("UserID", "");
        authToken19 = prefs.getString("X_AUTH_TOKEN", "");

        // Mode 0 is Context.MODE_PRIVATE.
        prefs8 = getSharedPreferences("FIREBASE_TOKEN", 0);
        geoCode23 = prefs8.getString("GEO_CODE", "");

        bt_selectmember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each tab handler sets the visibility and colours of both tabs, so the result
                // does not depend on which tab was shown before.
                rcv_familyMemberList.setVisibility(View.VISIBLE);
                bt_Save.setVisibility(View.VISIBLE);

                rcv_historyList.setVisibility(View.GONE);
                bt_selectmember.setBackground(getResources().getDrawable(R.drawable.button_background)); //  highlight the selected button
                bt_selectmember.setTextColor(Color.parseColor("#ffffff"));
                bt_History.setBackground(getResources().getDrawable(R.drawable.border));
                bt_History.setTextColor(Color.parseColor("#000000"));
                tv_No_Data.setVisibility(View.GONE);
                // Reloads on every tab switch, so the list reflects any add or edit made since the
                // last load.
                loadFamilyDetails();
            }
        });

        bt_History.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                rcv_familyMemberList.setVisibility(View.GONE);
                bt_Save.setVisibility(View.GONE);
                rcv_historyList.setVisibility(View.VISIBLE);
                bt_History.setBackground(getResources().getDrawable(R.drawable.button_background));  //   highlight the selected button
                bt_History.setTextColor(Color.parseColor("#ffffff"));
                bt_selectmember.setBackground(getResources().getDrawable(R.drawable.border));
                bt_selectmember.setTextColor(Color.parseColor("#000000"));
                tv_No_Data.setVisibility(View.GONE);

                // This handler never hides ProgressBar; the reply, success or failure, is left
                // entirely to VaccHistoryCallback, which is given this activity.
                ProgressBar.setVisibility(View.VISIBLE);
                WSICClient apiInterface = ApiClientFactory.create(WSICClient.class, "https://vaccine-gateway.example/Covid-19-PROD/");
                // The history request body carries only the user ID, wrapped in a UserID object.
                UserID userID1 = new UserID();
                userID1.set_user_id(userID);

                Call<List<VaccHistoryOutput>> call = apiInterface.getVaccHistory(authToken19, userID1, geoCode23);
                VaccHistoryCallback vaccHistoryCallback = new VaccHistoryCallback(VaccineManagement_AddFamily.this);
                call.enqueue(vaccHistoryCallback);

            }
        });

        bt_Save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startActivity(new Intent(VaccineManagement_AddFamily.this, VaccineManagement_FamilyMemberDetails.class));
                // finish() only marks the activity to close, so the prefs writes below still run
                // in this click. They blank the fields the details screen prefills from, and set
                // insert_Update_flag to "0", so the form opens empty.
                finish();

                editor1 = prefs.edit();
                editor1.putString("insert_Update_flag", "0");
                editor1.putString("FullNAme", "");
                editor1.putString("Gender1", "");
                editor1.putString("DOBB", "");
                editor1.putString("ContactDetails", "");
                editor1.putString("relation", "");
                editor1.putString("RID", "");
                // commit() writes synchronously, so the values are stored before the new
                // activity's onCreate reads them on the main thread.
                editor1.commit();
            }
        });

        loadFamilyDetails();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // The up arrow and back both start MainActivity and finishAffinity() closes this
            // activity and those below it in the same affinity.
            startActivity(new Intent(VaccineManagement_AddFamily.this, MainActivity.class));
            finishAffinity();
            return false;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the default back navigation is replaced entirely by this
        // relaunch.
        startActivity(new Intent(VaccineManagement_AddFamily.this, MainActivity.class));
        finishAffinity();
    }

    // Requests the vaccination details of one family member; an empty rid is sent as null
    public static void loadVaccineDetails(VaccineManagement_AddFamily activity, String rid, String memberName, String memberRelation) {
        // ProgressBar is shown here, and nothing in this method hides it again; that is left to
        // FamilyBookingCallback.
        activity.ProgressBar.setVisibility(View.VISIBLE);
        WSICClient apiInterface = ApiClientFactory.create(WSICClient.class, "https://vaccine-gateway.example/Covid-19-PROD/");
        VaccDetailInput vaccDetailInput = new VaccDetailInput();
        vaccDetailInput.set_user_id(activity.userID);
        // rid must not be null, or this call throws; only the exact empty string maps to a null
        // rid in the body.
        if (rid.equalsIgnoreCase("")) {
            vaccDetailInput.set_rid(null);
        } else {
            vaccDetailInput.set_rid(rid);
        }
        // The callback gets the rid as passed in, so it sees "" rather than null for a member with
        // no rid.
        apiInterface.getVaccDetails(activity.authToken19, vaccDetailInput, activity.geoCode23)
                .enqueue(new FamilyBookingCallback(activity, memberName, memberRelation, rid));
    }

    /**
     * Requests the member list for userID. A non-empty successful reply installs a new
     * FamilyMemberAdapter. An empty or null body shows tv_No_Data and keeps the previous adapter.
     * A 401 opens the session-expired dialog, and any other error code or network failure shows
     * the failureResponse toast. Both callbacks hide ProgressBar first.
     */
    public final void loadFamilyDetails() {
        ProgressBar.setVisibility(View.VISIBLE);
        WSICClient apiInterface = ApiClientFactory.create(WSICClient.class, "https://vaccine-gateway.example/Covid-19-PROD/");
        FamilyDataInput familyDataInput = new FamilyDataInput();
        familyDataInput.set_user_id(userID);

        Call<List<FamilyDataResponse>> call = apiInterface.getFamilyDetails(authToken19, familyDataInput, geoCode23);
        call.enqueue(new Callback<List<FamilyDataResponse>>() {
            @Override
            public void onResponse(Call<List<FamilyDataResponse>> call, Response<List<FamilyDataResponse>> response) {
                ProgressBar.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    List<FamilyDataResponse> list = response.body();
                    if (list != null && list.size() != 0) {
                        familyDataResponse = list;
                        tv_No_Data.setVisibility(View.GONE);
                        adapter = new FamilyMemberAdapter(familyDataResponse);
                        rcv_familyMemberList.setAdapter(adapter);
                    } else {
                        tv_No_Data.setVisibility(View.VISIBLE);
                    }
                } else if (response.code() == 401) {
                    showSessionExpiredDialog(VaccineManagement_AddFamily.this);
                } else {
                    Toast.makeText(VaccineManagement_AddFamily.this, R.string.failureResponse, Toast.LENGTH_SHORT).show();
                }

            }
            @Override
            public void onFailure(Call<List<FamilyDataResponse>> call, Throwable t) {
                ProgressBar.setVisibility(View.GONE);
                Toast.makeText(VaccineManagement_AddFamily.this, R.string.failureResponse, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * This is an inner class, so it can reach the activity's bt_Save, cipher and
     * getLayoutInflater.
     */
    public class FamilyMemberAdapter extends RecyclerView.Adapter {
        /**
         * Gives a public handle on the enclosing activity to anything holding the adapter, such as
         * the listeners built in onBindViewHolder.
         */
        public VaccineManagement_AddFamily addFamily = VaccineManagement_AddFamily.this;
        public List<FamilyDataResponse> familyList;
        public FamilyMemberAdapter(List<FamilyDataResponse> familyList) {
            this.familyList = familyList;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.vaccinationdetails, parent, false);
            return new FamilyMemberViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            FamilyMemberViewHolder familyHolder = (FamilyMemberViewHolder) holder;
            FamilyDataResponse familyMember = familyList.get(position);
            // hide the add button once seven members are listed
            if (familyList.size()>=7) {
                // This check runs on every bind, so bt_Save is hidden once any row of a list of
                // seven or more is bound. The select-member tab makes it visible before reloading,
                // and the next bind hides it again.
                bt_Save.setVisibility(View.GONE);
            }
            if (familyMember.get_name() != null) {
                // Names arrive encrypted and are shown decrypted. The empty-text branch matters
                // because holders are recycled: without it a null name would keep the previous
                // row's text.
                familyHolder.name.setText(cipher.decrypt(familyMember.get_name()));
            } else {
                familyHolder.name.setText("");
            }

            if (familyMember.get_relation() != null) {
                familyHolder.relation.setText(cipher.decrypt(familyMember.get_relation()));
            } else {
                familyHolder.relation.setText("");
            }

            // Compares the decrypted text, so "Self" must come back from the server in this form
            // (any case) for the edit icon to be hidden. Other rows get the icon shown again.
            if (familyHolder.relation.getText().toString().equalsIgnoreCase("Self")) {
                familyHolder.edit.setVisibility(View.GONE);
            } else {
                familyHolder.edit.setVisibility(View.VISIBLE);
            }

            // New listeners are attached on each bind, replacing those left on a recycled holder,
            // so a click always acts on the member now in that row.
            familyHolder.arrow.setOnClickListener(new FamilyMemberClickListener(this, familyHolder, familyMember));
            familyHolder.edit.setOnClickListener(new FamilyEditClickListener(this, familyMember));

        }

        @Override
        public int getItemCount() {
            return familyList.size();
        }
    }

    /**
     * Looks up each row's views once by id, so binding never searches the layout again.
     */
    public static class FamilyMemberViewHolder extends RecyclerView.ViewHolder {

        public TextView name, relation;
        public ImageView arrow, edit;

        public FamilyMemberViewHolder(@NonNull View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.tv_name);
            relation = itemView.findViewById(R.id.tv_relation);
            edit = itemView.findViewById(R.id.tv_edit);
            arrow = itemView.findViewById(R.id.imgNacArrow);
        }
    }

    /**
     * Shows one row per history entry, with its decrypted status message as the label.
     */
    public class HistoryAdapter extends RecyclerView.Adapter {
        public VaccineManagement_AddFamily addFamily = VaccineManagement_AddFamily.this;

        public List<VaccHistoryOutput> historyList;

        public HistoryAdapter(List<VaccHistoryOutput> historyList) {
            this.historyList = historyList;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.vaccinationhistory, parent, false);
            return new HistoryViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            HistoryViewHolder historyHolder = (HistoryViewHolder) holder;
            VaccHistoryOutput vaccHistory = historyList.get(position);

            if (vaccHistory.get_status_msg() != null) {
                historyHolder.name.setText(cipher.decrypt(vaccHistory.get_status_msg()));
            } else {
                // Cleared for null so a recycled holder does not show the previous entry's
                // message.
                historyHolder.name.setText("");
            }

            // The arrow's listener is rebuilt per bind with the adapter and the entry now in this
            // row.
            historyHolder.arrow.setOnClickListener(new VaccineHistoryClickListener(this, vaccHistory));
        }

        @Override
        public int getItemCount() {
            return historyList.size();
        }
    }

    /**
     * Uses the same view ids, tv_name and imgNacArrow, as the member row, but looked up in the
     * vaccinationhistory layout.
     */
    public static class HistoryViewHolder extends RecyclerView.ViewHolder {

        public TextView name;
        public ImageView arrow;

        public HistoryViewHolder(@NonNull View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.tv_name);
            arrow = itemView.findViewById(R.id.imgNacArrow);
        }
    }

}
