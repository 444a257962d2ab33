// Back-end stand-in: desk booking area (durations, purposes, the location tree, shifts, time slots, desk, slot and
// team bookings, the floor seat map) and the temperature check.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static server.BackendServer.array;
import static server.BackendServer.get;
import static server.BackendServer.str;

/**
 * Paths of WSICClient used by DeskBooking, SvgDeskSelecAct and TemperatureCheck. The location tree, purposes,
 * durations and shifts are read from data.json "desk"; bookings go to the top-level "deskBookings" (one entry a
 * day: ad_id, date, desk, campus, tower, floor, wing, shift, status "1"/"0", id) and "desk".imgBookings.
 */
final class DeskHandlers {
    private final BackendServer s;

    private DeskHandlers(BackendServer s) {
        this.s = s;
    }

    static void register(BackendServer s) {
        DeskHandlers h = new DeskHandlers(s);
        s.on("POST", "enterprise/deskbooking/roasterDuration", h::durations);
        s.on("POST", "selfscreening/lastRostering", h::lastRoster);
        s.on("POST", "enterprise/deskbooking/getPurposeListNew", h::purposes);
        s.on("POST", "user/roasterFlag", h::rosterFlags);
        s.on("POST", "enterprise/deskbooking/getCountryList", r -> h.places(r, "countries", "_continent_code", "country_name", "con"));
        s.on("POST", "enterprise/deskbooking/getStateList", r -> h.places(r, "states", "_country_code", "_state_name", "_state_code"));
        s.on("POST", "enterprise/deskbooking/getCityList", r -> h.places(r, "cities", "_state_code", "_city_name", "_city_code"));
        s.on("POST", "enterprise/deskbooking/getCampusList", r -> h.places(r, "campuses", "_city_code", "_campus_name", "_campus_code"));
        s.on("POST", "enterprise/deskbooking/getTowerList", r -> h.places(r, "towers", "campus_code", "_tower_name", "_tower_code"));
        s.on("POST", "enterprise/deskbooking/getFloorList", r -> h.places(r, "floors", "tower_code", "_floor_name", "_floor_code"));
        s.on("POST", "enterprise/deskbooking/getWingList", r -> h.places(r, "wings", "floor_code", "_wing_name", "_wing_code"));
        s.on("POST", "enterprise/deskbooking/dropdown/shifts", h::shifts);
        s.on("POST", "enterprise/imgsupport/availableTimeSlots", h::timeSlots);
        s.on("POST", "enterprise/imgsupport/imgBooking", h::imgBooking);
        s.on("POST", "enterprise/deskbooking/saveDeskBookingDetailsWithADID", h::bookDesk);
        s.on("POST", "enterprise/deskbooking/teamBooking", h::teamBooking);
        s.on("POST", "enterprise/deskbooking/spaziofloormapid", h::floorMapId);
        s.on("GET", "enterprise/deskbooking/floorSvg", h::floorSvg);
        s.on("POST", "enterprise/deskbooking/getSeatData", h::seatData);
        s.on("POST", "enterprise/socialdistancing/getTemperature", h::temperatureRange);
        s.on("POST", "enterprise/socialdistancing/insertTemperature", h::temperature);
    }

    private JsonObject desk() {
        return s.data.getAsJsonObject("desk");
    }

    private static JsonArray list(JsonObject... rows) {
        JsonArray a = new JsonArray();
        for (JsonObject o : rows) a.add(o);
        return a;
    }

    /** The place of a level ("countries", ... "wings") with the given code, or null. */
    private JsonObject place(String level, String code) {
        for (JsonElement e : array(desk(), level)) {
            if (code != null && code.trim().equalsIgnoreCase(str(e.getAsJsonObject(), "code"))) return e.getAsJsonObject();
        }
        return null;
    }

    private String name(String level, String code) {
        JsonObject p = place(level, code);
        return p == null ? code : str(p, "name");
    }

