/*
 * TimerTask that, each time it runs, requests seat data for the activity's floor map, today's date
 * and current shift, encrypting every field, and hands the reply to SeatDataCallback. It runs on
 * the timer's thread and only enqueues the call.
 */
package app.callbacks;

import app.network.ApiClientFactory;
import com.wipro.bto.project.MyApplication;
import com.wipro.bto.project.SvgDeskSelecAct;
import com.wipro.bto.project.common.WSICClient;
import com.wipro.bto.project.models.GetSeatDataInput;

import java.util.TimerTask;

public class SeatDataPollTask extends TimerTask {
    public final SvgDeskSelecAct activity;

    public SeatDataPollTask(SvgDeskSelecAct activity) {
        this.activity=activity;
    }

    @Override
    public void run() {
        System.out.println(" get seat data from server");
        WSICClient client = ApiClientFactory.create(WSICClient.class, "https://api-gateway.example/Covid-19-PROD/");
        GetSeatDataInput requestBody = new GetSeatDataInput();
        requestBody.setFloor_map_id(activity.cipher.encrypt(activity.floorMapId));
        // From and to are both today, so each poll covers a single day.
        requestBody.set_from_date(activity.cipher.encrypt(activity.todayDate));
        requestBody.set_to_date(activity.cipher.encrypt(activity.todayDate));
        requestBody.set_timeslot_id(activity.cipher.encrypt(activity.shiftCode));
        // The shared list is emptied before the request so that SeatDataCallback refills it. It
        // stays empty until the reply arrives.
        MyApplication.instance.seatDataList.clear();
        client.getSeatData(activity.authToken, requestBody, activity.geoCode).enqueue(new SeatDataCallback(activity));
    }
}
