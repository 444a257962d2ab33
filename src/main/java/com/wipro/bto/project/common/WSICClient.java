/*
 * Declares the Retrofit endpoint table the app uses for its network calls. Each method maps one
 * HTTP request to a typed Call that sends nothing until the caller runs execute() or enqueue().
 * Request bodies are model objects serialized by the converter on the Retrofit builder, and
 * replies come back as parsed models or lists of them. Most methods reach the enterprise gateway
 * with fixed subscription-key and trace headers plus a per-call x-auth-token and geoCode. A few
 * reach Microsoft Graph, Google Places, an OAuth token endpoint or other services, so each method
 * works only through a Retrofit instance whose base URL serves its path. Several calls form chains
 * in which a returned code or object becomes the next request's input.
 */
package com.wipro.bto.project.common;

import com.wipro.bto.project.models.APIResponse;
import com.wipro.bto.project.models.FirebaseTokenUpdateResponse;
import com.wipro.bto.project.models.APIStatusResponse;
import com.wipro.bto.project.models.APIResponseDeskBooking;
import com.wipro.bto.project.models.AccessToken;
import com.wipro.bto.project.models.ActiveBookingInput;
import com.wipro.bto.project.models.ActiveBookingOutput;
import com.wipro.bto.project.models.AllDetails;
import com.wipro.bto.project.models.AllDetailsInput;
import com.wipro.bto.project.models.AllergyInput;
import com.wipro.bto.project.models.AttendeeListInput;
import com.wipro.bto.project.models.AttendeeListOutput;
import com.wipro.bto.project.models.BandDetailsInput;
import com.wipro.bto.project.models.BookAsAttendeeInput;
import com.wipro.bto.project.models.BookAsAttendeeOutput;
import com.wipro.bto.project.models.BookMeetingRoomInputOutlook;
import com.wipro.bto.project.models.BookVaccInput;
import com.wipro.bto.project.models.BookVaccOutput;
import com.wipro.bto.project.models.CampusCode;
import com.wipro.bto.project.models.CancelBookingOutput;
import com.wipro.bto.project.models.CancelInput;
import com.wipro.bto.project.models.CancelQRResponse;
import com.wipro.bto.project.models.CancelQrInput;
import com.wipro.bto.project.models.ChatbotQueryInput;
import com.wipro.bto.project.models.ChatbotQueryRes;
import com.wipro.bto.project.models.CheckUserIDInput;
import com.wipro.bto.project.models.CheckUserIDOutput;
import com.wipro.bto.project.models.CheckValidADIDorEmployeeIDInput;
import com.wipro.bto.project.models.CityCode;
import com.wipro.bto.project.models.ComplaintCategory;
import com.wipro.bto.project.models.ConfirmMpinInput;
import com.wipro.bto.project.models.ContinentCode;
import com.wipro.bto.project.models.CountryCode;
import com.wipro.bto.project.models.DeskBookingInput;
import com.wipro.bto.project.models.DeskLocation;
import com.wipro.bto.project.models.Documenttype;
import com.wipro.bto.project.models.EditMeetingBookingInput;
import com.wipro.bto.project.models.EditMeetingBookingOutput;
import com.wipro.bto.project.models.EmpId;
import com.wipro.bto.project.models.Employee;
import com.wipro.bto.project.models.ExceptioncaseResposne;
import com.wipro.bto.project.models.ExternalAPIDetails;
import com.wipro.bto.project.models.Facilities;
import com.wipro.bto.project.models.FacilitiesInput;
import com.wipro.bto.project.models.FacilityBooking;
import com.wipro.bto.project.models.FacilityBookingInput;
import com.wipro.bto.project.models.FacilitySlots;
import com.wipro.bto.project.models.FacilitySlotsInput;
import com.wipro.bto.project.models.FamilyDataInput;
import com.wipro.bto.project.models.FamilyDataResponse;
import com.wipro.bto.project.models.FirebaseTokenUpdate;
import com.wipro.bto.project.models.FloorCode;
import com.wipro.bto.project.models.GeoResponse;
import com.wipro.bto.project.models.GetFloorMapID;
import com.wipro.bto.project.models.GetFloorMapIDInput;
import com.wipro.bto.project.models.GetGeoCodes;
import com.wipro.bto.project.models.GetMeetingRoomBookingQRCodeInput;
import com.wipro.bto.project.models.GetMeetingRoomBookingQRCodeOutput;
import com.wipro.bto.project.models.GetMeetingRoomDropDown;
import com.wipro.bto.project.models.GetRoomListStepOneOutput;
import com.wipro.bto.project.models.GetScheduleOfRoomInput;
import com.wipro.bto.project.models.GetScheduleOfRoomOutput;
import com.wipro.bto.project.models.GetSeatDataInput;
import com.wipro.bto.project.models.GetSeatDataRes;
import com.wipro.bto.project.models.GetSeatDetailsThirdparty;
import com.wipro.bto.project.models.GetSeatDetailsThirdpartyInput;
import com.wipro.bto.project.models.GetTodaysAllEvents;
import com.wipro.bto.project.models.GraphAPIresponse;
import com.wipro.bto.project.models.HelplineNumbers;
import com.wipro.bto.project.models.HelplineOption;
import com.wipro.bto.project.models.ImgInput;
import com.wipro.bto.project.models.InsertVaccinationDetails;
import com.wipro.bto.project.models.LastRosterInput;
import com.wipro.bto.project.models.LastRosterResponse;
import com.wipro.bto.project.models.LoginOutput;
import com.wipro.bto.project.models.LogoutInput;
import com.wipro.bto.project.models.LogoutResponse;
import com.wipro.bto.project.models.MaxCountOutput;
import com.wipro.bto.project.models.MeetingRoomCancel;
import com.wipro.bto.project.models.MeetingRoomCancelInput;
import com.wipro.bto.project.models.MeetingRoomDataToDBInput;
import com.wipro.bto.project.models.MeetingRoomDataToDBResponse;
import com.wipro.bto.project.models.Meetingrooms;
import com.wipro.bto.project.models.MeetingroomsInput;
import com.wipro.bto.project.models.MeetingroomsScheduled;
import com.wipro.bto.project.models.Mpin;
import com.wipro.bto.project.models.NotificationInput;
import com.wipro.bto.project.models.NotificationOutput;
import com.wipro.bto.project.models.PhoneNumber;
import com.wipro.bto.project.models.PublicReportingRequest;
import com.wipro.bto.project.models.PurposeCode;
import com.wipro.bto.project.models.PurposeInput;
import com.wipro.bto.project.models.QRDisplay;
import com.wipro.bto.project.models.QuestionsInput;
import com.wipro.bto.project.models.QuestionsModel;
import com.wipro.bto.project.models.Registration;
import com.wipro.bto.project.models.RegistrationResponse;
import com.wipro.bto.project.models.RelationResponse;
import com.wipro.bto.project.models.ResponseMessage;
import com.wipro.bto.project.models.ResponseMessageInput;
import com.wipro.bto.project.models.RoasterFlagInput;
import com.wipro.bto.project.models.RoasterFlagRes;
import com.wipro.bto.project.models.RosterDurationInput;
import com.wipro.bto.project.models.RosterDurationresponse;
import com.wipro.bto.project.models.SecondFutureDate;
import com.wipro.bto.project.models.SecondFutureDateOutput;
import com.wipro.bto.project.models.SelfDeclarationSubmitNew;
import com.wipro.bto.project.models.ShiftsInput;
import com.wipro.bto.project.models.ShiftsOutput;
import com.wipro.bto.project.models.SocialDistancingInput;
import com.wipro.bto.project.models.SocialDistancingMessage;
import com.wipro.bto.project.models.StateCode;
import com.wipro.bto.project.models.SubmitVaccineResponse;
import com.wipro.bto.project.models.SuccessMeetingAttendeeDataToDB;
import com.wipro.bto.project.models.SuccessMeetingDataToDB;
import com.wipro.bto.project.models.SuccessMeetingDataToDBResponse;
import com.wipro.bto.project.models.SwaasaStatusInput;
import com.wipro.bto.project.models.SwaasaStatusRes;
import com.wipro.bto.project.models.TeamBookingInput;
import com.wipro.bto.project.models.TeamBookingResponse;
import com.wipro.bto.project.models.TempDataInput;
import com.wipro.bto.project.models.TimeSlots;
import com.wipro.bto.project.models.TimeSlotsInput;
import com.wipro.bto.project.models.TowerCode;
import com.wipro.bto.project.models.TransportBookingResponse;
import com.wipro.bto.project.models.TransportEncryptID;
import com.wipro.bto.project.models.TransportEncryptIDInput;
import com.wipro.bto.project.models.TransportInput;
import com.wipro.bto.project.models.TransportOuter;
import com.wipro.bto.project.models.TransportStatus;
import com.wipro.bto.project.models.UserDetailsOutput;
import com.wipro.bto.project.models.UserID;
import com.wipro.bto.project.models.UservaccineResponse;
import com.wipro.bto.project.models.VaccAllergiesOutput;
import com.wipro.bto.project.models.VaccCampusCode;
import com.wipro.bto.project.models.VaccDetailInput;
import com.wipro.bto.project.models.VaccDetailOutput;
import com.wipro.bto.project.models.VaccDoseListInput;
import com.wipro.bto.project.models.VaccDoseListOutput;
import com.wipro.bto.project.models.VaccHistoryOutput;
import com.wipro.bto.project.models.VaccListOutput;
import com.wipro.bto.project.models.VaccQRInput;
import com.wipro.bto.project.models.VaccQROutput;
import com.wipro.bto.project.models.VaccSlotInput;
import com.wipro.bto.project.models.VaccSlotOutput;
import com.wipro.bto.project.models.VaccinationResposne;
import com.wipro.bto.project.models.VaccineDateResponse;
import com.wipro.bto.project.models.VaccineDetailsInput;
import com.wipro.bto.project.models.VaccineFlag;
import com.wipro.bto.project.models.VaccineFlagInput;
import com.wipro.bto.project.models.VersionOutput;
import com.wipro.bto.project.models.VisitorBookingHistoryOutput;
import com.wipro.bto.project.models.VisitorBookingInput;
import com.wipro.bto.project.models.OutlookCancelMeeting;
import com.wipro.bto.project.models.VisitorBookingOutput;
import com.wipro.bto.project.models.VisitorQROutput;
import com.wipro.bto.project.models.VisitorVaccDosesListOutput;
import com.wipro.bto.project.models.XAuthTokenResponse;
import com.wipro.bto.project.models.checkValidADIDorEmployeeIDOutput;
import com.wipro.bto.project.models.dB_Country;
import com.wipro.bto.project.models.dB_State;
import com.wipro.bto.project.models.db_Campus;
import com.wipro.bto.project.models.db_City;
import com.wipro.bto.project.models.db_Floor;
import com.wipro.bto.project.models.db_Tower;
import com.wipro.bto.project.models.db_Wing;
import com.wipro.bto.project.models.google_api_models.MainResponse;
import com.wipro.bto.project.models.google_api_models.MainResponsePlaces;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface WSICClient {

    /**
     * Unlike the gateway calls further down, this one takes the subscription key from the caller
     * instead of a fixed header. The employee number and the apiKey argument travel as the query
     * parameters emp_no and sap-client. A null userID drops emp_no from the URL entirely rather
     * than failing.
     */
    @GET("")
    @Headers(
            "Ocp-Apim-Trace:true"
    )
    Call<VaccinationResposne> basicLogin(@Header("Ocp-Apim-Subscription-Key") String secret, @Query("sap-client") String apiKey,
                                             @Query("emp_no") String userID);

    /**
     * Takes no x-auth-token, so it can run before the user holds one. The phone number goes in the
     * JSON body, and geoCode is forwarded unchanged as a header.
     */
    @POST("user/login/login_user")
    @Headers({
            "Ocp-Apim-Subscription-Key:YOUR_SUBSCRIPTION_KEY",
            "Ocp-Apim-Trace:true"
    })
    Call<LoginOutput> login(@Body PhoneNumber input, @Header("geoCode") String geoCode);

    /**
     * Shift options for desk booking. The token and geoCode are both per-call headers, so the
     * caller must pass the current token each time; nothing here caches it.
     */
    @POST("enterprise/deskbooking/dropdown/shifts")
    @Headers({
            "Ocp-Apim-Subscription-Key:YOUR_SUBSCRIPTION_KEY",
            "Ocp-Apim-Trace:true"
    })
    Call<List<ShiftsOutput>> getShifts(@Header("x-auth-token") String authToken,
                                       @Body ShiftsInput input, @Header("geoCode") String geoCode);
    /**
     * First step of the location chain. Each list call from here down takes the code of the level
     * above it: continent to countries, country to states, state to cities, city to campuses,
     * campus to towers, tower to floors and floor to wings. A picker therefore loads them in that
     * order, and any lower list is only valid for the code it was fetched with.
     */
    @POST("enterprise/deskbooking/getCountryList")
    @Headers({
            "Ocp-Apim-Subscription-Key:YOUR_SUBSCRIPTION_KEY",
            "Ocp-Apim-Trace:true"
    })
    Call<List<dB_Country>> getcountrylist(@Header("x-auth-token") String authToken, @Body ContinentCode input,
                                          @Header("geoCode") String geoCode);

    /**
     * Second level of the location chain: sends a country code chosen from the getcountrylist
     * result and receives that country's states.
     */
    @POST("enterprise/deskbooking/getStateList")
    @Headers({
            "Ocp-Apim-Subscription-Key:YOUR_SUBSCRIPTION_KEY",
            "Ocp-Apim-Trace:true"
    })
    Call<List<dB_State>> getStatelist(@Header("x-auth-token") String authToken, @Body CountryCode input,
                                      @Header("geoCode") String geoCode);

    /**
     * Sends a state code from getStatelist and receives the cities. One of those cities' codes
     * feeds getCampuslist or getVaccineCampuses.
     */
    @POST("enterprise/deskbooking/getCityList")
    @Headers({
            "Ocp-Apim-Subscription-Key:YOUR_SUBSCRIPTION_KEY",
            "Ocp-Apim-Trace:true"
    })
    Call<List<db_City>> getCitylist(@Header("x-auth-token") String authToken, @Body StateCode input,
                                    @Header("geoCode") String geoCode);

    /**
     * Writes the user's geo selection. The request body is the same AllDetailsInput type that
     * getAllDetails and getTempRange send, so one populated object can serve all three calls.
     */
    @POST("enterprise/geo/insertUpdateGeo")
    @Headers({
            "Ocp-Apim-Subscription-Key:YOUR_SUBSCRIPTION_KEY",
            "Ocp-Apim-Trace:true"
    })
    Call<GeoResponse> postGeoDetails(@Header("x-auth-token") String authToken, @Body AllDetailsInput input,
                                     @Header("geoCode") String geoCode);

    /**
     * Sends the same CityCode body type as getVaccineCampuses but hits the desk-booking path. The
     * campus lists from the two calls come from different endpoints.
     */
    @POST("enterprise/deskbooking/getCampusList")
    @Headers({
            "Ocp-Apim-Subscription-Key:YOUR_SUBSCRIPTION_KEY",
            "Ocp-Apim-Trace:true"
    })
    Call<List<db_Campus>> getCampuslist(@Header("x-auth-token") String authToken, @Body CityCode input,
                                        @Header("geoCode") String geoCode);

    /**
     * Takes a campus code from getCampuslist and returns that campus's towers.
     */
    @POST("enterprise/deskbooking/getTowerList")
    @Headers({
            "Ocp-Apim-Subscription-Key:YOUR_SUBSCRIPTION_KEY",
            "Ocp-Apim-Trace:true"
    })
    Call<List<db_Tower>> getTowerList(@Header("x-auth-token") String authToken, @Body CampusCode input,
                                      @Header("geoCode") String geoCode);

    /**
     * Takes a tower code from getTowerList and returns its floors.
     */
    @POST("enterprise/deskbooking/getFloorList")
    @Headers({
            "Ocp-Apim-Subscription-Key:YOUR_SUBSCRIPTION_KEY",
            "Ocp-Apim-Trace:true"
    })
    Call<List<db_Floor>> getFloorList(@Header("x-auth-token") String authToken, @Body TowerCode input,
                                      @Header("geoCode") String geoCode);

    /**
     * Last level of the location chain: takes a floor code from getFloorList and returns its
     * wings.
     */
    @POST("enterprise/deskbooking/getWingList")
    @Headers({
            "Ocp-Apim-Subscription-Key:YOUR_SUBSCRIPTION_KEY",
            "Ocp-Apim-Trace:true"
    })
    Call<List<db_Wing>> getWingList(@Header("x-auth-token") String authToken, @Body FloorCode input,
                                    @Header("geoCode") String geoCode);

    /**
     * A GET with only the geoCode header and no x-auth-token, so it can be issued before login.
     */
    @GET("enterprise/geo/getGeoLocList")
    @Headers({
            "Ocp-Apim-Subscription-Key:YOUR_SUBSCRIPTION_KEY",
            "Ocp-Apim-Trace:true"
    })

    Call<List<GetGeoCodes>> getGeoCodes(@Header("geoCode") String geoCode);
    /**
     * Requires an x-auth-token. It therefore has to follow a call that produced one, unlike login
     * and getToken, which send none.
     */
    @POST("user/login/update_mpin")
    @Headers({
            "Ocp-Apim-Subscription-Key:YOUR_SUBSCRIPTION_KEY",
            "Ocp-Apim-Trace:true"
    })
    Call<APIResponse> createMpin(@Header("x-auth-token") String authToken, @Body Mpin input, @Header("geoCode") String geoCode);


    /**
     * Sends the same PhoneNumber body as login and needs no token. With login and getVersion, it
     * is among the few calls a client without a token can make.
     */
    @POST("user/login/generateJWTToken")
    @Headers({
            "Ocp-Apim-Subscription-Key:YOUR_SUBSCRIPTION_KEY",
            "Ocp-Apim-Trace:true"
    })
    Call<APIResponse> getToken(@Body PhoneNumber input, @Header("geoCode") String geoCode);


    /**
     * Token-guarded. The body is a ConfirmMpinInput rather than the Mpin that createMpin sends,
     * although both endpoints sit under user/login.
     */
    @POST("user/login/confirm_login")
    @Headers({
            "Ocp-Apim-Subscription-Key:YOUR_SUBSCRIPTION_KEY",
            "Ocp-Apim-Trace:true"
    })
    Call<APIResponse> confirmLogin(@Header("x-auth-token") String authToken,@Body ConfirmMpinInput input, @Header("geoCode") String geoCode);

    /**
     * Returns SubmitVaccineResponse, the same type as postVaccineData, so both replies can be
     * handled by one callback shape.
     */
    @POST("user/insert/bandDetails")
    @Headers({
            "Ocp-Apim-Subscription-Key:YOUR_SUBSCRIPTION_KEY",
            "Ocp-Apim-Trace:true"
    })
    Call<SubmitVaccineResponse> postBandDetailstoDB(@Header("x-auth-token") String authToken,@Body BandDetailsInput input, @Header("geoCode") String geoCode);

    /**
     * Shares the VaccineFlagInput body with postVaccineData. This one reads the vaccine data and
     * sends geoCode; postVaccineData writes the map and omits geoCode.
     */
    @POST("enterprise/vaccination/vaccineData")
    @Headers({
            "Ocp-Apim-Subscription-Key:YOUR_SUBSCRIPTION_KEY",
            "Ocp-Apim-Trace:true"
    })
    Call<List<VaccineFlag>> postvaccineFlag(@Header("x-auth-token") String authToken, @Body VaccineFlagInput input, @Header("geoCode") String geoCode);

    /**
     * One of the few gateway calls with no geoCode parameter, so only the fixed headers and
     * x-auth-token go out.
     */
    @POST("enterprise/vaccination/map/insertOrUpdate")
    @Headers({
            "Ocp-Apim-Subscription-Key:YOUR_SUBSCRIPTION_KEY",
            "Ocp-Apim-Trace:true"
    })
    Call<SubmitVaccineResponse> postVaccineData(@Header("x-auth-token") String authToken, @Body VaccineFlagInput input);

    /**
     * Dose numbers for vaccination. The reply is a list, and an empty list is a normal outcome the
     * caller must handle.
     */
    @POST("enterprise/vaccination/vaccineDoseNumber")
    @Headers({
            "Ocp-Apim-Subscription-Key:YOUR_SUBSCRIPTION_KEY",
            "Ocp-Apim-Trace:true"
    })
    Call<List<VaccDoseListOutput>> getDoseDetails(@Header("x-auth-token") String authToken, @Body VaccDoseListInput input, @Header("geoCode") String geoCode);

    /**
     * Family vaccination data keyed by the FamilyDataInput body. The reply is a list of
     * FamilyDataResponse.
     */
    @POST("enterprise/vaccination/vaccinationData")
    @Headers({
            "Ocp-Apim-Subscription-Key:YOUR_SUBSCRIPTION_KEY",
            "Ocp-Apim-Trace:true"
    })
    Call<List<FamilyDataResponse>> getFamilyDetails(@Header("x-auth-token") String authToken, @Body FamilyDataInput input, @Header("geoCode") String geoCode);

    /**
     * A parameterless GET apart from the headers; it returns the relation types a family-member
     * form can offer.
     */
    @GET("enterprise/vaccination/relatives/type")
    @Headers({
            "Ocp-Apim-Subscription-Key:YOUR_SUBSCRIPTION_KEY",
            "Ocp-Apim-Trace:true"
    })
    Call<List<RelationResponse>> getRelations(@Header("x-auth-token") String authToken, @Header("geoCode") String geoCode);

    /**
     * Same shape as getRelations: a GET with only the token and geoCode headers, returning the
     * document types.
     */
    @GET("enterprise/vaccination/documents/type")
    @Headers({
            "Ocp-Apim-Subscription-Key:YOUR_SUBSCRIPTION_KEY",
            "Ocp-Apim-Trace:true"
    })
    Call<List<Documenttype>> getdocList(@Header("x-auth-token") String authToken, @Header("geoCode") String geoCode);

    /**
     * Inserts or updates a user's vaccine details. The server decides which by the body contents,
     * since the path is the same for both.
     */
    @POST("enterprise/vaccination/insertOrUpdateUser")
    @Headers({
            "Ocp-Apim-Subscription-Key:YOUR_SUBSCRIPTION_KEY",
            "Ocp-Apim-Trace:true"
    })
    Call<UservaccineResponse> postVaccineDetails(@Header("x-auth-token") String authToken, @Body VaccineDetailsInput input, @Header("geoCode") String geoCode);

    /**
     * POSTs the QR request body and receives a single VaccQROutput rather than a list.
     */
    @POST("enterprise/vaccination/vaccineQR")
    @Headers({
            "Ocp-Apim-Subscription-Key:YOUR_SUBSCRIPTION_KEY",
            "Ocp-Apim-Trace:true"
    })
    Call<VaccQROutput> getQRStatus(@Header("x-auth-token") String authToken, @Body VaccQRInput input, @Header("geoCode") String geoCode);

    /**
     * Vaccination details come back as a list of VaccDetailOutput for the VaccDetailInput sent.
     */
    @POST("enterprise/vaccination/vaccineDetails")
    @Headers({
            "Ocp-Apim-Subscription-Key:YOUR_SUBSCRIPTION_KEY",
            "Ocp-Apim-Trace:true"
    })
    Call<List<VaccDetailOutput>> getVaccDetails(@Header("x-auth-token") String authToken, @Body VaccDetailInput input, @Header("geoCode") String geoCode);

    /**
     * Allergy and comorbidity options, returned as a list for the AllergyInput body.
     */
    @POST("enterprise/vaccination/allergiesComorbidities")
    @Headers({
            "Ocp-Apim-Subscription-Key:YOUR_SUBSCRIPTION_KEY",
            "Ocp-Apim-Trace:true"
    })
    Call<List<VaccAllergiesOutput>> getAllergyList(@Header("x-auth-token") String authToken, @Body AllergyInput input, @Header("geoCode") String geoCode);

    /**
     * Posts to user/userId with a CheckUserIDInput. It receives a list, so an empty list is how
     * the reply can carry no match.
     */
    @POST("user/userId")
    @Headers({
            "Ocp-Apim-Subscription-Key:YOUR_SUBSCRIPTION_KEY",
            "Ocp-Apim-Trace:true"
    })
    Call<List<CheckUserIDOutput>> checkValidADID(@Header("x-auth-token") String authToken, @Body CheckUserIDInput input, @Header("geoCode") String geoCode);

    /**
     * Cancels a vaccine booking and reports the result in CancelBookingOutput.
     */
    @POST("enterprise/vaccination/cancelVaccine")
    @Headers({
            "Ocp-Apim-Subscription-Key:YOUR_SUBSCRIPTION_KEY",
            "Ocp-Apim-Trace:true"
    })
    Call<CancelBookingOutput> getCancelStatus(@Header("x-auth-token") String authToken,@Body CancelInput input, @Header("geoCode") String geoCode);

    /**
     * End of the vaccine booking chain. The campus, date and slot come from getVaccineCampuses,
     * getVaccineDates and getSlotList.
     */
    @POST("enterprise/vaccination/bookVaccination")
    @Headers({
            "Ocp-Apim-Subscription-Key:YOUR_SUBSCRIPTION_KEY",
            "Ocp-Apim-Trace:true"
    })
    Call<BookVaccOutput> bookVaccine(@Header("x-auth-token") String authToken, @Body BookVaccInput input, @Header("geoCode") String geoCode);

    /**
     * Uses POST even though it fetches the self-declaration questions, because the QuestionsInput
     * selector travels in the body.
     */
    @POST("selfscreening/selfDeclaration")
    @Headers({
            "Ocp-Apim-Subscription-Key:YOUR_SUBSCRIPTION_KEY",
            "Ocp-Apim-Trace:true"
    })
    Call<List<QuestionsModel>> getQuestionsModel(@Header("x-auth-token") String authToken, @Body QuestionsInput input, @Header("geoCode") String geoCode);

    /**
     * Submits the answers to the questions fetched by getQuestionsModel. The reply is a single
     * APIStatusResponse.
     */
    @POST("selfscreening/healthScreeningRespUsingAd")
    @Headers({
            "Ocp-Apim-Subscription-Key:YOUR_SUBSCRIPTION_KEY",
            "Ocp-Apim-Trace:true"
    })
    Call<APIStatusResponse> submitUserResponse(@Header("x-auth-token") String authToken, @Body SelfDeclarationSubmitNew input, @Header("geoCode") String geoCode);


    /**
     * Complaint categories via a GET carrying only headers. A category from here is what a
     * PublicReportingRequest for submitReport can refer to.
     */
    @GET("reporting/complaint")
    @Headers({
            "Ocp-Apim-Subscription-Key:YOUR_SUBSCRIPTION_KEY",
            "Ocp-Apim-Trace:true"
    })
    Call<List<ComplaintCategory>> getCategory(@Header("x-auth-token") String authToken, @Header("geoCode") String geoCode);

    /**
     * Posts a public report built from a PublicReportingRequest. The reply reuses the generic
     * APIResponse type.
     */
    @POST("reporting/publicReports")
    @Headers({
            "Ocp-Apim-Subscription-Key:YOUR_SUBSCRIPTION_KEY",
            "Ocp-Apim-Trace:true"
    })
    Call<APIResponse> submitReport(@Header("x-auth-token") String authToken, @Body PublicReportingRequest input, @Header("geoCode") String geoCode);

    /**
     * Authenticates with an Authorization header instead of x-auth-token. Retrofit adds no scheme
     * prefix, so the caller must pass the full header value.
     */
    @GET("user/getUserDetails")
    @Headers({
            "Ocp-Apim-Subscription-Key:YOUR_SUBSCRIPTION_KEY",
            "Ocp-Apim-Trace:true"
    })
    Call<UserDetailsOutput> getUserDetails(@Header("Authorization") String accToken, @Header("geoCode") String geoCode);

    /**
     * Details of external APIs, fetched with the token and geoCode headers and no body.
     */
    @GET("user/extApiDetails")
    @Headers({
            "Ocp-Apim-Subscription-Key:YOUR_SUBSCRIPTION_KEY",
            "Ocp-Apim-Trace:true"
    })
    Call<ExternalAPIDetails> getExtApiDetails(@Header("x-auth-token") String authToken, @Header("geoCode") String geoCode);

    /**
     * The only method with no parameters at all. It needs neither a token nor a geoCode, so it can
     * run at startup, and only the two fixed headers are sent.
     */
    @GET("enterprise/app/version")
    @Headers({
            "Ocp-Apim-Subscription-Key:YOUR_SUBSCRIPTION_KEY",
            "Ocp-Apim-Trace:true"
    })
    Call<List<VersionOutput>> getVersion();

    /**
     * Posts AllDetailsInput to the employee details path and returns one AllDetails object rather
     * than a list.
     */
    @POST("user/funEmployeeDetails")
    @Headers({
            "Ocp-Apim-Subscription-Key:YOUR_SUBSCRIPTION_KEY",
            "Ocp-Apim-Trace:true"
    })
    Call<AllDetails> getAllDetails(@Header("x-auth-token") String authToken, @Body AllDetailsInput input, @Header("geoCode") String geoCode);

    /**
     * Helpline numbers for the chosen HelplineOption. The reply is a list.
     */
    @POST("feedback/helpline")
    @Headers({
            "Ocp-Apim-Subscription-Key:YOUR_SUBSCRIPTION_KEY",
            "Ocp-Apim-Trace:true"
    })
    Call<List<HelplineNumbers>> getHelplineNumbers(@Header("x-auth-token") String authToken, @Body HelplineOption input, @Header("geoCode") String geoCode);

    /**
     * The current token goes out in the same x-auth-token header that every guarded call uses, and
     * an XAuthTokenResponse comes back. Later calls only see a new token if the caller passes it
     * in, since this interface stores nothing.
     */
    @POST("user/refreshUserXAuthToken")
    @Headers({
            "Ocp-Apim-Subscription-Key:YOUR_SUBSCRIPTION_KEY",
            "Ocp-Apim-Trace:true"
    })
    Call<XAuthTokenResponse> getNewXAuthToken(@Header("x-auth-token") String xAuthToken, @Header("geoCode") String geoCode);

    /**
     * Sends no geoCode header, unlike most notification and gateway calls.
     */
    @POST("notification/getResponseMessage")
    @Headers({
            "Ocp-Apim-Subscription-Key:YOUR_SUBSCRIPTION_KEY",
            "Ocp-Apim-Trace:true"
    })
    Call<ResponseMessage> getResponseMessage(@Header("x-auth-token") String xAuthToken, @Body ResponseMessageInput input);

    /**
     * Posts AllDetailsInput and receives a list of APIStatusResponse. postTempData returns the
     * same response type for a single status.
     */
    @POST("enterprise/socialdistancing/getTemperature")
    @Headers({
            "Ocp-Apim-Subscription-Key:YOUR_SUBSCRIPTION_KEY",
            "Ocp-Apim-Trace:true"
    })
    Call<List<APIStatusResponse>> getTempRange(@Header("x-auth-token") String authToken,@Body AllDetailsInput input, @Header("geoCode") String geoCode);

    /**
     * Inserts a temperature reading from TempDataInput. The reply is a single APIStatusResponse.
     */
    @POST("enterprise/socialdistancing/insertTemperature")
    @Headers({
            "Ocp-Apim-Subscription-Key:YOUR_SUBSCRIPTION_KEY",
            "Ocp-Apim-Trace:true"
    })
    Call<APIStatusResponse> postTempData(@Header("x-auth-token") String authToken,@Body TempDataInput input, @Header("geoCode") String geoCode);

    /**
     * Roster flag lookup. The reply is a list of RoasterFlagRes.
     */
    @POST("user/roasterFlag")
    @Headers({
            "Ocp-Apim-Subscription-Key:YOUR_SUBSCRIPTION_KEY",
            "Ocp-Apim-Trace:true"
    })
    Call<List<RoasterFlagRes>> geRoasterFlag(@Header("x-auth-token") String authToken, @Body RoasterFlagInput input, @Header("geoCode") String geoCode);

    /**
     * Hits the Graph beta endpoint for the signed-in user's profile and sends no gateway headers.
     * The argument must be the complete Authorization value, such as the word Bearer, a space and
     * the access token.
     */
    @GET("beta/me")
    Call<GraphAPIresponse> getCountry(@Header("Authorization") String AccessToken);

    @FormUrlEncoded
    @POST("YOUR_TENANT_ID/oauth2/v2.0/token?&scope=https://graph.microsoft.com/User.Read&redirect_uri=https://portal.example/info/callback/")
    Call<AccessToken> getAccesstoken(@Field("grant_type") String grantType, @Field("code") String code, @Field("client_id") String client_id, @Field("redirect_uri") String redirect_uri, @Field("client_secret") String client_secret);


    /**
     * Notification list for the NotificationInput body.
     */
    @POST("notification/notificationList")
    @Headers({
            "Ocp-Apim-Subscription-Key:YOUR_SUBSCRIPTION_KEY",
            "Ocp-Apim-Trace:true"
    })
    Call<List<NotificationOutput>> getnotifications(@Header("x-auth-token") String authToken,@Body NotificationInput input, @Header("geoCode") String geoCode);

    /**
     * Returns one LastRosterResponse describing the last roster entry for the LastRosterInput
     * sent.
     */
    @POST("selfscreening/lastRostering")
    @Headers({
            "Ocp-Apim-Subscription-Key:YOUR_SUBSCRIPTION_KEY",
            "Ocp-Apim-Trace:true"
    })
    Call<LastRosterResponse> getLastRoster(@Header("x-auth-token") String authToken,@Body LastRosterInput input, @Header("geoCode") String geoCode);

    /**
     * Clears a roster entry and answers with CancelQRResponse, the same type returned by
     * postbookmeetingroom and postFacilityBooking.
     */
    @POST("selfscreening/clearRostering")
    @Headers({
            "Ocp-Apim-Subscription-Key:YOUR_SUBSCRIPTION_KEY",
            "Ocp-Apim-Trace:true"
    })
    Call<CancelQRResponse> getCancelQrResponse(@Header("x-auth-token") String authToken, @Body CancelQrInput input, @Header("geoCode") String geoCode);

    /**
     * Sends no geoCode header. The status body goes out with only the token and fixed headers.
     */
    @POST("selfscreening/swaasaStatus")
    @Headers({
            "Ocp-Apim-Subscription-Key:YOUR_SUBSCRIPTION_KEY",
            "Ocp-Apim-Trace:true"
    })
    Call<SwaasaStatusRes> postSwaasaStatus(@Header("x-auth-token") String authToken,@Body SwaasaStatusInput input);

    /**
     * Roster durations as a list for the RosterDurationInput body.
     */
    @POST("enterprise/deskbooking/roasterDuration")
    @Headers({
            "Ocp-Apim-Subscription-Key:YOUR_SUBSCRIPTION_KEY",
            "Ocp-Apim-Trace:true"
    })
    Call<List<RosterDurationresponse>> getRosterDuration(@Header("x-auth-token") String authToken,@Body RosterDurationInput input, @Header("geoCode") String geoCode);

    /**
     * A GET to a .svc service path that carries only the EMPLOYEEID query value and no token. It
     * only resolves through a Retrofit instance whose base URL points at that transport service.
     */
    @GET("MytransportMobProd/View_Roster.svc/PopulateEmployeeInOutRosterDetails")
    @Headers({
            "Ocp-Apim-Subscription-Key:YOUR_SUBSCRIPTION_KEY",
            "Ocp-Apim-Trace:true"
    })
    Call<TransportOuter> getTransportBookingData(@Query("EMPLOYEEID") String EmployeeID);

    /**
     * Vaccination branch of the location chain: it takes the same CityCode as getCampuslist, and a
     * campus picked here leads to getVaccineDates.
     */
    @POST("enterprise/vaccination/vaccineCampuses")
    @Headers({
            "Ocp-Apim-Subscription-Key:YOUR_SUBSCRIPTION_KEY",
            "Ocp-Apim-Trace:true"
    })
    Call<List<db_Campus>> getVaccineCampuses(@Header("x-auth-token") String authToken, @Body CityCode input, @Header("geoCode") String geoCode);

    /**
     * Slots for a chosen campus and date. The VaccSlotInput therefore needs the outputs of
     * getVaccineCampuses and getVaccineDates, and its result feeds bookVaccine.
     */
    @POST("enterprise/vaccination/vaccineSlots")
    @Headers({
            "Ocp-Apim-Subscription-Key:YOUR_SUBSCRIPTION_KEY",
            "Ocp-Apim-Trace:true"
    })
    Call<List<VaccSlotOutput>> getSlotList(@Header("x-auth-token") String authToken, @Body VaccSlotInput input, @Header("geoCode") String geoCode);

    /**
     * Takes a VaccCampusCode from the getVaccineCampuses choice and returns the dates on offer.
     */
    @POST("enterprise/vaccination/vaccineDates")
    @Headers({
            "Ocp-Apim-Subscription-Key:YOUR_SUBSCRIPTION_KEY",
            "Ocp-Apim-Trace:true"
    })
    Call<List<VaccineDateResponse>> getVaccineDates(@Header("x-auth-token") String authToken, @Body VaccCampusCode input, @Header("geoCode") String geoCode);

    /**
     * A GET with headers only, returning the vaccine list.
     */
    @GET("enterprise/vaccination/vaccineList")
    @Headers({
            "Ocp-Apim-Subscription-Key:YOUR_SUBSCRIPTION_KEY",
            "Ocp-Apim-Trace:true"
    })
    Call<List<VaccListOutput>> getVaccineList(@Header("x-auth-token") String authToken, @Header("geoCode") String geoCode);

    /**
     * Shares the SecondFutureDate body type with getmaxCount, but returns a single
     * SecondFutureDateOutput.
     */
    @POST("enterprise/vaccination/vaccineDays")
    @Headers({
            "Ocp-Apim-Subscription-Key:YOUR_SUBSCRIPTION_KEY",
            "Ocp-Apim-Trace:true"
    })
    Call<SecondFutureDateOutput> getsecondDoseFutureDate(@Header("x-auth-token") String authToken, @Body SecondFutureDate input, @Header("geoCode") String geoCode);

    /**
     * Desk booking status for the EmpId body. The reply is a list of DeskLocation.
     */
    @POST("enterprise/deskbooking/getDeskBookingStatusWithAdId")
    @Headers({
            "Ocp-Apim-Subscription-Key:YOUR_SUBSCRIPTION_KEY",
            "Ocp-Apim-Trace:true"
    })
    Call<List<DeskLocation>> getDeskStatus(@Header("x-auth-token") String authToken, @Body EmpId input, @Header("geoCode") String geoCode);

    /**
     * TransportInput is also the body of checkExceptionalCase, getFacilityBooking and
     * postCancelFacilityBooking, so changing its fields affects all four endpoints.
     */
    @POST("enterprise/transport/transportBookingStatusUsingAD")
    @Headers({
            "Ocp-Apim-Subscription-Key:YOUR_SUBSCRIPTION_KEY",
            "Ocp-Apim-Trace:true"
    })
    Call<TransportStatus> getTransportStatus(@Header("x-auth-token") String authToken, @Body TransportInput input, @Header("geoCode") String geoCode);

    /**
     * The Employee body is shared with saveTransportData. Here it fetches a list of QRDisplay
     * entries.
     */
    @POST("enterprise/qrcode/displayQRCodeAD")
    @Headers({
            "Ocp-Apim-Subscription-Key:YOUR_SUBSCRIPTION_KEY",
            "Ocp-Apim-Trace:true"
    })
    Call<List<QRDisplay>> getQRData(@Header("x-auth-token") String authToken, @Body Employee input, @Header("geoCode") String geoCode);

    /**
     * Posts to the save path for desk booking details, so calling it creates a booking. The
     * APIResponseDeskBooking reply carries the outcome.
     */
    @POST("enterprise/deskbooking/saveDeskBookingDetailsWithADID")
    @Headers({
            "Ocp-Apim-Subscription-Key:YOUR_SUBSCRIPTION_KEY",
            "Ocp-Apim-Trace:true"
    })
    Call<APIResponseDeskBooking> getDeskBookingStatus(@Header("x-auth-token") String authToken, @Body DeskBookingInput input, @Header("geoCode") String geoCode);

    /**
     * Sends the same Employee body as getQRData, but to the transport insert path.
     */
    @POST("enterprise/transport/insertTransportBookingAd")
    @Headers({
            "Ocp-Apim-Subscription-Key:YOUR_SUBSCRIPTION_KEY",
            "Ocp-Apim-Trace:true"
    })
    Call<TransportBookingResponse> saveTransportData(@Header("x-auth-token") String authToken, @Body Employee input, @Header("geoCode") String geoCode);

    /**
     * Shares LogoutInput and the LogoutResponse list type with getLogoutStatus; only the path
     * differs.
     */
    @POST("user/getUserExitStatus")
    @Headers({
            "Ocp-Apim-Subscription-Key:YOUR_SUBSCRIPTION_KEY",
            "Ocp-Apim-Trace:true"
    })
    Call<List<LogoutResponse>> getExitStatus(@Header("x-auth-token") String authToken, @Body LogoutInput input, @Header("geoCode") String geoCode);

    /**
     * Same request and response types as getExitStatus, aimed at the logout-status path.
     */
    @POST("user/getLogoutStatus")
    @Headers({
            "Ocp-Apim-Subscription-Key:YOUR_SUBSCRIPTION_KEY",
            "Ocp-Apim-Trace:true"
    })
    Call<List<LogoutResponse>> getLogoutStatus(@Header("x-auth-token") String authToken, @Body LogoutInput input, @Header("geoCode") String geoCode);

    /**
     * Returns one SocialDistancingMessage for the violation data in the body.
     */
    @POST("enterprise/socialdistancing/violation")
    @Headers({
            "Ocp-Apim-Subscription-Key:YOUR_SUBSCRIPTION_KEY",
            "Ocp-Apim-Trace:true"
    })
    Call<SocialDistancingMessage> getSocialDistancingMessage(@Header("x-auth-token") String authToken, @Body SocialDistancingInput input, @Header("geoCode") String geoCode);

    @POST("enterprise/vaccination/family/vaccineHistory")
    @Headers({
            "Ocp-Apim-Subscription-Key:YOUR_SUBSCRIPTION_KEY",
            "Ocp-Apim-Trace:true"
    })
    Call<List<VaccHistoryOutput>> getVaccHistory(@Header("x-auth-token") String authToken, @Body UserID userID, @Header("geoCode") String geoCode);

    /**
     * Reads the signed-in user's events from Graph without query options. Graph returns
     * collections in pages, so only the first page arrives unless the caller follows the next
     * link.
     */
    @GET("v1.0/me/events")
    Call<GetTodaysAllEvents> getAllevents(@Header("Authorization") String Authorization);

    /**
     * Shares MeetingroomsInput with getMeetingroomScheduled; one populated input can drive both
     * the room list and its schedule.
     */
    @POST("enterprise/deskbooking/meetingRooms")
    @Headers({
            "Ocp-Apim-Subscription-Key:YOUR_SUBSCRIPTION_KEY",
            "Ocp-Apim-Trace:true"
    })
    Call<List<Meetingrooms>> getMeetingroomDropdonws(@Header("x-auth-token") String authToken, @Body MeetingroomsInput input, @Header("geoCode") String geoCode);

    /**
     * Scheduled meetings for the rooms selected by the MeetingroomsInput that
     * getMeetingroomDropdonws also takes.
     */
    @POST("enterprise/deskbooking/meetingRooms/schedule")
    @Headers({
            "Ocp-Apim-Subscription-Key:YOUR_SUBSCRIPTION_KEY",
            "Ocp-Apim-Trace:true"
    })
    Call<List<MeetingroomsScheduled>> getMeetingroomScheduled(@Header("x-auth-token") String authToken, @Body MeetingroomsInput input, @Header("geoCode") String geoCode);

    /**
     * Attendees of a meeting, returned as a list of AttendeeListOutput.
     */
    @POST("enterprise/deskbooking/meetingRooms/viewAttendees")
    @Headers({
            "Ocp-Apim-Subscription-Key:YOUR_SUBSCRIPTION_KEY",
            "Ocp-Apim-Trace:true"
    })
    Call<List<AttendeeListOutput>> getAttendeeList(@Header("x-auth-token") String authToken, @Body AttendeeListInput input, @Header("geoCode") String geoCode);

    /**
     * Uses the same VisitorBookingInput and VisitorBookingOutput as cancelVistorBooking. The path
     * alone decides whether a booking is made or cancelled.
     */
    @POST("enterprise/visitor/booking")
    @Headers({
            "Ocp-Apim-Subscription-Key:YOUR_SUBSCRIPTION_KEY",
            "Ocp-Apim-Trace:true"
    })
    Call<VisitorBookingOutput> postVistorBooking(@Header("x-auth-token") String authToken, @Body VisitorBookingInput input, @Header("geoCode") String geoCode);

    /**
     * Same request and response types as postVistorBooking. Only the cancel path differs, so the
     * input must identify an existing booking.
     */
    @POST("enterprise/visitor/booking/cancel")
    @Headers({
            "Ocp-Apim-Subscription-Key:YOUR_SUBSCRIPTION_KEY",
            "Ocp-Apim-Trace:true"
    })
    Call<VisitorBookingOutput> cancelVistorBooking(@Header("x-auth-token") String authToken, @Body VisitorBookingInput input, @Header("geoCode") String geoCode);

    /**
     * Returns one GetFloorMapID for the floor described in GetFloorMapIDInput.
     */
    @POST("enterprise/deskbooking/spaziofloormapid")
    @Headers({
            "Ocp-Apim-Subscription-Key:YOUR_SUBSCRIPTION_KEY",
            "Ocp-Apim-Trace:true"
    })
    Call<GetFloorMapID> getFloorMapID(@Header("x-auth-token") String authToken,@Body GetFloorMapIDInput input, @Header("geoCode") String geoCode);

    /**
     * Second Graph room-list step. The id is a room list identifier from getRoomListStepOne, and
     * Retrofit percent-encodes it as a single path segment. The gateway's fixed headers are also
     * sent to this Graph request.
     */
    @GET("v1.0/places/{id}/microsoft.graph.roomlist/rooms")
    @Headers({
            "Ocp-Apim-Subscription-Key:YOUR_SUBSCRIPTION_KEY",
            "Ocp-Apim-Trace:true"
    })
    Call<GetMeetingRoomDropDown> getMeetingroomDropDown(@Path("id") String id, @Header("Authorization") String Authorization);

    /**
     * First Graph step: lists the room lists visible to the token. Their ids fill the {id} of
     * getMeetingroomDropDown.
     */
    @GET("v1.0/places/microsoft.graph.roomlist")
    @Headers({
            "Ocp-Apim-Subscription-Key:YOUR_SUBSCRIPTION_KEY",
            "Ocp-Apim-Trace:true"
    })
    Call<GetRoomListStepOneOutput> getRoomListStepOne(@Header("Authorization") String Authorization);

    /**
     * Graph getSchedule returns free and busy data for the schedules named in the body over its
     * time window. This lets room availability be checked before postMeetingBookingData creates an
     * event.
     */
    @POST("v1.0/me/calendar/getSchedule")
    @Headers({
            "Ocp-Apim-Subscription-Key:YOUR_SUBSCRIPTION_KEY",
            "Ocp-Apim-Trace:true"
    })
    Call<GetScheduleOfRoomOutput> getScheduleOfRoom(@Header("Authorization") String Authorization,
                                                    @Body GetScheduleOfRoomInput input);

    /**
     * Checks whether an AD ID or employee ID is whitelisted. An empty list in the reply is how a
     * non-match can appear.
     */
    @POST("user/whitelistData")
    @Headers({
            "Ocp-Apim-Subscription-Key:YOUR_SUBSCRIPTION_KEY",
            "Ocp-Apim-Trace:true"
    })
    Call<List<checkValidADIDorEmployeeIDOutput>> checkValidADIDorEmployeeID(@Header("x-auth-token") String authToken,
                                                                            @Body CheckValidADIDorEmployeeIDInput checkValidADIDorEmployeeIDInput,
                                                                            @Header("geoCode") String geoCode);

    /**
     * Takes an ActiveBookingOutput as the body, the same type getActiveBookings returns. An item
     * from that list can therefore be posted back to book the room.
     */
    @POST("enterprise/deskbooking/meetingRoom/booking")
    @Headers({
            "Ocp-Apim-Subscription-Key:YOUR_SUBSCRIPTION_KEY",
            "Ocp-Apim-Trace:true"
    })
    Call<CancelQRResponse> postbookmeetingroom(@Header("x-auth-token") String authToken,
                                               @Body ActiveBookingOutput activeBookingOutput,
                                               @Header("geoCode") String geoCode);

    /**
     * Creates an event in the signed-in user's Graph calendar. The reply is parsed as
     * GetScheduleOfRoomOutput, and the same BookMeetingRoomInputOutlook body type is reused by
     * postRemoveattendee.
     */
    @POST("v1.0/me/events")
    @Headers({
            "Ocp-Apim-Subscription-Key:YOUR_SUBSCRIPTION_KEY",
            "Ocp-Apim-Trace:true"
    })
    Call<GetScheduleOfRoomOutput> postMeetingBookingData(@Header("Authorization") String Authorization,
                                                         @Body BookMeetingRoomInputOutlook input);

    /**
     * Room availability as a list of ActiveBookingOutput, each of which can become the body of
     * postbookmeetingroom.
     */
    @POST("enterprise/deskbooking/meetingRooms/availability")
    @Headers({
            "Ocp-Apim-Subscription-Key:YOUR_SUBSCRIPTION_KEY",
            "Ocp-Apim-Trace:true"
    })
    Call<List<ActiveBookingOutput>> getActiveBookings(@Header("x-auth-token") String authToken,
                                                      @Body ActiveBookingInput activeBookingInput,
                                                      @Header("geoCode") String geoCode);

    // Posts the body to the path passed in at call time.
    @Headers("Ocp-Apim-Trace:true")
    @POST("{id}")
    Call<ResponseBody> getVaccinationDetailsnew(@Path("id") String url,@Header("AccessToken") String AccessToken
            , @Header("BasicAuth") String BasicAuth, @Header("Authorization") String Authorization
            ,@Body RequestBody requestBody,@Header("Ocp-Apim-Subscription-Key") String SubKey);

    @Headers({
            "Ocp-Apim-Subscription-Key:YOUR_SUBSCRIPTION_KEY",
            "Ocp-Apim-Trace:true"
    })
    @POST("enterprise/deskbooking/meetingRoom/qr")
    Call<GetMeetingRoomBookingQRCodeOutput> getMeetingRoomBookingQRCode(@Header("x-auth-token") String authToken,
                                                                        @Body GetMeetingRoomBookingQRCodeInput in,
                                                                        @Header("geoCode") String geoCode);

    /**
     * Google Places nearby search with the radius fixed at 5000 metres and the key in the path.
     * The location and type arguments are appended as extra query parameters. Location must use
     * Google's "lat,lng" form, for example "12.5,77.5" with type "hospital".
     */
    @GET("nearbysearch/json?radius=5000&key=YOUR_GOOGLE_API_KEY")
    Call<MainResponse> getNearbyPlacesFromGoogle(@Query("location") String location, @Query("type") String type);

    /**
     * Posts the shared TransportInput body to the vaccine exceptions path and returns a list of
     * ExceptioncaseResposne.
     */
    @POST("enterprise/back2office/vaccineExceptions")
    @Headers({
            "Ocp-Apim-Subscription-Key:YOUR_SUBSCRIPTION_KEY",
            "Ocp-Apim-Trace:true"
    })
    Call<List<ExceptioncaseResposne>> checkExceptionalCase(@Header("x-auth-token") String authToken, @Body TransportInput input, @Header("geoCode") String geoCode);

    /**
     * Google Places details for one place_id, taken for example from a getNearbyPlacesFromGoogle
     * result. The fields list limits the reply to name, phone number and address.
     */
    @GET("details/json?key=YOUR_GOOGLE_API_KEY&fields=name,formatted_phone_number,formatted_address")
    Call<MainResponsePlaces> getPlacesDetails(@Query("place_id") String place_id);

    /**
     * Seat data from the gateway as a list of GetSeatDataRes.
     */
    @POST("enterprise/deskbooking/getSeatData")
    @Headers({
            "Ocp-Apim-Subscription-Key:YOUR_SUBSCRIPTION_KEY",
            "Ocp-Apim-Trace:true"
    })
    Call<List<GetSeatDataRes>> getSeatData(@Header("x-auth-token") String authToken, @Body GetSeatDataInput input, @Header("geoCode") String geoCode);

    /**
     * Sends a different subscription-key header, no trace header and no token, and carries a fixed
     * AppCode query value. It needs a Retrofit instance whose base URL hosts the myofficeservice
     * path.
     */
    @POST("myofficeservice-QA/MyOfficeDetails.svc/GetSeatDetails?AppCode=YOUR_APP_CODE")
    @Headers(
            "Ocp-Apim-Subscription-Key:YOUR_SEAT_SERVICE_SUBSCRIPTION_KEY"
    )
    Call<GetSeatDetailsThirdparty> getSeatDetailsThirdparty(@Body GetSeatDetailsThirdpartyInput input);

    /**
     * The third visitor call that takes VisitorBookingInput. Here it returns a list of QR entries
     * for the visitor booking.
     */
    @POST("enterprise/visitor/bookingQR")
    @Headers({
            "Ocp-Apim-Subscription-Key:YOUR_SUBSCRIPTION_KEY",
            "Ocp-Apim-Trace:true"
    })
    Call<List<VisitorQROutput>> getVisitorQR(@Header("x-auth-token") String authToken, @Body VisitorBookingInput input, @Header("geoCode") String geoCode);

    /**
     * Allowed vaccine doses for visitors, via a GET with headers only.
     */
    @GET("enterprise/visitor/allowedVaccineDoses")
    @Headers({
            "Ocp-Apim-Subscription-Key:YOUR_SUBSCRIPTION_KEY",
            "Ocp-Apim-Trace:true"
    })
    Call<List<VisitorVaccDosesListOutput>> getVisitorVaccineDoseList(@Header("x-auth-token") String authToken, @Header("geoCode") String geoCode);

    /**
     * Visitor booking history for the VisitorBookingInput sent, returned as a list.
     */
    @POST("enterprise/visitor/booking/history")
    @Headers({
            "Ocp-Apim-Subscription-Key:YOUR_SUBSCRIPTION_KEY",
            "Ocp-Apim-Trace:true"
    })
    Call<List<VisitorBookingHistoryOutput>> getvisitorBookingHistory(@Header("x-auth-token") String authToken, @Body VisitorBookingInput input, @Header("geoCode") String geoCode);

    /**
     * Reuses the SecondFutureDate body type from getsecondDoseFutureDate to read the visitor
     * booking limit.
     */
    @POST("enterprise/visitor/booking/limit")
    @Headers({
            "Ocp-Apim-Subscription-Key:YOUR_SUBSCRIPTION_KEY",
            "Ocp-Apim-Trace:true"
    })
    Call<List<MaxCountOutput>> getmaxCount(@Header("x-auth-token") String authToken, @Body SecondFutureDate input, @Header("geoCode") String geoCode);

    /**
     * Posts a chatbot query and receives a single ChatbotQueryRes.
     */
    @POST("chatbot/query")
    @Headers({
            "Ocp-Apim-Subscription-Key:YOUR_SUBSCRIPTION_KEY",
            "Ocp-Apim-Trace:true"
    })
    Call<ChatbotQueryRes> postChatbotQuery(@Header("x-auth-token") String authToken, @Body ChatbotQueryInput input, @Header("geoCode") String geoCode);

    /**
     * Registers the device's Firebase token with the backend. The reply is a list of
     * FirebaseTokenUpdateResponse.
     */
    @POST("user/updateFirebaseKeyAd")
    @Headers({
            "Ocp-Apim-Subscription-Key:YOUR_SUBSCRIPTION_KEY",
            "Ocp-Apim-Trace:true"
    })
    Call<List<FirebaseTokenUpdateResponse>> updateFirebaseToken(@Header("x-auth-token") String authToken, @Body FirebaseTokenUpdate input, @Header("geoCode") String geoCode);

    /**
     * Records a meeting in the backend as one SuccessMeetingDataToDB. The attendees go separately
     * through postSuccessMeetingAttendeeData.
     */
    @POST("enterprise/deskbooking/meetingRooms/meetingRoomBooking")
    @Headers({
            "Ocp-Apim-Subscription-Key:YOUR_SUBSCRIPTION_KEY",
            "Ocp-Apim-Trace:true"
    })
    Call<SuccessMeetingDataToDBResponse> postSuccessMeetingDataToDB(@Header("x-auth-token") String authToken, @Body SuccessMeetingDataToDB input, @Header("geoCode") String geoCode);

    /**
     * The body is a List and is serialized as a JSON array, so an empty list sends []. Retrofit
     * throws IllegalArgumentException if the body argument itself is null.
     */
    @POST("enterprise/deskbooking/meetingRooms/meetingRoomAttendeeBooking")
    @Headers({
            "Ocp-Apim-Subscription-Key:YOUR_SUBSCRIPTION_KEY",
            "Ocp-Apim-Trace:true"
    })
    Call<List<SuccessMeetingDataToDBResponse>> postSuccessMeetingAttendeeData(@Header("x-auth-token") String authToken, @Body List<SuccessMeetingAttendeeDataToDB> input, @Header("geoCode") String geoCode);

    /**
     * Inserts meeting room data and receives one MeetingRoomDataToDBResponse.
     */
    @POST("enterprise/deskbooking/meetingRooms/insert")
    @Headers({
            "Ocp-Apim-Subscription-Key:YOUR_SUBSCRIPTION_KEY",
            "Ocp-Apim-Trace:true"
    })
    Call<MeetingRoomDataToDBResponse> postMeetingRoomDataToDB(@Header("x-auth-token") String authToken, @Body MeetingRoomDataToDBInput input, @Header("geoCode") String geoCode);


    /**
     * Updates a Graph event through PATCH. Graph replaces collection properties such as attendees
     * as a whole, so the body must list every attendee that should remain.
     */
    @PATCH("v1.0/me/events/{id}")
    @Headers({
            "Ocp-Apim-Subscription-Key:YOUR_SUBSCRIPTION_KEY",
            "Ocp-Apim-Trace:true"
    })
    Call<GetScheduleOfRoomOutput> postRemoveattendee(@Path("id") String url,@Header("Authorization") String Authorization,
                                                     @Body BookMeetingRoomInputOutlook input);

    ///fecilities
    @POST("enterprise/deskbooking/wfo/facilities")
    @Headers({
            "Ocp-Apim-Subscription-Key:YOUR_SUBSCRIPTION_KEY",
            "Ocp-Apim-Trace:true"
    })
    Call<List<Facilities>> getFacilities(@Header("x-auth-token") String authToken, @Body FacilitiesInput input);

    /**
     * The facilities calls send no geoCode header; only the token and fixed headers go out.
     */
    @POST("enterprise/deskbooking/wfo/facility/slots")
    @Headers({
            "Ocp-Apim-Subscription-Key:YOUR_SUBSCRIPTION_KEY",
            "Ocp-Apim-Trace:true"
    })
    Call<List<FacilitySlots>> getFacilitySlots(@Header("x-auth-token") String authToken, @Body FacilitySlotsInput input);

    /**
     * Posts the shared TransportInput to the facility encryptId path and returns one
     * FacilityBooking.
     */
    @POST("enterprise/deskbooking/wfo/facility/encryptId")
    @Headers({
            "Ocp-Apim-Subscription-Key:YOUR_SUBSCRIPTION_KEY",
            "Ocp-Apim-Trace:true"
    })
    Call<FacilityBooking> getFacilityBooking(@Header("x-auth-token") String authToken, @Body TransportInput input);
    //end of facilities

    /**
     * Cancels an event the signed-in user organises on Graph; the comment goes to its attendees.
     */
    @POST("v1.0/me/events/{id}/cancel")
    Call<Void> cancelMeeting(@Path("id") String id, @Header("Authorization") String Authorization, @Body OutlookCancelMeeting input);

    //C ancel booking
    @POST("enterprise/deskbooking/meetingRoom/cancelBooking")
    @Headers({
            "Ocp-Apim-Subscription-Key:YOUR_SUBSCRIPTION_KEY",
            "Ocp-Apim-Trace:true"
    })
    Call<MeetingRoomCancel> postMeetingRoomCancel(@Header("x-auth-token") String authToken, @Body MeetingRoomCancelInput input, @Header("geoCode") String geoCode);
    //end

    @POST("enterprise/transport/getEncryptId")
    @Headers({
            "Ocp-Apim-Subscription-Key:YOUR_SUBSCRIPTION_KEY",
            "Ocp-Apim-Trace:true"
    })
    Call<TransportEncryptID> getTransportEncryptID(@Header("x-auth-token") String authToken, @Body TransportEncryptIDInput input, @Header("geoCode") String geoCode);

    /**
     * Inserts vaccination details and returns a GeoResponse, the same type postGeoDetails returns.
     */
    @POST("enterprise/vaccination/insertDetails")
    @Headers({
            "Ocp-Apim-Subscription-Key:YOUR_SUBSCRIPTION_KEY",
            "Ocp-Apim-Trace:true"
    })
    Call<GeoResponse> postInsertVaccinationDetails(@Header("x-auth-token") String authToken, @Body InsertVaccinationDetails input, @Header("geoCode") String geoCode);

    /**
     * Books the user into a meeting as an attendee. The BookAsAttendeeOutput reply reports the
     * result.
     */
    @POST("enterprise/deskbooking/meetingRoom/attendeeBooking")
    @Headers({
            "Ocp-Apim-Subscription-Key:YOUR_SUBSCRIPTION_KEY",
            "Ocp-Apim-Trace:true"
    })
    Call<BookAsAttendeeOutput> postBookAsAttendee(@Header("x-auth-token") String authToken, @Body BookAsAttendeeInput input, @Header("geoCode") String geoCode);

    /**
     * Sends edited meeting details. EditMeetingBookingOutput returns the result.
     */
    @POST("enterprise/deskbooking/meetingRoom/update")
    @Headers({
            "Ocp-Apim-Subscription-Key:YOUR_SUBSCRIPTION_KEY",
            "Ocp-Apim-Trace:true"
    })
    Call<EditMeetingBookingOutput> postEditMeetingDetails(@Header("x-auth-token") String authToken, @Body EditMeetingBookingInput input, @Header("geoCode") String geoCode);

    /**
     * Takes neither a token nor a geoCode, so registration can be validated before the user is
     * signed in.
     */
    @POST("user/registration/enterprise/validateRegistration")
    @Headers({
            "Ocp-Apim-Subscription-Key:YOUR_SUBSCRIPTION_KEY",
            "Ocp-Apim-Trace:true"
    })
    Call<List<RegistrationResponse>> getRegistrationStatus(@Body Registration input);

    /**
     * Purpose codes for desk booking, returned as a list for the PurposeInput body.
     */
    @POST("enterprise/deskbooking/getPurposeListNew")
    @Headers({
            "Ocp-Apim-Subscription-Key:YOUR_SUBSCRIPTION_KEY",
            "Ocp-Apim-Trace:true"
    })
    Call<List<PurposeCode>> getPurposeCodeNew(@Header("x-auth-token") String authToken, @Body PurposeInput input,
                                              @Header("geoCode") String geoCode);

    /**
     * Posts a team booking built from TeamBookingInput and returns one TeamBookingResponse.
     */
    @POST("enterprise/deskbooking/teamBooking")
    @Headers({
            "Ocp-Apim-Subscription-Key:YOUR_SUBSCRIPTION_KEY",
            "Ocp-Apim-Trace:true"
    })
    Call<TeamBookingResponse> postTeamBookingData(@Header("x-auth-token") String authToken,
                                                  @Body TeamBookingInput input,
                                                  @Header("geoCode") String geoCode);

    /**
     * Cancels a facility booking identified by the shared TransportInput body. It sends no geoCode
     * header, like the other facility calls.
     */
    @POST("enterprise/deskbooking/wfo/facility/cancel")
    @Headers({
            "Ocp-Apim-Subscription-Key:YOUR_SUBSCRIPTION_KEY",
            "Ocp-Apim-Trace:true"
    })
    Call<APIStatusResponse> postCancelFacilityBooking(@Header("x-auth-token") String authToken, @Body TransportInput input);

    /**
     * Books a facility slot. The CancelQRResponse reply type is shared with getCancelQrResponse
     * and postbookmeetingroom.
     */
    @POST("enterprise/deskbooking/wfo/facility/booking")
    @Headers({
            "Ocp-Apim-Subscription-Key:YOUR_SUBSCRIPTION_KEY",
            "Ocp-Apim-Trace:true"
    })
    Call<CancelQRResponse> postFacilityBooking(@Header("x-auth-token") String authToken, @Body FacilityBookingInput input);

    /**
     * Available time slots for the TimeSlotsInput body. A chosen slot feeds the ImgInput of
     * saveIMGBooking.
     */
    @POST("enterprise/imgsupport/availableTimeSlots")
    @Headers({
            "Ocp-Apim-Subscription-Key:YOUR_SUBSCRIPTION_KEY",
            "Ocp-Apim-Trace:true"
    })
    Call<List<TimeSlots>> getTimeSlots(@Header("x-auth-token") String authToken,
                                       @Body TimeSlotsInput input,
                                       @Header("geoCode") String geoCode);

    /**
     * Saves the booking for a slot picked from getTimeSlots. The reply is the generic APIResponse.
     */
    @POST("enterprise/imgsupport/imgBooking")
    @Headers({
            "Ocp-Apim-Subscription-Key:YOUR_SUBSCRIPTION_KEY",
            "Ocp-Apim-Trace:true"
    })

    Call<APIResponse> saveIMGBooking(@Header("x-auth-token") String authToken,
                                     @Body ImgInput in,
                                     @Header("geoCode") String geoCode);

}