    private String geo(BackendServer.Req r) {
        return s.dec(r.header("geoCode"));
    }

    /**
     * The places of one level under the parent code the body names (a country list is under the geography). The
     * state, city and campus paths are the same for the visitor, vaccination and meeting screens: they get this tree too.
     */
    private void places(BackendServer.Req r, String level, String parentField, String nameKey, String codeKey) {
        if (s.authUser(r) == null) return;
        String parent = s.dec(r.field(parentField));
        JsonArray out = new JsonArray();
        for (JsonElement e : array(desk(), level)) {
            JsonObject p = e.getAsJsonObject(), o = new JsonObject();
            if (parent == null || !parent.trim().equalsIgnoreCase(str(p, "parent"))) continue;
            s.putEnc(o, nameKey, str(p, "name"));
            s.putEnc(o, codeKey, str(p, "code"));
            switch (level) {
                case "states" -> s.putEnc(o, "_blacklist_flag", get(p, "blacklist_flag", "0"));
                case "cities" -> {
                    s.putEnc(o, "_vaccine_check", get(p, "vaccine_check", "0"));
                    s.putEnc(o, "_vaccine_dose", get(p, "vaccine_dose", "0"));
                    s.putEnc(o, "_buffer_time", get(p, "buffer_time", "2000"));
                }
                case "towers" -> s.putEnc(o, "_wfob", get(p, "wfob", "0"));
                default -> {
                }
            }
            out.add(o);
        }
        r.send(200, out);
    }

    /** RosterDurationInput{geo_code}: the durations a booking may span. */
    private void durations(BackendServer.Req r) {
        if (s.authUser(r) == null) return;
        JsonArray out = new JsonArray();
        for (JsonElement e : array(desk(), "durations")) {
            JsonObject d = e.getAsJsonObject(), o = new JsonObject();
            for (String k : new String[]{"duration", "uid", "applied_days", "code"}) s.putEnc(o, "_" + k, str(d, k));
            out.add(o);
        }
        r.send(200, out);
    }

    /** RoasterFlagInput{_country_code}: which location levels the country asks for ("1") or skips ("0"). */
    private void rosterFlags(BackendServer.Req r) {
        if (s.authUser(r) == null) return;
        JsonObject c = place("countries", s.dec(r.field("_country_code")));
        JsonArray out = new JsonArray();
        if (c != null) {
            JsonObject o = new JsonObject();
            for (String k : new String[]{"campus", "tower", "floor", "wing"}) s.putEnc(o, "_" + k + "_flag", get(c, k + "_flag", "1"));
            out.add(o);
        }
        r.send(200, out);
    }

    /** PurposeInput{date, adId}: the purposes of the caller's geography. */
    private void purposes(BackendServer.Req r) {
        if (s.authUser(r) == null) return;
        String geo = geo(r);
        JsonArray out = new JsonArray();
        for (JsonElement e : array(desk(), "purposes")) {
            JsonObject p = e.getAsJsonObject(), o = new JsonObject();
            if (geo != null && str(p, "geo") != null && !geo.equalsIgnoreCase(str(p, "geo"))) continue;
            for (String k : new String[]{"id", "purpose_of_visit", "applied_days", "buffer_days", "buffer_days_restricted", "is_team_booking",
                    "is_wfo_booking", "is_wfob_booking", "max_roster_days_allowed", "min_dose_req"}) s.putEnc(o, "_" + k, str(p, k));
            s.putEnc(o, "ticket_flag", str(p, "ticket_flag"));
            s.putEnc(o, "slot_flag", str(p, "slot_flag"));
            out.add(o);
        }
        r.send(200, out);
    }

    /** DeskBookingInput's user: AD id, else the phone for other logins. */
    private JsonObject bookingUser(BackendServer.Req r, JsonObject me, String adField, String phoneField) {
        JsonObject u = s.findUser(r.field(adField));
        if (u == null) u = s.findUser(r.field(phoneField));
        return u == null ? me : u;
    }

