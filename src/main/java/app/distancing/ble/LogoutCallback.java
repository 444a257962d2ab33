/*
 * Serves as the Retrofit callback for a logout request, and both the reply and any failure end
 * here without changing state or notifying the calling service.
 */
package app.distancing.ble;

import com.wipro.bto.project.BLE.AdvertiseAndScanService;
import com.wipro.bto.project.models.LogoutResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LogoutCallback implements Callback<List<LogoutResponse>> {
	
	public LogoutCallback(AdvertiseAndScanService advertiseAndScanService) {
	}
	
	@Override
	public void onResponse(Call<List<LogoutResponse>> call, Response<List<LogoutResponse>> response) {
		response.isSuccessful();
	}
	
	@Override
	public void onFailure(Call<List<LogoutResponse>> call, Throwable t) {
	
	}
}
