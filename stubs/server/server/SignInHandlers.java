// Back-end stand-in: sign-in area (geographies, version, phone/MPIN and AD sign-in, profile, HR band lookup, terms, tokens).
package server;

import app.crypto.AesCbcCipher;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;
import java.util.UUID;

import static server.BackendServer.array;
import static server.BackendServer.get;
import static server.BackendServer.str;

/** Paths of WSICClient used by LoginActivity, MultiTenant, ADIDlogin, CreateMpin/VerifyMpin, Register, Guidelines/Terms and the session timer. */
final class SignInHandlers {
    private final BackendServer s;

    private SignInHandlers(BackendServer s) {
        this.s = s;
    }

    static void register(BackendServer s) {
        SignInHandlers h = new SignInHandlers(s);
        s.on("GET", "enterprise/geo/getGeoLocList", h::geoList);
        s.on("GET", "enterprise/app/version", h::version);
        s.on("POST", "user/login/login_user", h::loginUser);
        s.on("POST", "user/login/update_mpin", h::updateMpin);
        s.on("POST", "user/login/confirm_login", h::confirmLogin);
        s.on("POST", "user/registration/enterprise/validateRegistration", h::register);
        s.on("POST", "oauth2/v2.0/token", h::signInToken);
        s.on("GET", "user/getUserDetails", h::userDetails);
        s.on("POST", "user/funEmployeeDetails", h::employeeDetails);
        s.on("POST", "user/whitelistData", h::whitelist);
        s.on("GET", "user/extApiDetails", h::extApiDetails);
        s.on("POST", "hr-api/" + h.ext("band_endpoint"), h::hrBandDetails);
        s.on("POST", "vaccine-api/" + h.ext("vaccine_endpoint"), h::vaccinationDetails);
        s.on("POST", "user/insert/bandDetails", h::bandDetails);
        s.on("POST", "enterprise/geo/insertUpdateGeo", h::insertUpdateGeo);
        s.on("POST", "user/updateFirebaseKeyAd", h::firebaseKey);
        s.on("POST", "selfscreening/selfDeclaration", h::questions);
        s.on("POST", "selfscreening/healthScreeningRespUsingAd", h::screeningResponse);
        s.on("POST", "user/refreshUserXAuthToken", h::refreshToken);
        s.on("POST", "user/getLogoutStatus", h::logoutStatus);
    }

    private String ext(String key) {
        return str(s.data.getAsJsonObject("extApi"), key);
    }

    // ---- geographies and version ------------------------------------------------------------------------

    /** All tenants, or only the one whose code the geoCode header names (the app sends " " for all). */
    private void geoList(BackendServer.Req r) {
        JsonObject asked = s.tenant(r.header("geoCode"));
        JsonArray out = new JsonArray();
        for (JsonElement e : array(s.data, "tenants")) {
            JsonObject t = e.getAsJsonObject();
            if (asked != null && asked != t) continue;
            JsonObject o = new JsonObject();
            s.putEnc(o, "_country_code", str(t, "code"));
            s.putEnc(o, "_country_name", str(t, "name"));
            s.putEnc(o, "_vaccine_flag", get(t, "vaccine_flag", "0"));
            s.putEnc(o, "_transport_flag", get(t, "transport_flag", "0"));
            s.putEnc(o, "vistor_flag", get(t, "visitor_flag", "0"));
            s.putEnc(o, "_current_timestamp", BackendServer.now("yyyy-MM-dd HH:mm:ss.S"));
            s.putEnc(o, "_secret_key", str(t, "secret_key"));
            out.add(o);
        }
        r.send(200, out);
    }

