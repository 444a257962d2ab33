/*
 * Shows a map of places in a chosen category near the user. A settings check and a permission
 * check in startLocationUpdates gate fused location updates, which go to a LocationUpdateCallback
 * given this activity. fetchNearbyPlaces sends userLat/userLng and the lowercase category to a
 * places endpoint, draws one marker per result and stores each result's distance. The category
 * radio group triggers refetches, the show-results button opens a NearbyPlacesSheet with the
 * results, and picking a place (onPlaceSelected) narrows the map to it and requests its details.
 * googleMap is null until onMapReady, and userLat/userLng start at 0.0; updates start in onStart
 * and stop in onDestroy.
 */
package com.wipro.bto.project;

import app.network.ApiClientFactory;
import app.callbacks.BaseActivity;
import app.callbacks.LocationPermissionClickListener;
import app.callbacks.LocationUpdateCallback;
import app.callbacks.NearbyPlacesCallback;
import app.callbacks.NearbyPlacesSheet;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.wipro.bto.project.common.WSICClient;
import com.wipro.bto.project.models.google_api_models.MainResponse;
import com.wipro.bto.project.models.google_api_models.Results;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the map-ready callback, the click handler for the show-results view, and the receiver of
 * places picked in the sheet.
 */
public class NearbyLocationActivity extends BaseActivity
        implements OnMapReadyCallback,View.OnClickListener, NearbyPlacesSheet.PlaceClickListener
{

    public Button backButton;
    /**
     * Both start at 0.0, and the category listener treats exactly 0.0 in either as no known
     * position.
     */
    public double userLat,userLng;
    /**
     * Null until the first successful fetch, then replaced as a whole by each response.
     */
    public List<Results> nearbyResults;
    public NearbyPlacesSheet nearbyDialog;
    public FrameLayout selectedItemFrame;
    public RadioGroup categoryGroup;
    public TextView showResultsButton,placeNameView,placeAddressView,covidInfoView,
                placeDistanceView,placeOpenHoursView;
    public ImageView callImage,directionImage;
    public ProgressBar progressBar;
    public GoogleMap googleMap;
    public static final int defaultIndex=0;
    public String selectedCategoryType,selectedCategory;
    public LocationRequest mLocationRequest;
    public LocationCallback mLocationCallback;
    public FusedLocationProviderClient mFusedLocationClient;
    public LocationSettingsRequest mLocationSettingsRequest;
    public SettingsClient mSettingsClient;
    public String logTag2="MapActivity";
    /**
     * A boxed Boolean, so it must be set in onCreate before onStart unboxes it, or that unboxing
     * throws. onStart sets it true before the asynchronous settings check finishes, so it means
     * "requested", not "confirmed".
     */
    public Boolean mRequestingLocationUpdates;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Log.d("On","Create");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearby);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if(getSupportActionBar()!=null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_white);
        }

        selectedItemFrame =  findViewById(R.id.frame_item_selected);
        backButton =  findViewById(R.id.btn_back);
        progressBar =  findViewById(R.id.progress_nearby);
        categoryGroup = findViewById(R.id.linear_categories);
        showResultsButton =  findViewById(R.id.tv_show_results);
        showResultsButton.setOnClickListener(this);

        // The detail card's views are looked up inside the nearby_item view rather than the
        // activity root.
        View results=findViewById(R.id.nearby_item);
        placeNameView=results.findViewById(R.id.tv_place_name);
        placeAddressView=results.findViewById(R.id.tv_place_address);
        placeDistanceView=results.findViewById(R.id.tv_place_distance);
        placeOpenHoursView=results.findViewById(R.id.tv_place_open_hrs);
        covidInfoView=results.findViewById(R.id.tv_covid_19);
        callImage=results.findViewById(R.id.img_call);
        directionImage=results.findViewById(R.id.img_direction);


        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        if (mapFragment != null) {
            // Registers this activity to be notified once the map is ready; googleMap stays null
            // until onMapReady() runs.
            mapFragment.getMapAsync(this);
        }

        mRequestingLocationUpdates=false;
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        mSettingsClient = LocationServices.getSettingsClient(this);
        mLocationCallback= new LocationUpdateCallback(this);
        // Updates normally arrive every 10 s (10000 ms), but are accepted as often as every 1 s
        // when other requests produce them sooner.
        mLocationRequest = new LocationRequest();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(10000L);
        mLocationRequest.setFastestInterval(1000L);
        ArrayList<LocationRequest> locationRequests = new ArrayList<>();
        if (mLocationRequest != null) {
            locationRequests.add(mLocationRequest);
        }
        // The settings request holds exactly this one high-accuracy request; startLocationUpdates
        // checks the device settings against it.
        mLocationSettingsRequest = new LocationSettingsRequest.Builder().addAllLocationRequests(locationRequests).build();
        // The default is checked before the listener is attached, so it does not fire a fetch;
        // "Hospital" gives the query type "hospital".
        categoryGroup.check(R.id.btn_hospital);
        selectedCategory="Hospital";
        selectedCategoryType=selectedCategory.toLowerCase();
        categoryGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked button's text is the display label, and its lowercase form goes to
                // the query; for example "Hospital" becomes "hospital".
                int selectedId = categoryGroup.getCheckedRadioButtonId();
                Log.d("Id---------",selectedId + "");
                RadioButton radioButton = group.findViewById(selectedId);
                selectedCategory=radioButton.getText().toString();
                selectedCategoryType=selectedCategory.toLowerCase();
                // Clears every marker and circle before redrawing for the new category. Until the
                // map is ready only the selected category is stored.
                if (googleMap == null)
                    return;
                googleMap.clear();
                // With no known position, a new location request is started instead of a fetch,
                // since the query needs coordinates.
                if(userLat==0.0 || userLng==0.0)
                    startLocationUpdates();
                else
                    fetchNearbyPlaces();
                // Uses the current userLat/userLng, so with no position yet the camera moves to
                // 0,0.
                focusOnUserLocation();

            }
        });

    }



    // Called once the map is ready
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Stored first, because the other methods either check googleMap for null or require it to
        // be non-null.
        this.googleMap=googleMap;

        UiSettings uiSettings = googleMap.getUiSettings();
        Objects.requireNonNull(uiSettings);
        uiSettings.setZoomControlsEnabled(true);

        GoogleMap googleMap1=this.googleMap;
        Objects.requireNonNull(googleMap1);
        // Padding in pixels (left, top, right, bottom) pulls the map's controls and camera center
        // 400 px in from the top and 200 px in from the bottom.
        googleMap1.setPadding(0, 400, 0, 200);

        UiSettings uiSettings1 =this.googleMap.getUiSettings();
        Objects.requireNonNull(uiSettings1);
        uiSettings1.setCompassEnabled(true);

    }

    @Override
    public void onPlaceSelected(final Results selectedPlace) {

        // Removes every category marker and the circle; focusOnUserLocation then redraws the
        // circle, and only this place's marker is added.
        googleMap.clear();

        focusOnUserLocation();

        // Requires the result to carry geometry and location, or these calls throw.
        final double latPlace=selectedPlace.getGeometry().getLocation().getLat();
        final double lngPlace=selectedPlace.getGeometry().getLocation().getLng();

        GoogleMap googleMap1=this.googleMap;
        MarkerOptions markerOptions1 = new MarkerOptions();
        markerOptions1.position(new LatLng(latPlace, lngPlace));
        markerOptions1.title(selectedPlace.getName());
        markerOptions1.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_place));


        googleMap1.addMarker(markerOptions1);

        placeNameView.setText(selectedPlace.getName());
        placeAddressView.setText(selectedPlace.getVicinity());
        // distanceFromUserKm returns kilometres; 2.345 formats as "2.35 Km away" (the decimal
        // separator follows the default locale).
        float dist=distanceFromUserKm(latPlace,lngPlace);
        String distance=String.format(Locale.getDefault(),"%.2f", dist)+" Km away";
        placeDistanceView.setText(distance);
        // The open label shows only when opening hours exist and report open now; missing hours
        // hide it.
        if(selectedPlace.getOpening_hours()!=null && selectedPlace.getOpening_hours().isOpen_now())
            placeOpenHoursView.setVisibility(View.VISIBLE);
        else
            placeOpenHoursView.setVisibility(View.GONE);

        String placeID=selectedPlace.getPlace_id();
        // This method shows the spinner but never hides it; the details response goes to
        // NearbyPlacesCallback, which receives this activity.
        progressBar.setVisibility(View.VISIBLE);

        WSICClient reqApi = ApiClientFactory.create(WSICClient.class, "https://maps.googleapis.com/maps/api/place/");
        reqApi.getPlacesDetails(placeID).enqueue(new NearbyPlacesCallback(NearbyLocationActivity.this));

        directionImage.setVisibility(View.VISIBLE);
        directionImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The start point is read from userLat/userLng when the icon is clicked, while the
                // destination is the place captured at selection.
                String uri = "http://maps.google.com/maps?saddr=" +userLat+","+userLng+ "&daddr=" + latPlace+","+lngPlace+"&mode=driving";
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
                startActivity(intent);
            }
        });

        // A new listener is set on every selection, replacing the one before; it restores the list
        // view and redraws the category results.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedItemFrame.setVisibility(View.GONE);
                backButton.setVisibility(View.GONE);
                showResultsButton.setVisibility(View.VISIBLE);
                categoryGroup.setVisibility(View.VISIBLE);
                googleMap.clear();
                fetchNearbyPlaces();
                focusOnUserLocation();
            }
        });

    }

    /**
     * Requires googleMap to be non-null, or requireNonNull throws NullPointerException. It centers
     * at zoom 11 and adds a 5000 m (5 km) circle; each call adds another circle, so callers clear
     * the map first.
     */
    public final void focusOnUserLocation(){

        LatLng latLngUser=new LatLng(userLat,userLng);
        GoogleMap googleMap1=this.googleMap;
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLngUser, 11.0F);

        Objects.requireNonNull(googleMap1);
        googleMap1.moveCamera(cameraUpdate);

        GoogleMap googleMap2=this.googleMap;
        CircleOptions circleOptions=new CircleOptions();
        circleOptions.center(latLngUser);
        circleOptions.radius(5000.0);
        circleOptions.strokeWidth(3.0F);
        // Stroke and fill share one RGB; alpha 250 against 150 makes the fill more see-through
        // than the edge.
        circleOptions.strokeColor(Color.argb(250,188,211,224));
        circleOptions.fillColor(Color.argb(150,188,211,224));

        Objects.requireNonNull(googleMap2);
        Objects.requireNonNull(googleMap2.addCircle(circleOptions), "null reference");

    }


    public final void stopLocationUpdates() {
        // Returns early when no request was made, so onDestroy can call this unconditionally.
        if (!mRequestingLocationUpdates) {
            Log.d(logTag2, "stopLocationUpdates: updates never requested, no-op.");
            return;
        }
        Task<Void> removeTask = mFusedLocationClient.removeLocationUpdates(mLocationCallback);
        OnCompleteListener<Void> completeListener = new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                // onComplete runs on success or failure, so the flag resets either way, but only
                // once removal finishes.
                mRequestingLocationUpdates = false;
            }
        };
        // Attaches the completion listener bound to this activity's lifecycle, so it is dropped
        // once the activity is gone.
        removeTask.addOnCompleteListener(this, completeListener);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 is the one passed to startResolutionForResult; any other code, or a
        // cancelled resolution, shows the error dialog.
        if (requestCode == 1 && resultCode==RESULT_OK) {
            startLocationUpdates();
        } else
            showErrorDialog(getString(R.string.LocationIsRequired));
    }

    @Override
    public void onBackPressed() {
        Log.d("On","Back Pressed");
        // With a place's details open, back returns to the category view by the same steps as the
        // back button; otherwise it leaves the screen.
        if(selectedItemFrame.getVisibility()==View.VISIBLE){
            selectedItemFrame.setVisibility(View.GONE);
            backButton.setVisibility(View.GONE);
            showResultsButton.setVisibility(View.VISIBLE);
            categoryGroup.setVisibility(View.VISIBLE);
            googleMap.clear();
            fetchNearbyPlaces();
            focusOnUserLocation();
        }
        else {
            super.onBackPressed();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Only request code 100 is handled, and only the first grant result is checked.
        if (requestCode == 100) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
               startLocationUpdates();
            } 
            else {
                Toast.makeText(this,R.string.LocationIsRequired,Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onClick(View v) {

        // The sheet reads these keys; nearbyResults is still null if no fetch has completed yet.
        if(v.getId()==R.id.tv_show_results){
            Bundle bundle = new Bundle();
            bundle.putString("Selected",selectedCategory);
            bundle.putSerializable("Response", (Serializable) nearbyResults);
            bundle.putDouble("Lat",userLat);
            bundle.putDouble("Lng",userLng);
            nearbyDialog=new NearbyPlacesSheet();
            nearbyDialog.setArguments(bundle);
            nearbyDialog.show(getSupportFragmentManager(), "Nearby");
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Prevents a second start when the activity comes back while updates are still flagged as
        // requested.
        if(!mRequestingLocationUpdates){
            mRequestingLocationUpdates=true;
            startLocationUpdates();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes updates only if the flag is still true; otherwise stopLocationUpdates only logs.
        stopLocationUpdates();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
            case android.R.id.home:
                finish();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        // Home closes the screen and reports false; other items go to the superclass.
        return false;
    }

    /**
     * distanceTo gives metres, so dividing by 1000 gives kilometres; for example 2350 m becomes
     * 2.35.
     */
    public final float distanceFromUserKm(Double tgtLat, Double tgtLng){
        Location pointUser=new Location("");
        pointUser.setLatitude(userLat);
        pointUser.setLongitude(userLng);
        Location pointTarget=new Location("");
        pointTarget.setLatitude(tgtLat);
        pointTarget.setLongitude(tgtLng);
        return (pointUser.distanceTo(pointTarget)/1000);

    }

    public final void fetchNearbyPlaces() {

        progressBar.setVisibility(View.VISIBLE);
        WSICClient reqApi = ApiClientFactory.create(WSICClient.class, "https://maps.googleapis.com/maps/api/place/");
        // The location argument is "lat,lng", for example "12.5,77.25", and the type is the
        // lowercase category.
        reqApi.getNearbyPlacesFromGoogle(userLat+","+userLng,selectedCategoryType).enqueue(new Callback<MainResponse>() {
            @Override
            public void onResponse(Call<MainResponse> call, Response<MainResponse> response) {
                progressBar.setVisibility(View.GONE);
                // Retrofit gives a null body for a non-success HTTP status, which here shows the
                // failure dialog.
                MainResponse mainResponse = response.body();
                if (mainResponse != null) {
                    // Each result gets a marker and a formatted distance stored on it, so the
                    // sheet opened later shows distances without computing them.
                    nearbyResults = mainResponse.getResults();
                    for(Results places:nearbyResults){

                        double latPlace=places.getGeometry().getLocation().getLat();
                        double lngPlace=places.getGeometry().getLocation().getLng();
                        GoogleMap googleMap1=googleMap;
                        MarkerOptions markerOptions1 = new MarkerOptions();
                        markerOptions1.position(new LatLng(latPlace, lngPlace));
                        markerOptions1.title(places.getName());
                        markerOptions1.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_place));
                        googleMap1.addMarker(markerOptions1);
                        float distance=distanceFromUserKm(places.getGeometry().getLocation().getLat(),
                                places.getGeometry().getLocation().getLng());
                        // Formatted with the default locale, so the stored text may use a comma as
                        // the decimal point.
                        places.setDistance(String.format(Locale.getDefault(),
                                "%.2f", distance) + " Km away");

                    }

                } else
                    showErrorDialog(getString(R.string.failureResponse));
            }

            @Override
            public void onFailure(Call<MainResponse> call, Throwable t) {
                // A network or parsing failure hides the spinner, logs, and shows the same dialog
                // as an empty body.
                progressBar.setVisibility(View.GONE);
                Log.d("On", "Failure");
                showErrorDialog(getString(R.string.failureResponse));
            }
        });
    }

    public final void showErrorDialog(String msg){
        new AlertDialog.Builder(this)
                .setMessage(msg)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    /**
     * Checks the device location settings first; only when they pass and a permission is granted
     * are updates requested. A failed check may open the settings resolution dialog.
     */
    public final void startLocationUpdates() {
        Task<LocationSettingsResponse> task = mSettingsClient
                .checkLocationSettings(mLocationSettingsRequest);
        task.addOnSuccessListener(this, new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                Log.i(logTag2, "All location settings are satisfied.");

                // The dialog appears only when both fine and coarse location are denied; either
                // one granted is enough to continue.
                if (ContextCompat.checkSelfPermission(NearbyLocationActivity.this,
                        android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(NearbyLocationActivity.this,
                        android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                    AlertDialog alertDialog = new AlertDialog.Builder(NearbyLocationActivity.this)
                                .setMessage(R.string.location_needs_to_be_turned_on)
                                .setTitle(R.string.Alert)
                                .setPositiveButton("OK", new LocationPermissionClickListener(NearbyLocationActivity.this)).create();
                    // Touching outside does not close it, so dismissal goes through OK, which
                    // LocationPermissionClickListener handles.
                    alertDialog.setCanceledOnTouchOutside(false);
                    alertDialog.show();

                }
                else{
                    //noinspection MissingPermission
                    mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.myLooper());

                    // If the map is not ready yet, the my-location layer and button are not
                    // enabled here.
                    if(googleMap!=null){
                        googleMap.setMyLocationEnabled(true);

                        UiSettings uiSettings = googleMap.getUiSettings();
                        Objects.requireNonNull(uiSettings);
                        uiSettings.setMyLocationButtonEnabled(true);

                    }
                }
            }


        });


        task.addOnFailureListener(this, new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Toast.makeText(NearbyLocationActivity.this, R.string.location_needs_to_be_turned_on, Toast.LENGTH_LONG).show();
                // Assumes the failure is an ApiException; codes other than the two cases get only
                // the toast.
                int statusCode = ((ApiException) e).getStatusCode();

                switch (statusCode) {
                    // resolution required
                    case 6:

                        Log.i(logTag2, "Location settings are not satisfied. Attempting to upgrade " +
                                "location settings ");
                        try {
                            // Show the resolution dialog, and check the
                            // result in onActivityResult().
                            ResolvableApiException rae = (ResolvableApiException) e;
                            // The outcome arrives in onActivityResult under request code 1, where
                            // success restarts startLocationUpdates.
                            rae.startResolutionForResult(NearbyLocationActivity.this, 1);
                        } catch (IntentSender.SendIntentException sie) {
                            Log.i(logTag2, "PendingIntent unable to execute request.");
                        }
                        break;

                    // settings change unavailable
                    case 8502:
                        String errorMessage = getString(R.string.FixinSettings);
                        Log.e(logTag2, errorMessage);
                        Toast.makeText(NearbyLocationActivity.this, errorMessage, Toast.LENGTH_LONG).show();
                        break;
                }
            }
        });
        
    }
}
