// Back-end stand-in: information and service screens (helpline, live-chat token, Google Places, feedback reports,
// recreation facilities, chatbot, cough-survey status).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static server.BackendServer.array;
import static server.BackendServer.str;

/** Paths of HelplineActivity, LiveChatActivity, Nearby*, PublicReportingActivity, RecreationalFacility, ChatbotAct and AssessmentDetails. */
final class InfoHandlers {
    private final BackendServer s;

    private InfoHandlers(BackendServer s) {
        this.s = s;
    }

    static void register(BackendServer s) {
        InfoHandlers h = new InfoHandlers(s);
        s.on("POST", "feedback/helpline", h::helpline);
        s.on("POST", "user/login/generateJWTToken", h::chatToken);
        s.on("GET", "nearbysearch/json", h::nearby);
        s.on("GET", "details/json", h::placeDetails);
        s.on("GET", "reporting/complaint", h::complaintCategories);
        s.on("POST", "reporting/publicReports", h::publicReport);
        s.on("POST", "enterprise/deskbooking/wfo/facilities", h::facilities);
        s.on("POST", "enterprise/deskbooking/wfo/facility/slots", h::facilitySlots);
        s.on("POST", "enterprise/deskbooking/wfo/facility/booking", h::facilityBooking);
        s.on("POST", "enterprise/deskbooking/wfo/facility/encryptId", h::facilityEncryptId);
        s.on("POST", "chatbot/query", h::chatbot);
        s.on("POST", "selfscreening/swaasaStatus", h::swaasaStatus);
    }

    private static boolean flag(JsonObject o, String key) {
        return o.has(key) && o.get(key).getAsBoolean();
    }

    /** The geography of the request: the geoCode header, else the user's own. */
    private String geo(BackendServer.Req r, JsonObject user) {
        JsonObject t = s.tenant(r.header("geoCode"));
        return t != null ? str(t, "code") : str(user, "geo");
    }

    // ---- helpline ------------------------------------------------------------------------------------------

    /** HelplineOption{_is_elderly_care, _geo_loc}: the geography's helplines; elderly-care lines only when asked for ("true"). */
    private void helpline(BackendServer.Req r) {
        JsonObject me = s.authUser(r);
        if (me == null) return;
        JsonObject t = s.tenant(r.field("_geo_loc"));
        String geo = t != null ? str(t, "code") : geo(r, me);
        boolean elderly = "true".equalsIgnoreCase(s.dec(r.field("_is_elderly_care")));
        JsonArray out = new JsonArray();
        for (JsonElement e : array(s.data, "helplines")) {
            JsonObject h = e.getAsJsonObject(), o = new JsonObject();
            if (!str(h, "geo").equalsIgnoreCase(geo) || (flag(h, "elderly_care") && !elderly)) continue;
            s.putEnc(o, "_number_details", str(h, "name"));
            s.putEnc(o, "_contact_type", str(h, "contact_type"));
            s.putEnc(o, "_country_code", str(h, "country_code"));
            s.putEnc(o, "_phone", str(h, "phone"));
            out.add(o);
        }
        r.send(200, out);
    }

    // ---- live chat ------------------------------------------------------------------------------------------