    private static String who(JsonObject u) {
        String ad = str(u, "ad_id");
        return ad != null ? ad : str(u, "phone");
    }

    private List<JsonObject> bookings() {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : array(s.data, "deskBookings")) l.add(e.getAsJsonObject());
        return l;
    }

    /** The days from..to (yyyy-MM-dd), both included. */
    private static List<String> days(String from, String to) {
        List<String> l = new ArrayList<>();
        LocalDate d = LocalDate.parse(from.trim()), end = LocalDate.parse((to == null || to.isBlank() ? from : to).trim());
        for (; !d.isAfter(end); d = d.plusDays(1)) l.add(d.toString());
        return l;
    }

    /** The user's live bookings on any of the days. */
    private JsonObject bookedOn(JsonObject u, List<String> days) {
        for (JsonObject b : bookings()) {
            if ("1".equals(str(b, "status")) && who(u).equalsIgnoreCase(str(b, "ad_id")) && days.contains(str(b, "date"))) return b;
        }
        return null;
    }

    /** True when the desk is free on all the days (not blocked, not booked by anyone). */
    private boolean free(JsonObject desk, String wing, List<String> days) {
        if (desk.has("blocked") && desk.get("blocked").getAsBoolean()) return false;
        for (JsonObject b : bookings()) {
            if ("1".equals(str(b, "status")) && wing.equalsIgnoreCase(str(b, "wing")) && str(desk, "no").equalsIgnoreCase(str(b, "desk"))
                    && days.contains(str(b, "date"))) return false;
        }
        return true;
    }

    /** The wing's free desks, the asked one (seat map) alone when given. */
    private List<JsonObject> freeDesks(JsonObject wing, String asked, List<String> days) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : array(wing, "desks")) {
            JsonObject d = e.getAsJsonObject();
            if ((asked == null || asked.isBlank() || asked.equalsIgnoreCase(str(d, "no"))) && free(d, str(wing, "code"), days)) l.add(d);
        }
        return l;
    }

    /** A booking a day for the user at the desk; returns the location text. */
    private String store(JsonObject u, JsonObject desk, JsonObject in, List<String> days) {
        JsonArray all = array(s.data, "deskBookings");
        String wing = s.dec(str(in, "_wing_code")), floor = s.dec(str(in, "_floor_code")), city = s.dec(str(in, "_city_code"));
        for (String day : days) {
            JsonObject b = new JsonObject();
            b.addProperty("id", "D" + (all.size() + 1));
            b.addProperty("ad_id", who(u));
            b.addProperty("user_id", str(u, "record_id"));
            b.addProperty("date", day);
            b.addProperty("desk", str(desk, "no"));
            b.addProperty("country", s.dec(str(in, "_country_code")));
            b.addProperty("state", s.dec(str(in, "_state_code")));
            b.addProperty("city", city);
            b.addProperty("campus", s.dec(str(in, "_campus_code")));
            b.addProperty("tower", s.dec(str(in, "_tower_code")));
            b.addProperty("floor", floor);
            b.addProperty("wing", wing);
            b.addProperty("shift", s.dec(str(in, "_timeslot_id")));
            b.addProperty("purpose", s.dec(str(in, "_purpose_code")));
            b.addProperty("city_name", name("cities", city));
            b.addProperty("floor_name", name("floors", floor));
            b.addProperty("wing_name", name("wings", wing));
            b.addProperty("status", "1");
            all.add(b);
        }
        return name("campuses", s.dec(str(in, "_campus_code"))) + ", " + name("towers", s.dec(str(in, "_tower_code"))) + ", "
                + name("floors", floor) + ", " + name("wings", wing);
    }

    /** LastRosterInput{_user_id}: the codes of the user's latest desk booking, status "0" when there is none. */
    private void lastRoster(BackendServer.Req r) {
        JsonObject me = s.authUser(r);
        if (me == null) return;
        JsonObject u = s.findUser(r.field("_user_id"));
        if (u == null) u = me;
        JsonObject last = null, o = new JsonObject();
        for (JsonObject b : bookings()) if (who(u).equalsIgnoreCase(str(b, "ad_id")) && "1".equals(str(b, "status"))) last = b;
        s.putEnc(o, "_status_code", last == null ? "0" : "1");
        s.putEnc(o, "_status_msg", last == null ? "No earlier booking" : "Last booking found");
        if (last != null) {
            for (String k : new String[]{"country", "state", "city", "campus", "tower", "floor", "wing", "purpose"}) s.putEnc(o, "_" + k + "_code", str(last, k));
            s.putEnc(o, "_time_slot", str(last, "shift"));
        }
        r.send(200, o);
    }

    /** ShiftsInput{_in_date, _in_wing_code, _geo_loc}: the shifts of the geography. */
    private void shifts(BackendServer.Req r) {
        if (s.authUser(r) == null) return;
        String geo = s.dec(r.field("_geo_loc"));
        JsonArray out = new JsonArray();
        for (JsonElement e : array(desk(), "shifts")) {
            JsonObject sh = e.getAsJsonObject(), o = new JsonObject();
            if (geo != null && str(sh, "geo") != null && !geo.equalsIgnoreCase(str(sh, "geo"))) continue;
            s.putEnc(o, "_out_id", str(sh, "id"));
            s.putEnc(o, "_out_time_slot", str(sh, "name"));
            out.add(o);
        }
        r.send(200, out);
    }

    private int slotTaken(String campus, String date, String slot) {
        int n = 0;
        for (JsonElement e : array(desk(), "imgBookings")) {
            JsonObject b = e.getAsJsonObject();
            if (campus.equalsIgnoreCase(str(b, "campus")) && date.equals(str(b, "date")) && slot.equals(str(b, "time_slot"))) n++;
        }
        return n;
    }

    /** TimeSlotsInput{_date, location codes}: the campus's slots with room left that day; a lone id "0" when all are full. */
    private void timeSlots(BackendServer.Req r) {
        if (s.authUser(r) == null) return;
        String campusCode = s.dec(r.field("_campus_code")), date = s.dec(r.field("_date"));
        JsonObject campus = place("campuses", campusCode);
        JsonArray out = new JsonArray();
        for (JsonElement e : campus == null ? new JsonArray() : array(campus, "time_slots")) {
            JsonObject t = e.getAsJsonObject(), o = new JsonObject();
            int left = Integer.parseInt(get(t, "capacity", "1")) - slotTaken(campusCode, date, str(t, "id"));
            if (left <= 0) continue;
            s.putEnc(o, "_time_slot", str(t, "name"));
            s.putEnc(o, "_time_slot_id", str(t, "id"));
            s.putEnc(o, "available_slots", String.valueOf(left));
            s.putEnc(o, "campus_code_", campusCode);
            out.add(o);
        }
        if (out.isEmpty() && campus != null) {
            JsonObject o = new JsonObject();
            s.putEnc(o, "_time_slot", "No slots available");
            s.putEnc(o, "_time_slot_id", "0");
            out.add(o);
        }
        r.send(200, out);
    }

    private JsonObject apiResponse(String code, String message, String location) {
        JsonObject o = new JsonObject();
        s.putEnc(o, "message_code", code);
        s.putEnc(o, "Message", message);
        s.putEnc(o, "_location", location);
        return o;
    }

    /** ImgInput: a campus visit (a time slot, or the day) for a purpose; one a user a day, slots have a capacity. */
    private void imgBooking(BackendServer.Req r) {
        JsonObject me = s.authUser(r);
        if (me == null) return;
        JsonObject u = bookingUser(r, me, "_emp_ad", "_emp_ad");
        String from = s.dec(r.field("_from_date")), to = s.dec(r.field("_to_date")), slot = s.dec(r.field("_time_slot"));
        String campus = s.dec(r.field("_campus_code"));
        String location = name("campuses", campus) + ", " + name("cities", s.dec(r.field("_city_code")));
        List<String> days = days(from, to);
        for (JsonElement e : array(desk(), "imgBookings")) {
            JsonObject b = e.getAsJsonObject();
            if (who(u).equalsIgnoreCase(str(b, "ad_id")) && days.contains(str(b, "date"))) {
                r.send(200, apiResponse("-2", "You already have a request on " + str(b, "date") + " at " + str(b, "location"), null));
                return;
            }
        }
        if (slot != null) {
            JsonObject c = place("campuses", campus);
            for (JsonElement e : c == null ? new JsonArray() : array(c, "time_slots")) {
                JsonObject t = e.getAsJsonObject();
                if (slot.equals(str(t, "id")) && slotTaken(campus, from, slot) >= Integer.parseInt(get(t, "capacity", "1"))) {
                    r.send(200, apiResponse("-1", "The chosen time slot is full", null));
                    return;
                }
            }
        }
        for (String day : days) {
            JsonObject b = new JsonObject();
            b.addProperty("ad_id", who(u));
            b.addProperty("date", day);
            b.addProperty("campus", campus);
            b.addProperty("purpose", s.dec(r.field("_purpose_id")));
            if (slot != null) b.addProperty("time_slot", slot);
            String ticket = s.dec(r.field("_ticket_no"));
            if (ticket != null) b.addProperty("ticket_no", ticket);
            b.addProperty("location", location);
            array(desk(), "imgBookings").add(b);
        }
        r.send(200, apiResponse("1", "Your request is booked for " + (from.equals(to) ? from : from + " to " + to), location));
    }

    private JsonObject deskAnswer(String code, String message) {
        JsonObject o = new JsonObject();
        s.putEnc(o, "desk_booking_status_code", code);
        s.putEnc(o, "desk_booking_status", message);
        return o;
    }

    /** DeskBookingInput: a free desk in the wing (or the seat-map desk) for each day; "-1" when none is free, "0" when already booked. */
    private void bookDesk(BackendServer.Req r) {
        JsonObject me = s.authUser(r);
        if (me == null) return;
        JsonObject u = bookingUser(r, me, "_AdId", "_phone");
        JsonObject in = r.json();
        String from = s.dec(r.field("_from_date")), to = s.dec(r.field("_to_date"));
        List<String> days = days(from, to);
        JsonObject held = bookedOn(u, days);
        if (held != null) {
            r.send(200, deskAnswer("0", "You already have desk " + str(held, "desk") + " booked on " + str(held, "date")));
            return;
        }
        JsonObject wing = place("wings", s.dec(r.field("_wing_code")));
        List<JsonObject> free = wing == null ? List.of() : freeDesks(wing, s.dec(r.field("_desk_no")), days);
        if (free.isEmpty()) {
            r.send(200, deskAnswer("-1", "No desk is free in the selected wing for these dates"));
            return;
        }
        String location = store(u, free.get(0), in, days);
        JsonObject o = deskAnswer("1", "Desk " + str(free.get(0), "no") + " is booked for you");
        s.putEnc(o, "booked_desk_number", str(free.get(0), "no"));
        s.putEnc(o, "booked_location", location);
        s.putEnc(o, "from_date", from);
        s.putEnc(o, "to_date", to);
        r.send(200, o);
    }

    /** TeamBookingInput: a desk each for the booking user and every member id, all or none. */
    private void teamBooking(BackendServer.Req r) {
        JsonObject me = s.authUser(r);
        if (me == null) return;
        JsonObject in = r.json();
        JsonObject booker = s.findUser(r.field("_booking_user_id"));
        List<JsonObject> team = new ArrayList<>();
        team.add(booker == null ? me : booker);
        for (JsonElement e : in.has("_emp_user_id") ? in.getAsJsonArray("_emp_user_id") : new JsonArray()) {
            JsonObject m = s.findUser(e.getAsString());
            if (m != null && !team.contains(m)) team.add(m);
        }
        String from = s.dec(r.field("_from_date")), to = s.dec(r.field("_to_date"));
        List<String> days = days(from, to);
        JsonObject o = new JsonObject();
        for (JsonObject m : team) {
            JsonObject held = bookedOn(m, days);
            if (held != null) {
                s.putEnc(o, "_error_code", "0");
                s.putEnc(o, "_error_msg", str(m, "name") + " already has desk " + str(held, "desk") + " on " + str(held, "date"));
                r.send(200, o);
                return;
            }
        }
        JsonObject wing = place("wings", s.dec(r.field("_wing_code")));
        List<JsonObject> free = wing == null ? List.of() : freeDesks(wing, null, days);
        if (free.size() < team.size()) {
            s.putEnc(o, "_error_code", "-1");
            s.putEnc(o, "_error_msg", "Only " + free.size() + " desks are free in the selected wing for a team of " + team.size());
            r.send(200, o);
            return;
        }
        String location = null;
        StringBuilder desks = new StringBuilder();
        for (int i = 0; i < team.size(); i++) {
            location = store(team.get(i), free.get(i), in, days);
            desks.append(i == 0 ? "" : ", ").append(str(team.get(i), "name")).append(": ").append(str(free.get(i), "no"));
        }
        s.putEnc(o, "_error_code", "1");
        s.putEnc(o, "_error_msg", "Desks booked for your team (" + desks + ")");
        s.putEnc(o, "_fdate", from.equals(to) ? from : from + " - " + to);
        s.putEnc(o, "_location", location);
        JsonObject p = null;
        for (JsonElement e : array(desk(), "purposes")) if (str(e.getAsJsonObject(), "id").equals(s.dec(r.field("_purpose_code")))) p = e.getAsJsonObject();
        s.putEnc(o, "_pov", p == null ? null : str(p, "purpose_of_visit"));
        r.send(200, o);
    }

    /** GetFloorMapIDInput{_floor_code, _wing_code}: the floor's seat-map id. */
    private void floorMapId(BackendServer.Req r) {
        if (s.authUser(r) == null) return;
        JsonObject f = place("floors", s.dec(r.field("_floor_code"))), o = new JsonObject();
        s.putEnc(o, "_floor_map_id", f == null ? null : str(f, "map_id"));
        r.send(200, o);
    }

    private List<JsonObject> mapWings(String mapId) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement f : array(desk(), "floors")) {
            if (mapId == null || !mapId.equals(str(f.getAsJsonObject(), "map_id"))) continue;
            for (JsonElement w : array(desk(), "wings"))
                if (str(f.getAsJsonObject(), "code").equals(str(w.getAsJsonObject(), "parent"))) l.add(w.getAsJsonObject());
        }
        return l;
    }

    /** ?floor_map_id=: the floor plan as SVG, a rectangle (id "Seat" + desk no, as svg_home.html reads it) per desk of its wings. */
    private void floorSvg(BackendServer.Req r) {
        String q = r.ex.getRequestURI().getQuery(), mapId = null;
        for (String kv : q == null ? new String[0] : q.split("&")) if (kv.startsWith("floor_map_id=")) mapId = kv.substring(13);
        StringBuilder svg = new StringBuilder();
        int y = 10;
        for (JsonObject w : mapWings(mapId)) {
            svg.append("<text x=\"10\" y=\"").append(y + 12).append("\">").append(str(w, "name")).append("</text>");
            int x = 90;
            for (JsonElement d : array(w, "desks")) {
                svg.append("<rect class=\"seat\" id=\"Seat").append(str(d.getAsJsonObject(), "no")).append("\" x=\"").append(x).append("\" y=\"")
                        .append(y).append("\" width=\"60\" height=\"30\"/>");
                x += 70;
            }
            y += 45;
        }
        if (svg.length() == 0) {
            r.sendText(404, "no floor map " + mapId, "text/plain");
            return;
        }
        r.sendText(200, "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"400\" height=\"" + (y + 10) + "\">" + svg + "</svg>", "image/svg+xml");
    }

    /** GetSeatDataInput{_from_date, _to_date, _timeslot_id, floor_map_id}: the desks of that map booked on those days. */
    private void seatData(BackendServer.Req r) {
        if (s.authUser(r) == null) return;
        List<String> days = days(s.dec(r.field("_from_date")), s.dec(r.field("_to_date")));
        List<String> wings = new ArrayList<>();
        for (JsonObject w : mapWings(s.dec(r.field("floor_map_id")))) wings.add(str(w, "code"));
        JsonArray out = new JsonArray();
        for (JsonObject b : bookings()) {
            if (!"1".equals(str(b, "status")) || !wings.contains(str(b, "wing")) || !days.contains(str(b, "date"))) continue;
            JsonObject o = new JsonObject(), u = s.findUser(str(b, "ad_id"));
            s.putEnc(o, "_deskid", str(b, "desk"));
            s.putEnc(o, "_desk_no", str(b, "desk"));
            s.putEnc(o, "_booked_by", u == null ? str(b, "ad_id") : str(u, "name"));
            s.putEnc(o, "from_date_", str(b, "date"));
            s.putEnc(o, "to_date_", str(b, "date"));
            s.putEnc(o, "_odc_name", name("wings", str(b, "wing")));
            s.putEnc(o, "_timeslot", str(b, "shift"));
            s.putEnc(o, "_user_id", str(b, "user_id"));
            out.add(o);
        }
        r.send(200, out);
    }

    private JsonObject temperatureSetting(BackendServer.Req r) {
        JsonObject all = desk().getAsJsonObject("temperature");
        String geo = geo(r);
        return all == null || geo == null ? null : all.getAsJsonObject(geo.trim());
    }

    /** AllDetailsInput{_geo_code}: the allowed body temperature range of the geography. */
    private void temperatureRange(BackendServer.Req r) {
        if (s.authUser(r) == null) return;
        JsonObject t = temperatureSetting(r);
        JsonArray out = new JsonArray();
        if (t != null) {
            JsonObject o = new JsonObject();
            s.putEnc(o, "_status_code", "1");
            s.putEnc(o, "_status_msg", str(t, "min") + " and " + str(t, "max") + " " + get(t, "unit", "°C"));
            out.add(o);
        }
        r.send(200, out);
    }

    /** TempDataInput{_user_id, _temp}: stored; "1" inside the range, "0" with the reason outside it. */
    private void temperature(BackendServer.Req r) {
        JsonObject me = s.authUser(r);
        if (me == null) return;
        JsonObject u = s.findUser(r.field("_user_id"));
        if (u == null) u = me;
        JsonObject t = temperatureSetting(r), o = new JsonObject();
        double value;
        try {
            value = Double.parseDouble(s.dec(r.field("_temp")).trim());
        } catch (RuntimeException e) {
            s.putEnc(o, "_status_code", "0");
            s.putEnc(o, "_status_msg", "Please enter your body temperature as a number");
            r.send(200, o);
            return;
        }
        boolean ok = t != null && value >= Double.parseDouble(str(t, "min")) && value <= Double.parseDouble(str(t, "max"));
        u.addProperty("temp_flag", ok ? "1" : "0");
        JsonObject reading = new JsonObject();
        reading.addProperty("value", value);
        reading.addProperty("at", BackendServer.now("yyyy-MM-dd HH:mm:ss"));
        array(u, "temperatures").add(reading);
        s.putEnc(o, "_status_code", ok ? "1" : "0");
        s.putEnc(o, "_status_msg", ok ? "Temperature recorded, you may go on"
                : "Your body temperature " + value + " is outside the allowed range. Please stay at home and consult a doctor.");
        r.send(200, o);
    }
}
