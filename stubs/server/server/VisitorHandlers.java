// Back-end stand-in: visitor management (bookings, history, QR codes, cancel, doses, limit) and transport booking.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static server.BackendServer.array;
import static server.BackendServer.get;
import static server.BackendServer.str;

/**
 * Paths of WSICClient used by VisitorManagement, VisitorManagement_NewBooking, VisitorManagement_QR and
 * TransportBooking (and MainActivity's transport card). Visitor bookings live in the top-level "visitorBookings"
 * (id, ad_id, booked_date, visit_date, from_time, to_time, company, state, city, campus, status "1" booked/"0"
 * cancelled, visitors [{booking_id, name, phone, dose}]; places are codes of "desk"'s tree); the doses in "visitor"; transport
 * bookings in "transportBookings" (ad_id, date yyyy-MM-dd, mode).
 */
final class VisitorHandlers {
    private final BackendServer s;

    private VisitorHandlers(BackendServer s) {
        this.s = s;
    }

    static void register(BackendServer s) {
        VisitorHandlers h = new VisitorHandlers(s);
        s.on("POST", "enterprise/visitor/booking", h::book);
        s.on("POST", "enterprise/visitor/booking/history", h::history);
        s.on("POST", "enterprise/visitor/booking/cancel", h::cancel);
        s.on("POST", "enterprise/visitor/bookingQR", h::qr);
        s.on("GET", "enterprise/visitor/allowedVaccineDoses", h::doses);
        s.on("POST", "enterprise/visitor/booking/limit", h::limit);
        s.on("POST", "enterprise/transport/insertTransportBookingAd", h::bookTransport);
        s.on("POST", "enterprise/transport/transportBookingStatusUsingAD", h::transportStatus);
        s.on("POST", "enterprise/transport/getEncryptId", h::encryptId);
        s.on("GET", "MytransportMobProd/View_Roster.svc/PopulateEmployeeInOutRosterDetails", h::roster);
    }

    private JsonObject visitor() {
        return s.data.getAsJsonObject("visitor");
    }

    /** The user a body names by {@code field} (an encrypted ADID or phone), else the token's user. */
    private JsonObject user(BackendServer.Req r, JsonObject me, String field) {
        JsonObject u = s.findUser(r.field(field));
        return u == null ? me : u;
    }

    private static String id(JsonObject u) {
        return get(u, "ad_id", str(u, "phone"));
    }