    /** PhoneNumber{phone, phone_code}: a signed token (HS256 JWT) naming the registered user, for the chat channel. */
    private void chatToken(BackendServer.Req r) throws Exception {
        JsonObject u = s.findUser(r.field("phone")), o = new JsonObject();
        if (u == null) {
            o.addProperty("message_code", "0");
            o.addProperty("Message", "Mobile number is not registered");
            r.send(404, o);
            return;
        }
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        JsonObject claims = new JsonObject();
        claims.addProperty("sub", str(u, "record_id"));
        claims.addProperty("name", str(u, "name"));
        claims.addProperty("phone", str(u, "phone"));
        claims.addProperty("iat", System.currentTimeMillis() / 1000);
        String unsigned = b64.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(BackendServer.GSON.toJson(claims).getBytes(StandardCharsets.UTF_8));
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(str(s.data.getAsJsonObject("liveChat"), "jwt_secret").getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        o.addProperty("message_code", "1");
        o.addProperty("Message", unsigned + "." + b64.encodeToString(mac.doFinal(unsigned.getBytes(StandardCharsets.UTF_8))));
        r.send(200, o);
    }

    // ---- Google Places --------------------------------------------------------------------------------------

    private static Map<String, String> query(BackendServer.Req r) {
        Map<String, String> m = new HashMap<>();
        String q = r.ex.getRequestURI().getRawQuery();
        if (q != null) for (String kv : q.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) m.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    /** Metres between two points (haversine). */
    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double p = Math.toRadians(lat2 - lat1) / 2, l = Math.toRadians(lng2 - lng1) / 2;
        double a = Math.sin(p) * Math.sin(p) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(l) * Math.sin(l);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    /** Status REQUEST_DENIED without a key, as Places answers. */
    private boolean keyed(BackendServer.Req r, Map<String, String> q) {
        // Any non-blank key passes in this stub, whereas Places checks the key and answers
        // REQUEST_DENIED for an invalid one, so a wrong key that works here fails against Google.
        if (q.get("key") != null && !q.get("key").isBlank()) return true;
        JsonObject o = new JsonObject();
        o.add("results", new JsonArray());
        o.addProperty("status", "REQUEST_DENIED");
        o.addProperty("error_message", "The provided API key is invalid.");
        r.send(200, o);
        return false;
    }

    /** location=lat,lng&radius=metres&type=t: the seeded places of that type within the radius, nearest first. */
    private void nearby(BackendServer.Req r) {
        Map<String, String> q = query(r);
        if (!keyed(r, q)) return;
        String[] at = q.getOrDefault("location", "").split(",");
        JsonObject o = new JsonObject();
        if (at.length != 2) {
            o.add("results", new JsonArray());
            o.addProperty("status", "INVALID_REQUEST");
            r.send(200, o);
            return;
        }
        double lat = Double.parseDouble(at[0]), lng = Double.parseDouble(at[1]);
        double radius = Double.parseDouble(q.getOrDefault("radius", "50000"));
        String type = q.get("type");
        java.util.List<JsonObject> hits = new java.util.ArrayList<>();
        for (JsonElement e : array(s.data, "places")) {
            JsonObject p = e.getAsJsonObject();
            if (type != null && !type.equalsIgnoreCase(str(p, "type"))) continue;
            double d = metres(lat, lng, p.get("lat").getAsDouble(), p.get("lng").getAsDouble());
            if (d > radius) continue;
            JsonObject res = new JsonObject(), geometry = new JsonObject(), loc = new JsonObject(), hours = new JsonObject();
            loc.addProperty("lat", p.get("lat").getAsDouble());
            loc.addProperty("lng", p.get("lng").getAsDouble());
            geometry.add("location", loc);
            res.add("geometry", geometry);
            res.addProperty("name", str(p, "name"));
            res.addProperty("vicinity", str(p, "vicinity"));
            res.addProperty("place_id", str(p, "place_id"));
            hours.addProperty("open_now", flag(p, "open_now"));
            res.add("opening_hours", hours);
            res.addProperty("_d", d);
            hits.add(res);
        }
        // Hits are sorted nearest first here, whereas Places ranks Nearby Search results by
        // prominence unless rankby=distance is given; this stub never reads rankby.
        hits.sort((a, b) -> Double.compare(a.get("_d").getAsDouble(), b.get("_d").getAsDouble()));
        JsonArray results = new JsonArray();
        for (JsonObject h : hits) {
            h.remove("_d");
            results.add(h);
        }
        // Every hit goes out in one response, whereas Places returns at most 20 results per page
        // with a next_page_token, so paging code never runs against this stub.
        o.add("results", results);
        o.addProperty("status", results.isEmpty() ? "ZERO_RESULTS" : "OK");
        r.send(200, o);
    }

    /** place_id=..&fields=a,b: those fields of the seeded place. */
    private void placeDetails(BackendServer.Req r) {
        Map<String, String> q = query(r);
        if (!keyed(r, q)) return;
        JsonObject o = new JsonObject();
        for (JsonElement e : array(s.data, "places")) {
            JsonObject p = e.getAsJsonObject();
            if (!str(p, "place_id").equals(q.get("place_id"))) continue;
            JsonObject res = new JsonObject();
            // Without a fields parameter this stub answers only three fields, whereas Places
            // Details without fields returns all of the place's data.
            for (String f : q.getOrDefault("fields", "name,formatted_address,formatted_phone_number").split(",")) {
                String v = str(p, f.equals("formatted_phone_number") ? "phone" : f.equals("formatted_address") ? "address" : f);
                if (v != null) res.addProperty(f, v);
            }
            o.add("result", res);
            o.addProperty("status", "OK");
            r.send(200, o);
            return;
        }
        o.addProperty("status", "NOT_FOUND");
        r.send(200, o);
    }

    // ---- feedback tool --------------------------------------------------------------------------------------

    private void complaintCategories(BackendServer.Req r) {
        if (s.authUser(r) == null) return;
        JsonArray out = new JsonArray();
        for (JsonElement e : array(s.data, "complaintCategories")) {
            JsonObject c = e.getAsJsonObject(), o = new JsonObject();
            s.putEnc(o, "complaint_id", str(c, "id"));
            s.putEnc(o, "complaint_name", str(c, "name"));
            out.add(o);
        }
        r.send(200, out);
    }

    /** PublicReportingRequest{_AdId, _complaint_id, _your_comments, _photo (Base64 JPEG), _location}: kept with its photo. */
    private void publicReport(BackendServer.Req r) {
        JsonObject me = s.authUser(r);
        if (me == null) return;
        String category = s.dec(r.field("_complaint_id")), comments = s.dec(r.field("_your_comments"));
        boolean known = false;
        for (JsonElement e : array(s.data, "complaintCategories")) known |= str(e.getAsJsonObject(), "id").equals(category);
        JsonObject o = new JsonObject();
        if (!known || comments == null || comments.isBlank()) {
            s.putEnc(o, "message_code", "0");
            s.putEnc(o, "Message", known ? "Please add your comments" : "Unknown category");
            r.send(400, o);
            return;
        }
        JsonArray reports = array(s.data, "publicReports");
        JsonObject report = new JsonObject();
        report.addProperty("id", String.valueOf(reports.size() + 1));
        report.addProperty("user", str(me, "record_id"));
        report.addProperty("category", category);
        report.addProperty("comments", comments);
        String photo = s.dec(r.field("_photo"));
        report.addProperty("photo_bytes", photo == null || photo.isEmpty() ? 0 : Base64.getDecoder().decode(photo).length);
        report.addProperty("photo", photo);
        report.addProperty("location", s.dec(r.field("_location")));
        report.addProperty("at", BackendServer.now("yyyy-MM-dd HH:mm:ss"));
        reports.add(report);
        s.putEnc(o, "message_code", "1");
        s.putEnc(o, "Message", "Thank you. Your report #" + str(report, "id") + " has been submitted.");
        r.send(200, o);
    }

    // ---- recreation facilities ------------------------------------------------------------------------------

    private JsonObject facility(String code) {
        for (JsonElement e : array(s.data, "facilities")) if (str(e.getAsJsonObject(), "code").equals(code)) return e.getAsJsonObject();
        return null;
    }

    /** FacilitiesInput{_adid}: the facilities of the user's geography. */
    private void facilities(BackendServer.Req r) {
        JsonObject me = s.authUser(r);
        if (me == null) return;
        JsonObject u = s.findUser(r.field("_adid"));
        String geo = str(u != null ? u : me, "geo");
        JsonArray out = new JsonArray();
        for (JsonElement e : array(s.data, "facilities")) {
            JsonObject f = e.getAsJsonObject(), o = new JsonObject();
            if (geo != null && !geo.equalsIgnoreCase(str(f, "geo"))) continue;
            s.putEnc(o, "_facility_code", str(f, "code"));
            s.putEnc(o, "_facility_name", str(f, "name"));
            out.add(o);
        }
        r.send(200, out);
    }

    /** FacilitySlotsInput{_f_code}: today's slots that still have places. */
    private void facilitySlots(BackendServer.Req r) {
        if (s.authUser(r) == null) return;
        JsonObject f = facility(s.dec(r.field("_f_code")));
        JsonArray out = new JsonArray();
        if (f != null) for (JsonElement e : array(f, "slots")) {
            JsonObject slot = e.getAsJsonObject(), o = new JsonObject();
            if (slot.get("available").getAsInt() <= 0) continue;
            s.putEnc(o, "_slot_id", str(slot, "id"));
            s.putEnc(o, "available_slots", str(slot, "available"));
            s.putEnc(o, "faclity_code", str(f, "code"));
            out.add(o);
        }
        r.send(200, out);
    }

    private JsonObject todaysBooking(JsonObject user) {
        String today = BackendServer.now("yyyy-MM-dd");
        for (JsonElement e : array(s.data, "facilityBookings")) {
            JsonObject b = e.getAsJsonObject();
            if (str(b, "user").equals(str(user, "record_id")) && today.equals(str(b, "date"))) return b;
        }
        return null;
    }

    private static JsonObject status(BackendServer s, String code, String msg) {
        JsonObject o = new JsonObject();
        s.putEnc(o, "status_code", code);
        s.putEnc(o, "status_msg", msg);
        return o;
    }

    /** FacilityBookingInput{_ad_id, _f_code, _slot_id}: one booking a user a day; the slot's count goes down. */
    private void facilityBooking(BackendServer.Req r) {
        JsonObject me = s.authUser(r);
        if (me == null) return;
        JsonObject u = s.findUser(r.field("_ad_id"));
        if (u == null) u = me;
        JsonObject f = facility(s.dec(r.field("_f_code")));
        String slotId = s.dec(r.field("_slot_id"));
        JsonObject slot = null;
        if (f != null) for (JsonElement e : array(f, "slots")) if (str(e.getAsJsonObject(), "id").equals(slotId)) slot = e.getAsJsonObject();
        if (slot == null) {
            r.send(200, status(s, "0", "No such facility slot"));
        } else if (todaysBooking(u) != null) {
            r.send(200, status(s, "0", "You have already booked " + str(todaysBooking(u), "facility") + " today"));
        } else if (slot.get("available").getAsInt() <= 0) {
            r.send(200, status(s, "0", "This slot is full"));
        } else {
            slot.addProperty("available", slot.get("available").getAsInt() - 1);
            JsonArray bookings = array(s.data, "facilityBookings");
            JsonObject b = new JsonObject();
            b.addProperty("id", "FB" + (1000 + bookings.size() + 1));
            b.addProperty("user", str(u, "record_id"));
            b.addProperty("f_code", str(f, "code"));
            b.addProperty("facility", str(f, "name"));
            b.addProperty("slot", slotId);
            b.addProperty("date", BackendServer.now("yyyy-MM-dd"));
            bookings.add(b);
            r.send(200, status(s, "1", str(f, "name") + " booked for " + slotId));
        }
    }

    /** TransportInput{_emp_ad | _phone}: today's facility booking as an encrypted id (empty with _status_code "0" when none). */
    private void facilityEncryptId(BackendServer.Req r) {
        JsonObject me = s.authUser(r);
        if (me == null) return;
        JsonObject u = s.findUser(r.field("_emp_ad"));
        if (u == null) u = s.findUser(r.field("_phone"));
        JsonObject b = todaysBooking(u == null ? me : u), o = new JsonObject();
        s.putEnc(o, "_status_code", b == null ? "0" : "1");
        s.putEnc(o, "_encrypt_id", b == null ? "" : str(b, "id") + "|" + str(b, "f_code") + "|" + str(b, "slot"));
        s.putEnc(o, "_facility_name", b == null ? "" : str(b, "facility"));
        s.putEnc(o, "_msg", b == null ? "No facility booked today" : str(b, "facility") + " " + str(b, "slot"));
        r.send(200, o);
    }

    // ---- chatbot --------------------------------------------------------------------------------------------

    /** ChatbotQueryInput{_query}: the seeded topic that is asked exactly, else the one sharing most keywords with the query. */
    private void chatbot(BackendServer.Req r) {
        if (s.authUser(r) == null) return;
        String q = s.dec(r.field("_query"));
        q = q == null ? "" : q.toLowerCase(Locale.ROOT);
        JsonObject best = null;
        int bestHits = 0;
        for (JsonElement e : array(s.data.getAsJsonObject("chatbot"), "topics")) {
            JsonObject t = e.getAsJsonObject();
            if (q.trim().equalsIgnoreCase(str(t, "question"))) {
                best = t;
                break;
            }
            int hits = 0;
            for (JsonElement k : array(t, "keywords")) if (q.contains(k.getAsString().toLowerCase(Locale.ROOT))) hits++;
            if (hits > bestHits) {
                best = t;
                bestHits = hits;
            }
        }
        JsonObject o = new JsonObject();
        if (best == null) best = s.data.getAsJsonObject("chatbot").getAsJsonObject("fallback");
        s.putEnc(o, "_response", str(best, "answer"));
        JsonArray follow = new JsonArray();
        for (JsonElement e : array(best, "follow")) follow.add(s.enc(e.getAsString()));
        o.add("_questions", follow);
        r.send(200, o);
    }

    // ---- cough survey ---------------------------------------------------------------------------------------

    /** SwaasaStatusInput (all encrypted): the survey result is kept on the user; answers its assessment id. */
    private void swaasaStatus(BackendServer.Req r) {
        JsonObject me = s.authUser(r);
        if (me == null) return;
        JsonObject u = s.findUser(r.field("user_id"));
        if (u == null) u = me;
        String id = s.dec(r.field("assessmentId"));
        if (id == null || id.isBlank()) {
            r.error(400, "assessmentId missing");
            return;
        }
        JsonObject saved = new JsonObject(), details = r.json().has("report_details") ? r.json().getAsJsonObject("report_details") : new JsonObject();
        saved.addProperty("assessment_id", id);
        saved.addProperty("risk", s.dec(r.field("risk")));
        saved.addProperty("status", s.dec(r.field("status_message")));
        for (Map.Entry<String, JsonElement> d : details.entrySet()) saved.addProperty(d.getKey(), s.dec(d.getValue().getAsString()));
        saved.addProperty("at", BackendServer.now("yyyy-MM-dd HH:mm:ss"));
        array(u, "cough_assessments").add(saved);
        JsonObject o = new JsonObject();
        s.putEnc(o, "assessmentId", id);
        r.send(200, o);
    }
}
