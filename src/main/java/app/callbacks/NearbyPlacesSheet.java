/*
 * Bottom sheet that lists nearby places for a category chosen by radio button. Its arguments may
 * carry a category, a ready list of results and coordinates. Passed results are shown directly;
 * otherwise loadNearbyPlaces queries the Places nearby search around the stored coordinates for
 * the lowercased category, works out each result's distance and fills the list. Changing the radio
 * selection reloads with the new category, and tapping a row dismisses the sheet and hands the
 * chosen result to the host context, which must implement PlaceClickListener.
 */
package app.callbacks;

import app.network.ApiClientFactory;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.wipro.bto.project.R;
import com.wipro.bto.project.common.WSICClient;
import com.wipro.bto.project.models.google_api_models.MainResponse;
import com.wipro.bto.project.models.google_api_models.Results;

import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NearbyPlacesSheet extends BottomSheetDialogFragment {
	/**
	 * Set in onAttach from the host context and cleared in onDetach; row clicks call it right
	 * after dismiss.
	 */
	public PlaceClickListener listener;
	/**
	 * Shared by the adapter's row lookup and the click handlers; a successful search replaces it,
	 * so click positions match the adapter built from the same list.
	 */
	public List<Results> results;
	public PlacesAdapter adapter;

	
	/**
	 * selectedCategory holds a radio button label such as "Hospital"; categoryType is its
	 * lowercased form, sent as the place type in the query.
	 */
	public String selectedCategory,categoryType;
	public RadioGroup categoryGroup;
	public TextView noDataText, resultsTitle,moreFiltersText;
	/**
	 * Search centre; a value of 0 in either coordinate counts as no location and blocks the query.
	 */
	public double latitude,longitude;
	public ProgressBar progressBar;
    public ListView nearbyList;

	@Override
    public void onAttach(@NonNull Context context) {
        // Fails at attach time, so later row clicks can call listener without a type check.
        super.onAttach(context);
        if (context instanceof PlaceClickListener)
            listener = (PlaceClickListener) context;
        else
            throw new RuntimeException(context.toString()
                    + " must implement ItemClickListener");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View sheetView = inflater.inflate(R.layout.bottom_sheet_nearby, container, false);

        nearbyList = (ListView) sheetView.findViewById(R.id.list_nearby_places);
        progressBar = (ProgressBar) sheetView.findViewById(R.id.progress_nearby);
        categoryGroup = (RadioGroup)sheetView.findViewById(R.id.linear_categories);
        noDataText=(TextView)sheetView.findViewById(R.id.tv_no_data);
        resultsTitle=(TextView)sheetView.findViewById(R.id.tv_results_title);
        moreFiltersText=(TextView)sheetView.findViewById(R.id.more_filters_txt);

        getActivity().getSharedPreferences("back_to_work_pref", 0);
        Bundle intent = getArguments();
        if (intent!=null) {
	        selectedCategory = intent.getString("Selected");
	        // The Serializable stored under "Response" is cast unchecked to a list of Results; no
	        // distance is computed on this path, so rows show whatever distance text the results
	        // already carry.
	        results = (List ) intent.getSerializable("Response");
	        latitude =intent.getDouble("Lat");
	        longitude =intent.getDouble("Lng");

	        // Only "Hospital" and "Pharmacy" pre-check a radio button. These check calls run
	        // before the change listener is attached below, so they do not start a second load.
	        switch (selectedCategory) {
		        case "Hospital":
			        categoryGroup.check(R.id.btn_hospital);
			        break;
		        case "Pharmacy":
			        categoryGroup.check(R.id.btn_pharmacy);
			        break;
	        }
	        // A non-empty passed list is shown without any network call; an empty or missing list
	        // falls back to a search for the passed category.
	        if (results != null && results.size() != 0) {
		        adapter = new PlacesAdapter(results);
		        nearbyList.setAdapter(adapter);
		        nearbyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			        @Override
			        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				        dismiss();
				        listener.onPlaceSelected(results.get(position));
			        }
		        });
		        nearbyList.setVisibility(View.VISIBLE);
		        resultsTitle.setVisibility(View.VISIBLE);
		        resultsTitle.setText(results.size() + " Results");
		        moreFiltersText.setVisibility(View.VISIBLE);
		        noDataText.setVisibility(View.GONE);
	        } else {
		        categoryType = selectedCategory.toLowerCase();
		        loadNearbyPlaces();
	        }
        }else {
	        // Without arguments the sheet defaults to hospitals, but latitude and longitude keep
	        // their default of 0, so loadNearbyPlaces shows the enable-location toast and sends no
	        // request.
	        categoryGroup.check(R.id.btn_hospital);
	        selectedCategory = "Hospital";
	        categoryType = "Hospital".toLowerCase();
	        loadNearbyPlaces();
        }
        categoryGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reads the label of the newly checked button, so "Pharmacy" becomes categoryType
                // "pharmacy", and starts a new search on each change.
                int selected_rb_id = categoryGroup.getCheckedRadioButtonId();
                Log.d("Id---------",selected_rb_id+"");
                RadioButton selRb = (RadioButton) group.findViewById(selected_rb_id);
                selectedCategory=selRb.getText().toString();
                categoryType=selectedCategory.toLowerCase();
                loadNearbyPlaces();
            }
        });
        return sheetView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * Needs both coordinates to be non-zero. The request is asynchronous, and each callback
     * updates the list views when it arrives, replacing results and the adapter on success.
     */
    public final void loadNearbyPlaces() {
		if(latitude!=0 && longitude!=0) {
			progressBar.setVisibility(View.VISIBLE);
			//location passed to the Places API as "latitude,longitude"
			String str_location=latitude+","+longitude;
			// A new client is built for the Places base path on each load.
			WSICClient wsicClient = ApiClientFactory.create(WSICClient.class , "https://maps.googleapis.com/maps/api/place/");
			wsicClient.getNearbyPlacesFromGoogle(str_location , categoryType).enqueue (new Callback<MainResponse>() {
				@Override
				public void onResponse (Call<MainResponse> call , Response<MainResponse> response) {

					progressBar.setVisibility(View.GONE);
					MainResponse placesResponse = response.body();
					// Only a body with status "OK" fills the list. Any other status, a null body
					// or a failed request hides the list and shows the no-data text.
					if (placesResponse != null && placesResponse.getStatus().equals("OK")) {
						results = placesResponse.getResults();

						for (Results target : results) {

							Double placeLat = target.getGeometry().getLocation().getLat();
							Double placeLng = target.getGeometry().getLocation().getLng();

							// These Location objects serve only as coordinate holders for
							// distanceTo.
							Location userLocation = new Location("");

							double lan= latitude;
							double longtd=longitude;
							if(lan!=0 && longtd!=0){
								userLocation.setLatitude(lan);
								userLocation.setLongitude(longtd);
							}
							else{
								Toast.makeText(getActivity(), R.string.Pleaseenablelocation, Toast.LENGTH_SHORT).show();
							}
							Location placeLocation = new Location("");
							placeLocation.setLatitude(placeLat);
							placeLocation.setLongitude(placeLng);

							//identifying distance in km between the user latitude and logitude and target location on maps
							double distanceInMeters = userLocation.distanceTo(placeLocation);

							//distance in km
							final float distanceInKM = (float) distanceInMeters / 1000;
							// distanceTo returns metres, so 1234.5 m divided by 1000 is 1.2345 and
							// is formatted as "1.23 Km away", with the decimal separator taken
							// from the default locale.
							target.setDistance(String.format (Locale.getDefault() ,"%.2f" ,distanceInKM) +" Km away");
						}

						adapter = new PlacesAdapter(results);
						nearbyList.setAdapter(adapter);
						nearbyList.setVisibility(View.VISIBLE);
						resultsTitle.setVisibility(View.VISIBLE);
						resultsTitle.setText(results.size() + " Results");
						moreFiltersText.setVisibility(View.VISIBLE);
						noDataText.setVisibility(View.GONE);

						// The click handler is registered again so it reads the newly assigned
						// results list.
						nearbyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								dismiss();
								listener.onPlaceSelected(results.get(position));
							}
						});
					} else {
						nearbyList.setVisibility(View.GONE);
						resultsTitle.setVisibility(View.GONE);
						moreFiltersText.setVisibility(View.GONE);
						noDataText.setVisibility(View.VISIBLE);
					}
				}

				@Override
				public void onFailure (Call<MainResponse> call , Throwable t) {
					progressBar.setVisibility(View.GONE);
					Log.d("On","Failure");
					nearbyList.setVisibility(View.GONE);
					resultsTitle.setVisibility(View.GONE);
					moreFiltersText.setVisibility(View.GONE);
					noDataText.setVisibility(View.VISIBLE);
				}
			});
		}
		else{
			Toast.makeText(getActivity(), R.string.Pleaseenablelocation, Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Adapter over the list it is given. Each getView call inflates a fresh list_item_nearby row
	 * and shows the open-now label only when opening hours exist and report open.
	 */
	public class PlacesAdapter extends BaseAdapter {

		public List<Results> places;

		public PlacesAdapter(List<Results> places) {
			this.places = places;
		}

		@Override
		public int getCount() {
			return places.size();
		}

		@Override
		public Object getItem(int i) {
			return null;
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {

			View placeView = getLayoutInflater().inflate(R.layout.list_item_nearby, null);

			TextView placeName = (TextView) placeView.findViewById(R.id.tv_place_name);
			TextView placeAddress = (TextView) placeView.findViewById(R.id.tv_place_address);
			TextView placeDistance = (TextView) placeView.findViewById(R.id.tv_place_distance);
			TextView placeOpenHrs=(TextView)placeView.findViewById(R.id.tv_place_open_hrs);
			TextView placeCovid19=(TextView)placeView.findViewById(R.id.tv_covid_19);

			Results place = places.get(i);
			placeName.setText(place.getName());
			placeAddress.setText(place.getVicinity());
			// The COVID-19 label is hidden on every row.
			placeCovid19.setVisibility (View.GONE);
			placeDistance.setText(place.getDistance());

			if (place.getOpening_hours() != null && place.getOpening_hours().isOpen_now()) {
				placeOpenHrs.setVisibility(View.VISIBLE);
			} else {
				placeOpenHrs.setVisibility(View.GONE);
			}

			return placeView;
		}
	}

	public interface PlaceClickListener {
		//activity that implements this callback is notified when a place in the list is chosen
		void onPlaceSelected(Results place);
	}
}
