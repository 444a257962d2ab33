/*
 * Handles the seat data reply for the desk selection screen. On success, any returned rows are
 * appended to the application-wide seatDataList, then svgData is reset from savedSvgData and the
 * web view is set up again.
 */
package app.callbacks;

import android.view.View;

import com.wipro.bto.project.MyApplication;
import com.wipro.bto.project.SvgDeskSelecAct;
import com.wipro.bto.project.models.GetSeatDataRes;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SeatDataCallback implements Callback<List<GetSeatDataRes>> {
    public SeatDataCallback(SvgDeskSelecAct act) {
        activity = act;
    }

    public final SvgDeskSelecAct activity;

    @Override
    public void onResponse(Call<List<GetSeatDataRes>> call, Response<List<GetSeatDataRes>> response) {
        if (response.isSuccessful()) {
            List<GetSeatDataRes> data = response.body();
            // An empty or missing body still reloads the web view but leaves the bottom message
            // and seat selection as they were. Unsuccessful replies and failures change nothing.
            if (data == null || data.size() == 0) {
                activity.svgData = activity.savedSvgData;
                activity.setupWebView();
            } else {
                for (GetSeatDataRes seatData : data) {
                    // The list is not cleared first, so each successful call adds to the rows that
                    // earlier calls stored.
                    MyApplication.instance.seatDataList.add(seatData);
                }
                activity.svgData = activity.savedSvgData;
                activity.setupWebView();
                activity.bottomMessageLayout.setVisibility(View.GONE);
                activity.seatSelected = false;
            }
        }
    }

    @Override
    public void onFailure(Call<List<GetSeatDataRes>> call, Throwable t) {
    }
}