    private List<String> decList(BackendServer.Req r, String key) {
        List<String> out = new ArrayList<>();
        JsonElement e = r.json().get(key);
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) out.add(x.isJsonNull() ? null : s.dec(x.getAsString()));
        return out;
    }

    private JsonObject status(String code, String message) {
        JsonObject o = new JsonObject();
        s.putEnc(o, "status_code", code);
        s.putEnc(o, "status_msg", message);
        return o;
    }

    /** A place of desk's location tree (the app lists them through desk's getStateList/getCityList/getCampusList). */
    private JsonObject place(String level, String code) {
        for (JsonElement e : array(s.data.getAsJsonObject("desk"), level))
            if (code != null && code.equalsIgnoreCase(str(e.getAsJsonObject(), "code"))) return e.getAsJsonObject();
        return null;
    }

    // ---- visitor bookings -----------------------------------------------------------------------------------

    private List<JsonObject> bookingsOf(JsonObject u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : array(s.data, "visitorBookings")) {
            JsonObject b = e.getAsJsonObject();
            if (id(u).equalsIgnoreCase(str(b, "ad_id")) && "1".equals(str(b, "status"))) out.add(b);
        }
        return out;
    }

    /** Visitors booked for the given day, by everyone. */
    private int visitorsOn(String date) {
        int n = 0;
        for (JsonElement e : array(s.data, "visitorBookings")) {
            JsonObject b = e.getAsJsonObject();
            if (date.equals(str(b, "visit_date")) && "1".equals(str(b, "status"))) n += array(b, "visitors").size();
        }
        return n;
    }

    private int maxVisitors() {
        return Integer.parseInt(get(visitor(), "max_visitors_per_day", "10"));
    }

    /** VisitorBookingInput{_emp_ad_ph}: the user's bookings that are not cancelled. */
    private void history(BackendServer.Req r) {
        JsonObject me = s.authUser(r);
        if (me == null) return;
        JsonArray out = new JsonArray();
        for (JsonObject b : bookingsOf(user(r, me, "_emp_ad_ph"))) {
            JsonObject o = new JsonObject();
            s.putEnc(o, "time_stamp", str(b, "booked_at"));
            s.putEnc(o, "_active_flag", "1");
            s.putEnc(o, "_cancle_flag", "0");
            s.putEnc(o, "_booked_date", str(b, "booked_date"));
            s.putEnc(o, "_company_name", str(b, "company"));
            s.putEnc(o, "_visit_date", str(b, "visit_date"));
            s.putEnc(o, "_no_of_people", String.valueOf(array(b, "visitors").size()));
            JsonArray ids = new JsonArray();
            for (JsonElement v : array(b, "visitors")) ids.add(s.enc(str(v.getAsJsonObject(), "booking_id")));
            o.add("_booking_id", ids);
            out.add(o);
        }
        r.send(200, out);
    }

    /** The full VisitorBookingInput: checked field by field; stored with one booking id (and QR) per visitor. */
    private void book(BackendServer.Req r) {
        JsonObject me = s.authUser(r);
        if (me == null) return;
        JsonObject u = user(r, me, "_emp_ad_ph");
        String state = s.dec(r.field("_state_code")), city = s.dec(r.field("_city_code")), campus = s.dec(r.field("_campus_code"));
        String company = s.dec(r.field("_company_name")), date = s.dec(r.field("_visit_date"));
        String from = s.dec(r.field("_from_time")), to = s.dec(r.field("_to_time"));
        List<String> names = decList(r, "_visitor_name"), phones = decList(r, "_visitor_phone"), doses = decList(r, "_vaccine_doses");
        JsonObject c = place("campuses", campus), ci = place("cities", city);
        List<String> allowed = new ArrayList<>();
        for (JsonElement e : array(visitor(), "doses")) allowed.add(e.getAsString());
        String problem = null;
        LocalDate day = parseDate(date);
        if (c == null || ci == null || !city.equalsIgnoreCase(str(c, "parent")) || !str(ci, "parent").equalsIgnoreCase(state))
            problem = "Please select the state, city and campus";
        else if (company == null || company.isBlank()) problem = "Please enter the company name";
        else if (day == null || day.isBefore(LocalDate.now())) problem = "Please enter a visit date from today (yyyy-MM-dd)";
        else if (parseTime(from) == null || parseTime(to) == null || !parseTime(from).isBefore(parseTime(to)))
            problem = "Please enter the visit time (HH:mm), from before to";
        else if (names.isEmpty() || names.contains(null) || names.stream().anyMatch(String::isBlank)) problem = "Please enter the visitor names";
        else if (phones.size() != names.size() || phones.stream().anyMatch(p -> p == null || !p.matches("\\+?\\d{7,15}")))
            problem = "Please enter a valid phone number for every visitor";
        else if (doses.size() != names.size() || !allowed.containsAll(doses)) problem = "Please select the vaccine dose of every visitor";
        else if (visitorsOn(date) + names.size() > maxVisitors())
            problem = "Only " + Math.max(0, maxVisitors() - visitorsOn(date)) + " more visitors can be booked for " + date;
        if (problem != null) {
            r.send(200, status("0", problem));
            return;
        }
        JsonArray all = array(s.data, "visitorBookings");
        String bookingId = "VB" + (1001 + all.size());
        JsonObject b = new JsonObject();
        b.addProperty("id", bookingId);
        b.addProperty("ad_id", id(u));
        b.addProperty("booked_date", LocalDate.now().toString());
        b.addProperty("booked_at", BackendServer.now("yyyy-MM-dd HH:mm:ss"));
        b.addProperty("visit_date", date);
        b.addProperty("from_time", from);
        b.addProperty("to_time", to);
        b.addProperty("company", company.trim());
        b.addProperty("state", state);
        b.addProperty("city", city);
        b.addProperty("campus", campus);
        b.addProperty("status", "1");
        JsonArray visitors = new JsonArray();
        for (int i = 0; i < names.size(); i++) {
            JsonObject v = new JsonObject();
            v.addProperty("booking_id", bookingId + "-" + (i + 1));
            v.addProperty("name", names.get(i).trim());
            v.addProperty("phone", phones.get(i));
            v.addProperty("dose", doses.get(i));
            visitors.add(v);
        }
        b.add("visitors", visitors);
        all.add(b);
        r.send(200, status("1", "Visitor booking confirmed for " + date + " (" + names.size() + " visitors)"));
    }

    private static LocalDate parseDate(String d) {
        try {
            return d == null ? null : LocalDate.parse(d.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static LocalTime parseTime(String t) {
        try {
            return t == null ? null : LocalTime.parse(t.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The booking (of this user, not cancelled) holding any of the given visitor booking ids. */
    private List<JsonObject> holding(JsonObject u, List<String> ids) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : bookingsOf(u))
            for (JsonElement v : array(b, "visitors"))
                if (ids.contains(str(v.getAsJsonObject(), "booking_id")) && !out.contains(b)) out.add(b);
        return out;
    }

    /** VisitorBookingInput{_booking_id: [...]}: cancels the booking those ids belong to. */
    private void cancel(BackendServer.Req r) {
        JsonObject me = s.authUser(r);
        if (me == null) return;
        List<JsonObject> found = holding(me, decList(r, "_booking_id"));
        if (found.isEmpty()) {
            r.send(200, status("0", "No such visitor booking"));
            return;
        }
        for (JsonObject b : found) b.addProperty("status", "0");
        r.send(200, status("1", "Visitor booking cancelled"));
    }

    /** VisitorBookingInput{_booking_id: [...]}: one QR a visitor, its text naming the booking, visitor, day and campus. */
    private void qr(BackendServer.Req r) {
        JsonObject me = s.authUser(r);
        if (me == null) return;
        List<String> ids = decList(r, "_booking_id");
        JsonArray out = new JsonArray();
        for (JsonObject b : holding(me, ids)) {
            for (JsonElement e : array(b, "visitors")) {
                JsonObject v = e.getAsJsonObject(), o = new JsonObject();
                if (!ids.contains(str(v, "booking_id"))) continue;
                s.putEnc(o, "visitor_name", str(v, "name"));
                s.putEnc(o, "_qr", "VISITOR|" + str(v, "booking_id") + "|" + str(v, "name") + "|" + str(b, "visit_date") + " "
                        + str(b, "from_time") + "-" + str(b, "to_time") + "|" + str(b, "campus"));
                out.add(o);
            }
        }
        r.send(200, out);
    }

    /** The vaccine doses a visitor may come with. */
    private void doses(BackendServer.Req r) {
        if (s.authUser(r) == null) return;
        JsonArray out = new JsonArray();
        int i = 1;
        for (JsonElement e : array(visitor(), "doses")) {
            JsonObject o = new JsonObject();
            s.putEnc(o, "_id", String.valueOf(i++));
            s.putEnc(o, "_vaccine_dose", e.getAsString());
            out.add(o);
        }
        r.send(200, out);
    }

    /** SecondFutureDate{_date}: how many visitors can still be booked that day. */
    private void limit(BackendServer.Req r) {
        if (s.authUser(r) == null) return;
        String date = s.dec(r.field("_date"));
        JsonObject o = new JsonObject();
        s.putEnc(o, "_count", String.valueOf(Math.max(0, maxVisitors() - visitorsOn(date == null ? "" : date.trim()))));
        JsonArray out = new JsonArray();
        out.add(o);
        r.send(200, out);
    }

    // ---- transport -----------------------------------------------------------------------------------------

    private JsonObject transportOn(JsonObject u, String date) {
        for (JsonElement e : array(s.data, "transportBookings")) {
            JsonObject t = e.getAsJsonObject();
            if (id(u).equalsIgnoreCase(str(t, "ad_id")) && date.equals(str(t, "date"))) return t;
        }
        return null;
    }

    /** Employee{_emp_ad | _phone, _date, _transport_mode}: one mode a day; the answer names the mode booked. */
    private void bookTransport(BackendServer.Req r) {
        JsonObject me = s.authUser(r);
        if (me == null) return;
        JsonObject u = s.findUser(r.field("_emp_ad"));
        if (u == null) u = user(r, me, "_phone");
        String date = s.dec(r.field("_date")), mode = s.dec(r.field("_transport_mode"));
        JsonObject o = new JsonObject();
        date = date == null || date.isBlank() ? LocalDate.now().toString() : date.trim();
        if (transportOn(u, date) != null) {
            s.putEnc(o, "transport", "Already transportation mode booked");
        } else if (!"Self Transport".equals(mode) && !"Office Transport".equals(mode)) {
            s.putEnc(o, "transport", "Unknown transport mode");
        } else {
            JsonObject t = new JsonObject();
            t.addProperty("ad_id", id(u));
            t.addProperty("date", date);
            t.addProperty("mode", mode);
            array(s.data, "transportBookings").add(t);
            u.addProperty("transport_booking", "1");
            s.putEnc(o, "transport", mode);
        }
        r.send(200, o);
    }

    /** TransportInput{_emp_ad | _phone, _date}: the mode booked that day, or "Not Booked". */
    private void transportStatus(BackendServer.Req r) {
        JsonObject me = s.authUser(r);
        if (me == null) return;
        JsonObject u = s.findUser(r.field("_emp_ad"));
        if (u == null) u = user(r, me, "_phone");
        String date = s.dec(r.field("_date"));
        JsonObject t = transportOn(u, date == null ? LocalDate.now().toString() : date.trim()), o = new JsonObject();
        s.putEnc(o, "return_transport_status_new", t == null ? "Not Booked" : str(t, "mode"));
        s.putEnc(o, "_status", t == null ? "0" : "1");
        r.send(200, o);
    }

    /** TransportEncryptIDInput{_str: employee id}: the id the transport portal knows the employee by. */
    private void encryptId(BackendServer.Req r) {
        JsonObject me = s.authUser(r);
        if (me == null) return;
        JsonObject u = user(r, me, "_str"), o = new JsonObject();
        s.putEnc(o, "_encrypt_id", id(u));
        r.send(200, o);
    }

    /** The transport portal's roster (?EMPLOYEEID= the encrypt id): the employee's office transport days. */
    private void roster(BackendServer.Req r) {
        String q = r.ex.getRequestURI().getRawQuery(), emp = null;
        if (q != null) for (String kv : q.split("&"))
            if (kv.startsWith("EMPLOYEEID=")) emp = URLDecoder.decode(kv.substring(11), StandardCharsets.UTF_8);
        JsonObject u = s.findUser(emp);
        JsonArray rows = new JsonArray();
        for (JsonElement e : array(s.data, "transportBookings")) {
            JsonObject t = e.getAsJsonObject(), o = new JsonObject();
            if (u == null || !id(u).equalsIgnoreCase(str(t, "ad_id")) || !"Office Transport".equals(str(t, "mode"))) continue;
            LocalDate d = LocalDate.parse(str(t, "date"));
            o.addProperty("EMPLOYEEID", get(u, "employee_id", id(u)));
            o.addProperty("ROSTERDATE", DateTimeFormatter.ofPattern("MMM  d yyyy", Locale.US).format(d));
            o.addProperty("Day", d.getDayOfWeek().toString());
            o.addProperty("Year", String.valueOf(d.getYear()));
            o.addProperty("AttendenceStatus", "P");
            o.addProperty("AttendenceStatusDetails", "Regular day");
            rows.add(o);
        }
        JsonObject out = new JsonObject();
        out.add("PopulateEmployeeInOutRosterDetailsResult", rows);
        r.send(200, out);
    }
}