    private void version(BackendServer.Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : array(s.data, "versions")) {
            JsonObject v = e.getAsJsonObject(), o = new JsonObject();
            for (String k : new String[]{"app", "app_version", "force_fully_install", "msg", "url", "updatedOn"}) s.putEnc(o, k, str(v, k));
            out.add(o);
        }
        r.send(200, out);
    }

    // ---- phone sign-in and MPIN ---------------------------------------------------------------------------

    private void loginUser(BackendServer.Req r) {
        JsonObject u = s.findUser(r.field("phone"));
        String code = s.dec(r.field("phone_code"));
        JsonObject o = new JsonObject();
        if (u == null || (code != null && str(u, "phone_code") != null && !code.trim().equals(str(u, "phone_code")))) {
            s.putEnc(o, "status", "FAILURE");
            s.putEnc(o, "message", "Mobile number is not registered");
            r.send(200, o);
            return;
        }
        s.putEnc(o, "status", "SUCCESS");
        for (String k : new String[]{"email", "name", "sex", "city", "state", "country"}) s.putEnc(o, k, str(u, k));
        s.putEnc(o, "mpin_flag", str(u, "mpin") == null ? "1" : "0");
        o.addProperty("x_auth_token", s.issueToken(u));
        r.send(200, o);
    }

    private static JsonObject apiResponse(BackendServer s, String code, String message) {
        JsonObject o = new JsonObject();
        s.putEnc(o, "message_code", code);
        s.putEnc(o, "Message", message);
        return o;
    }

    /** Mpin{mpin, phone, country_code, _emp_ad}: sets (or resets) the user's MPIN. */
    private void updateMpin(BackendServer.Req r) {
        JsonObject me = s.authUser(r);
        if (me == null) return;
        JsonObject u = s.findUser(r.field("phone"));
        if (u == null) u = s.findUser(r.field("_emp_ad"));
        if (u == null) u = me;
        String mpin = s.dec(r.field("mpin"));
        if (mpin == null || !mpin.matches("\\d{4}")) {
            r.send(200, apiResponse(s, "0", "MPIN must be 4 digits"));
            return;
        }
        u.addProperty("mpin", mpin);
        r.send(200, apiResponse(s, "1", "successful"));
    }

    /** ConfirmMpinInput{mpin, phone}: "successful" when the MPIN matches the stored one. */
    private void confirmLogin(BackendServer.Req r) {
        JsonObject me = s.authUser(r);
        if (me == null) return;
        JsonObject u = s.findUser(r.field("phone"));
        if (u == null) u = me;
        String mpin = s.dec(r.field("mpin")), stored = str(u, "mpin");
        if (stored == null) r.send(200, apiResponse(s, "0", "MPIN is not set, please use Forgot MPIN"));
        else if (!stored.equals(mpin)) r.send(200, apiResponse(s, "0", "Invalid MPIN"));
        else r.send(200, apiResponse(s, "1", "successful"));
    }

    /** Registration arrives plain and RegistrationResponse goes out plain. */
    private void register(BackendServer.Req r) {
        String phone = r.field("phone"), email = r.field("email"), code = get(r.json(), "country_code", "+91");
        JsonObject o = new JsonObject();
        if (phone == null || email == null || r.field("first_name") == null) {
            o.addProperty("status_flag", 0);
            o.addProperty("status_msg", "Please provide all details");
        } else if (s.findUser(phone) != null) {
            o.addProperty("status_flag", 0);
            o.addProperty("status_msg", "Mobile number is already registered");
        } else if (s.findUser(email) != null) {
            o.addProperty("status_flag", 0);
            o.addProperty("status_msg", "Email id is already registered");
        } else {
            String geo = "IND";
            for (JsonElement e : array(s.data, "tenants"))
                if (code.equals(str(e.getAsJsonObject(), "phone_code"))) geo = str(e.getAsJsonObject(), "code");
            JsonObject u = new JsonObject();
            int next = 1 + s.users().stream().mapToInt(x -> Integer.parseInt(get(x, "record_id", "0"))).max().orElse(500);
            u.addProperty("record_id", String.valueOf(next));
            u.addProperty("name", (r.field("first_name") + " " + get(r.json(), "last_name", "")).trim());
            for (String k : new String[]{"email", "phone", "sex", "dob", "street", "alt_phone"}) if (r.field(k) != null) u.addProperty(k, r.field(k));
            u.addProperty("phone_code", code);
            u.addProperty("zip", r.field("_app_code"));
            u.addProperty("geo", geo);
            u.addProperty("country", str(s.tenant(geo), "name"));
            u.addProperty("authorized", "1");
            u.addProperty("self_assessment", "0");
            array(s.data, "users").add(u);
            o.addProperty("status_flag", 1);
            o.addProperty("status_msg", "Registration successful");
        }
        JsonArray out = new JsonArray();
        out.add(o);
        r.send(200, out);
    }

    // ---- AD sign-in ---------------------------------------------------------------------------------------

    /** Plain sign-in stand-in: the form's code (or username) is the AD id; any value gets a bearer token for it. */
    private void signInToken(BackendServer.Req r) {
        Map<String, String> f = r.form();
        // This stub takes the form's code, or failing that its username, as the AD id itself and
        // issues a token pair for any non-blank value, ignoring client id, secret, redirect URI
        // and password. The Microsoft identity platform token endpoint instead exchanges only a
        // valid authorization code, or credentials checked against the directory, for a registered
        // client, and answers anything else with an error such as invalid_grant.
        String adId = f.getOrDefault("code", f.get("username"));
        if ("refresh_token".equals(f.get("grant_type"))) adId = s.bearerTokens.get(f.get("refresh_token"));
        JsonObject o = new JsonObject();
        if (adId == null || adId.isBlank()) {
            o.addProperty("error", "invalid_grant");
            o.addProperty("error_description", "No AD id given");
            r.send(400, o);
            return;
        }
        String token = "ms-" + UUID.randomUUID(), refresh = "msr-" + UUID.randomUUID();
        s.bearerTokens.put(token, adId.trim());
        s.bearerTokens.put(refresh, adId.trim());
        o.addProperty("token_type", "Bearer");
        o.addProperty("scope", "https://graph.microsoft.com/User.Read");
        o.addProperty("expires_in", 3599);
        o.addProperty("ext_expires_in", 3599);
        o.addProperty("access_token", token);
        o.addProperty("refresh_token", refresh);
        r.send(200, o);
    }

    /** Authorization: [Bearer ]token from the sign-in stand-in → the AD user, with a fresh x-auth-token. */
    private void userDetails(BackendServer.Req r) {
        String auth = r.header("Authorization");
        if (auth != null && auth.regionMatches(true, 0, "Bearer ", 0, 7)) auth = auth.substring(7).trim();
        String adId = auth == null ? null : s.bearerTokens.get(auth);
        if (adId == null) {
            r.error(401, "invalid sign-in token");
            return;
        }
        JsonObject u = s.findUser(adId), o = new JsonObject();
        if (u == null || str(u, "ad_id") == null) {
            s.putEnc(o, "status_code", "0");
            s.putEnc(o, "ad_id", adId);
            r.send(200, o);
            return;
        }
        s.putEnc(o, "status_code", "1");
        s.putEnc(o, "ad_id", str(u, "ad_id"));
        o.addProperty("x_auth_token", s.issueToken(u));
        s.putEnc(o, "name", str(u, "name"));
        s.putEnc(o, "employee_id", str(u, "employee_id"));
        s.putEnc(o, "email", str(u, "email"));
        s.putEnc(o, "phones", str(u, "phone"));
        s.putEnc(o, "country_isd_code", str(u, "phone_code"));
        for (String k : new String[]{"sex", "city", "state", "country"}) s.putEnc(o, k, str(u, k));
        r.send(200, o);
    }

    /** AllDetailsInput{employeeAdId | _ad_phone}: the user's flags; every value encrypted. */
    private void employeeDetails(BackendServer.Req r) {
        JsonObject me = s.authUser(r);
        if (me == null) return;
        JsonObject u = s.findUser(r.field("employeeAdId"));
        if (u == null) u = s.findUser(r.field("_ad_phone"));
        if (u == null) u = me;
        String authorized = get(u, "authorized", "0"), kind = s.dec(r.field("employeeName"));
        JsonObject o = new JsonObject();
        if (kind != null && !kind.equals("AD") && !kind.equals("PH")) {
            // The with-symptoms screen's own employee name (sign-in sends AD or PH): the user's symptoms hold,
            // "1" while held, "0" once lifted, with the server's message.
            s.putEnc(o, "ed_authorized_flag", get(u, "symptoms_hold", "1"));
            s.putEnc(o, "ed_authrorized_msg", str(u, "symptoms_msg"));
        } else {
            s.putEnc(o, "ed_authorized_flag", authorized);
            s.putEnc(o, "ed_authrorized_msg", get(u, "authorized_msg", "1".equals(authorized) ? "Successful"
                    : "You are not authorised to use this app. Please contact your HR team."));
        }
        s.putEnc(o, "self_assessment_flag", get(u, "self_assessment", "0"));
        s.putEnc(o, "desk_booked_flag", get(u, "desk_booked", "0"));
        s.putEnc(o, "transport_booking_flag", get(u, "transport_booking", "0"));
        s.putEnc(o, "_vaccinated_flag", get(u, "vaccinated", "0"));
        s.putEnc(o, "ed_employee_details_record_id", str(u, "record_id"));
        s.putEnc(o, "_whitelist_flag", get(u, "whitelist_flag", "-99"));
        s.putEnc(o, "ed_emp_mail_id", str(u, "email"));
        s.putEnc(o, "_out_firebasekey", str(u, "firebase_key"));
        s.putEnc(o, "_temp_flag", get(u, "temp_flag", "0"));
        s.putEnc(o, "_vaccine_buffer_days", get(u, "vaccine_buffer_days", "84"));
        s.putEnc(o, "_last_vaccine_date", str(u, "last_vaccine_date"));
        s.putEnc(o, "vip_flag", get(u, "vip", "0"));
        s.putEnc(o, "ed_emp_contact_country_code", str(u, "geo"));
        s.putEnc(o, "ed_emp_name", str(u, "name"));
        s.putEnc(o, "ed_emp_contact_number", str(u, "phone"));
        r.send(200, o);
    }

    /** CheckValidADIDorEmployeeIDInput{_emp_ad_id_email}: the whitelist record, user_id_ "-1" when not on the list. */
    private void whitelist(BackendServer.Req r) {
        if (s.authUser(r) == null) return;
        JsonObject u = s.findUser(r.field("_emp_ad_id_email")), o = new JsonObject();
        if (u == null) {
            s.putEnc(o, "_status_flag", "0");
            s.putEnc(o, "_status_msg", "Employee not found");
            s.putEnc(o, "user_id_", "-1");
        } else {
            boolean listed = u.has("whitelisted") && u.get("whitelisted").getAsBoolean();
            s.putEnc(o, "_status_flag", "1");
            s.putEnc(o, "_status_msg", listed ? "Employee is whitelisted" : "Employee is not whitelisted");
            s.putEnc(o, "user_id_", listed ? str(u, "record_id") : "-1");
            s.putEnc(o, "emp_ad_", str(u, "ad_id"));
            s.putEnc(o, "_band_details", get(u, "band_details", ""));
            s.putEnc(o, "_band_code", get(u, "band_details", ""));
            s.putEnc(o, "_band_id", get(u, "band_details", ""));
            s.putEnc(o, "_emp_type", str(u, "ad_id") != null ? "EMPLOYEE" : "CONTRACTOR");
            s.putEnc(o, "_isactive", "true");
            s.putEnc(o, "_quarantine_flag", get(u, "quarantine_flag", "0"));
            s.putEnc(o, "_user_latest_vaccine_dose", get(u, "vaccinated", "0"));
            s.putEnc(o, "_vaccine_exception_flag", get(u, "vaccine_exception_flag", "0"));
            s.putEnc(o, "_whitelist_flag", get(u, "whitelist_flag", "-99"));
            s.putEnc(o, "_whitelist_desc", listed ? "You are a part of WFOB whitelist" : "You are not a part of WFOB whitelist");
        }
        JsonArray out = new JsonArray();
        out.add(o);
        r.send(200, out);
    }

    /** Where and how to call the external HR (band) and vaccination APIs: both point back at this server. */
    private void extApiDetails(BackendServer.Req r) {
        if (s.authUser(r) == null) return;
        JsonObject o = new JsonObject();
        for (String api : new String[]{"BAND", "VACCINE"}) {
            String p = api.toLowerCase() + "_";
            s.putEnc(o, api + "_BASE_URL", s.url() + (api.equals("BAND") ? "hr-api/" : "vaccine-api/"));
            s.putEnc(o, api + "_ENDPOINT", ext(p + "endpoint"));
            s.putEnc(o, api + "_ACCESSTOKEN", ext(p + "access_token"));
            s.putEnc(o, api + "_INITVECTOR", ext(p + "init_vector"));
            s.putEnc(o, api + "_BASICAUTH", ext(p + "basic_auth"));
            s.putEnc(o, api + "_AUTH", ext(p + "auth"));
            s.putEnc(o, api + "_OCP_APIM_SUBSCRIPTION_KEY", ext(p + "subscription_key"));
        }
        r.send(200, o);
    }

    /** External HR API: body is AES-CBC of {"PERNR":" <employee id>"}; answer is AES-CBC of {"d":{band, manager}}. */
    private void hrBandDetails(BackendServer.Req r) {
        String plain = externalRequest(r, "band");
        if (plain == null) return;
        JsonElement pernr = JsonParser.parseString(plain).getAsJsonObject().get("PERNR");
        JsonObject u = pernr == null ? null : s.findUser(pernr.getAsString().trim());
        JsonObject hr = u != null && u.has("hr") ? u.getAsJsonObject("hr") : new JsonObject();
        JsonObject d = new JsonObject(), o = new JsonObject();
        d.addProperty("PERNR", pernr == null ? "" : pernr.getAsString().trim());
        d.addProperty("Employee_sub_group_text", get(hr, "band", ""));
        d.addProperty("Project_Supervisor_mail_ID", get(hr, "manager", ""));
        o.add("d", d);
        externalAnswer(r, "band", o);
    }

    /**
     * External vaccination API: body is AES-CBC of {"Pernr":" <id>"}; answer is AES-CBC of {"d":{"results":[...]}}, the
     * doses of data.json's vaccinationRecords (by employee id): none, the first dose, or the first and the second.
     */
    private void vaccinationDetails(BackendServer.Req r) {
        String plain = externalRequest(r, "vaccine");
        if (plain == null) return;
        JsonElement pernr = JsonParser.parseString(plain).getAsJsonObject().get("Pernr");
        JsonObject u = pernr == null ? null : s.findUser(pernr.getAsString().trim());
        JsonObject records = s.data.getAsJsonObject("vaccinationRecords");
        JsonObject v = u == null || records == null || !records.has(str(u, "employee_id")) ? new JsonObject()
                : records.getAsJsonObject(str(u, "employee_id"));
        JsonArray results = new JsonArray();
        if (v.has("first_date")) {
            JsonObject first = new JsonObject();
            first.addProperty("Ret_Msg", "First dose vaccine details exist");
            first.addProperty("First_Dose_Date", str(v, "first_date"));
            first.addProperty("First_Vaccine_Name", get(v, "first_name", ""));
            results.add(first);
            if (v.has("second_date")) {
                JsonObject second = new JsonObject();
                second.addProperty("Ret_Msg", "Success");
                second.addProperty("Second_Dose_Date", str(v, "second_date"));
                second.addProperty("Second_Vaccine_Name", get(v, "second_name", ""));
                results.add(second);
            }
        }
        JsonObject d = new JsonObject(), o = new JsonObject();
        d.add("results", results);
        o.add("d", d);
        externalAnswer(r, "vaccine", o);
    }

    /** The plain request of an external API ("band" or "vaccine"): its AccessToken checked, its body decrypted; null once refused. */
    private String externalRequest(BackendServer.Req r, String api) {
        String key = ext(api + "_access_token"), token = r.header("AccessToken");
        if (token != null && !token.equals(key)) {
            r.sendText(401, "unauthorised", "text/plain");
            return null;
        }
        String plain = r.body.isBlank() ? null : new AesCbcCipher().decrypt(r.body.replace("\"", ""), key, ext(api + "_init_vector"));
        if (plain == null) r.sendText(400, "bad request", "text/plain");
        return plain;
    }

    private void externalAnswer(BackendServer.Req r, String api, JsonObject o) {
        String text = BackendServer.GSON.toJson(o);
        r.sendText(200, new AesCbcCipher().encrypt(text, ext(api + "_access_token"), ext(api + "_init_vector")), "application/json");
    }

    /** BandDetailsInput{_user_id (record id), _band_details, _manager_details}: stored; whitelistData returns it next time. */
    private void bandDetails(BackendServer.Req r) {
        JsonObject me = s.authUser(r);
        if (me == null) return;
        JsonObject u = s.findUser(r.field("_user_id"));
        if (u == null) u = me;
        String band = s.dec(r.field("_band_details"));
        JsonObject o = new JsonObject();
        if (band == null || band.isBlank()) {
            s.putEnc(o, "_status_flag", "0");
            s.putEnc(o, "_status_msg", "Band details missing");
        } else {
            u.addProperty("band_details", band);
            u.addProperty("manager_details", s.dec(get(r.json(), "_manager_details", "")));
            s.putEnc(o, "_status_flag", "1");
            s.putEnc(o, "_status_msg", "Band details saved");
        }
        r.send(200, o);
    }

    /** AllDetailsInput{_ad_phone | employeeAdId, _geo_code}: moves the user to the given geography. */
    private void insertUpdateGeo(BackendServer.Req r) {
        JsonObject me = s.authUser(r);
        if (me == null) return;
        JsonObject u = s.findUser(r.field("_ad_phone"));
        if (u == null) u = s.findUser(r.field("employeeAdId"));
        if (u == null) u = me;
        JsonObject t = s.tenant(r.field("_geo_code") != null ? r.field("_geo_code") : r.header("geoCode"));
        JsonObject o = new JsonObject();
        if (t == null) {
            s.putEnc(o, "_status_code", "0");
            s.putEnc(o, "_status_msg", "Unknown geography");
        } else {
            u.addProperty("geo", str(t, "code"));
            u.addProperty("country", str(t, "name"));
            s.putEnc(o, "_status_code", "1");
            s.putEnc(o, "_status_msg", "Geography updated to " + str(t, "name"));
        }
        r.send(200, o);
    }

    /** FirebaseTokenUpdate{_emp_ad, _phone, _firebase_key, _country_code}: stored, returned as _out_firebasekey. */
    private void firebaseKey(BackendServer.Req r) {
        JsonObject me = s.authUser(r);
        if (me == null) return;
        JsonObject u = s.findUser(r.field("_emp_ad"));
        if (u == null) u = s.findUser(r.field("_phone"));
        if (u == null) u = me;
        u.addProperty("firebase_key", s.dec(r.field("_firebase_key")));
        JsonObject o = apiResponse(s, "1", "successful");
        s.putEnc(o, "_status_code", "1");
        s.putEnc(o, "_status_msg", "Firebase key updated");
        JsonArray out = new JsonArray();
        out.add(o);
        r.send(200, out);
    }

    // ---- terms, questions, screening responses -------------------------------------------------------------

    /** QuestionsInput{_question_id (encrypted), _user_id}: the question rows from data.json ("ID@GEO" before "ID"). */
    private void questions(BackendServer.Req r) {
        JsonObject me = s.authUser(r);
        if (me == null) return;
        String id = s.dec(r.field("_question_id"));
        String geo = s.dec(r.header("geoCode"));
        JsonObject all = s.data.getAsJsonObject("questions");
        JsonElement q = all == null || id == null ? null : all.has(id + "@" + geo) ? all.get(id + "@" + geo) : all.get(id);
        if (q == null) {
            r.error(404, "no question " + id);
            return;
        }
        JsonArray rows = q.isJsonArray() ? q.getAsJsonArray() : new JsonArray();
        if (q.isJsonObject()) rows.add(q);
        JsonArray out = new JsonArray();
        for (JsonElement e : rows) {
            JsonObject row = e.getAsJsonObject(), o = new JsonObject();
            s.putEnc(o, "question_id", get(row, "question_id", id));
            for (Map.Entry<String, JsonElement> m : row.entrySet())
                if (!m.getKey().equals("question_id")) s.putEnc(o, m.getKey(), m.getValue().getAsString());
            if (!row.has("_status_flag")) s.putEnc(o, "_status_flag", "1");
            out.add(o);
        }
        r.send(200, out);
    }

    /** SelfDeclarationSubmitNew{_ad_id, _source_id, _response_id, _status_flag}: stored; P0201 (terms agreed) sets self_assessment to "1". */
    private void screeningResponse(BackendServer.Req r) {
        JsonObject me = s.authUser(r);
        if (me == null) return;
        JsonObject u = s.findUser(r.field("_ad_id"));
        if (u == null) u = me;
        String response = s.dec(r.field("_response_id"));
        JsonObject saved = new JsonObject();
        saved.addProperty("source_id", s.dec(r.field("_source_id")));
        saved.addProperty("response_id", response);
        saved.addProperty("status_flag", s.dec(r.field("_status_flag")));
        saved.addProperty("at", BackendServer.now("yyyy-MM-dd HH:mm:ss"));
        array(u, "screening_responses").add(saved);
        if ("P0201".equalsIgnoreCase(response)) u.addProperty("self_assessment", "1");
        JsonObject o = new JsonObject();
        s.putEnc(o, "_status_code", "1");
        s.putEnc(o, "_status_msg", "Response recorded");
        r.send(200, o);
    }

    // ---- tokens and session -------------------------------------------------------------------------------

    /** A new x-auth-token for a known one (even a timed-out one); the old token stops working. */
    private void refreshToken(BackendServer.Req r) {
        String old = r.header("x-auth-token");
        BackendServer.Session sess = s.session(old, true);
        if (sess == null) {
            r.error(401, "invalid x-auth-token");
            return;
        }
        s.invalidate(old);
        JsonObject o = new JsonObject();
        o.addProperty("new_x_auth_token", s.issueToken(sess.user));
        r.send(200, o);
    }

    /** LogoutInput{_in_emp_ad}: "1" while the user is still signed in here (a live token exists), else "0"; a timed-out token still names its user. */
    private void logoutStatus(BackendServer.Req r) {
        BackendServer.Session me = s.session(r.header("x-auth-token"), true);
        if (me == null) {
            r.error(401, "invalid x-auth-token");
            return;
        }
        JsonObject u = s.findUser(r.field("_in_emp_ad"));
        r.send(200, DistancingHandlers.inOut(s, u == null ? me.user : u));
    }
}
