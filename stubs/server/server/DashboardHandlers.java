// Back-end stand-in: dashboard area (desk status card, entry QR, cancel of today's desk, vaccination details,
// vaccine exceptions, notifications, facility cancel).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static server.BackendServer.array;
import static server.BackendServer.str;

/**
 * Paths of WSICClient used by MainActivity and the notification list. Desk bookings are the shared top-level
 * "deskBookings" (the desk area writes them) and the seeded "dashboardBookings", dated relative to today
 * ("in_days") with an optional QR end ("qr_hours", hours from now). "notifications" holds the notices;
 * "facilityBookings" are the recreation area's.
 */
final class DashboardHandlers {
    private static final DateTimeFormatter QR_TIME = DateTimeFormatter.ofPattern("dd-MMM-yy HH:mm", Locale.ENGLISH);
    private final BackendServer s;

    private DashboardHandlers(BackendServer s) {
        this.s = s;
    }

    static void register(BackendServer s) {
        DashboardHandlers h = new DashboardHandlers(s);
        int n = 0;
        for (JsonElement e : array(s.data, "dashboardBookings")) {
            JsonObject b = e.getAsJsonObject();
            JsonObject u = s.findUser(str(b, "ad_id"));
            b.addProperty("date", h.today(u).plusDays(b.get("in_days").getAsLong()).toString());
            if (b.has("qr_hours")) b.addProperty("qr_valid_till", h.now(u).plusHours(b.get("qr_hours").getAsLong()).toString());
            b.addProperty("id", "S" + ++n);
        }
        s.on("POST", "enterprise/deskbooking/getDeskBookingStatusWithAdId", h::deskStatus);
        s.on("POST", "enterprise/qrcode/displayQRCodeAD", h::qrCode);
        s.on("POST", "selfscreening/clearRostering", h::cancelDesk);
        s.on("POST", "enterprise/vaccination/insertDetails", h::insertVaccination);
        s.on("POST", "enterprise/back2office/vaccineExceptions", h::vaccineExceptions);
        s.on("POST", "notification/notificationList", h::notifications);
        s.on("POST", "enterprise/deskbooking/wfo/facility/cancel", h::cancelFacility);
    }

    /** The user's local time: the geography's zone (Manila for PHP, else India). */
    private LocalDateTime now(JsonObject u) {
        return LocalDateTime.now(ZoneId.of("PHP".equals(str(u, "geo")) ? "Asia/Manila" : "Asia/Kolkata"));
    }

    private LocalDate today(JsonObject u) {
        return now(u).toLocalDate();
    }

    private static String who(JsonObject u) {
        return str(u, "ad_id") != null ? str(u, "ad_id") : str(u, "phone");
    }

    /** EmpId / Employee / TransportInput: the AD id, or for other logins "null" and the phone. */
    private JsonObject user(BackendServer.Req r, JsonObject me) {
        JsonObject u = s.findUser(r.field("_emp_ad"));
        if (u == null) u = s.findUser(r.field("_phone"));
        return u == null ? me : u;
    }

    /** The user's live desk bookings from today on, earliest first. */
    private List<JsonObject> bookings(JsonObject u) {
        List<JsonObject> l = new ArrayList<>();
        String today = today(u).toString();
        JsonArray all = new JsonArray();
        all.addAll(array(s.data, "deskBookings"));
        all.addAll(array(s.data, "dashboardBookings"));
        for (JsonElement e : all) {
            JsonObject b = e.getAsJsonObject();
            if ("1".equals(str(b, "status")) && who(u).equalsIgnoreCase(str(b, "ad_id")) && str(b, "date").compareTo(today) >= 0) l.add(b);
        }
        l.sort((a, b) -> str(a, "date").compareTo(str(b, "date")));
        return l;
    }

    private static String name(JsonObject b, String key) {
        return str(b, key + "_name") != null ? str(b, key + "_name") : str(b, key);
    }

    /** EmpId: the next booking (today's when there is one) as DeskLocation; an empty list when none. */
    private void deskStatus(BackendServer.Req r) {
        JsonObject me = s.authUser(r);
        if (me == null) return;
        JsonArray out = new JsonArray();
        List<JsonObject> l = bookings(user(r, me));
        if (!l.isEmpty()) {
            JsonObject b = l.get(0), o = new JsonObject();
            s.putEnc(o, "_fdate", str(b, "date"));
            s.putEnc(o, "_desk_no", str(b, "desk"));
            s.putEnc(o, "_city_name", name(b, "city"));
            s.putEnc(o, "_floor_name", name(b, "floor"));
            s.putEnc(o, "_wing_name", name(b, "wing"));
            out.add(o);
        }
        r.send(200, out);
    }

    /** The QR text of a booking; clearRostering finds the booking by it. */
    private static String qrText(JsonObject b) {
        return "BTW-" + str(b, "id") + "-" + str(b, "ad_id");
    }

    /** Employee: the QR of today's booking (valid to its qr_valid_till, else the day's end); VIPs get a day pass; else empty (expired). */
    private void qrCode(BackendServer.Req r) {
        JsonObject me = s.authUser(r);
        if (me == null) return;
        JsonObject u = user(r, me);
        JsonObject b = null;
        for (JsonObject x : bookings(u)) if (today(u).toString().equals(str(x, "date"))) b = x;
        if (b == null && "1".equals(str(u, "vip"))) {
            b = new JsonObject();
            b.addProperty("id", "VIP" + str(u, "record_id"));
            b.addProperty("ad_id", who(u));
        }
        LocalDateTime till = b == null ? null : b.has("qr_valid_till") ? LocalDateTime.parse(str(b, "qr_valid_till"))
                : today(u).atTime(23, 59);
        JsonArray out = new JsonArray();
        if (b != null && till.isAfter(now(u))) {
            JsonObject o = new JsonObject();
            s.putEnc(o, "_encrypt_id", qrText(b));
            s.putEnc(o, "_booking_flag", str(b, "date") != null ? "1" : "0");
            s.putEnc(o, "_date", now(u).format(QR_TIME));
            s.putEnc(o, "_to_date", till.format(QR_TIME));
            s.putEnc(o, "uid", "UID" + str(u, "record_id"));
            out.add(o);
        }
        r.send(200, out);
    }

    /** CancelQrInput{_user_id, _encrypt_id (the QR text)}: cancels that booking; the user's desk flag says whether one is left for today. */
    private void cancelDesk(BackendServer.Req r) {
        JsonObject me = s.authUser(r);
        if (me == null) return;
        JsonObject u = s.findUser(r.field("_user_id"));
        if (u == null) u = me;
        String qr = s.dec(r.field("_encrypt_id"));
        JsonObject hit = null;
        for (JsonObject b : bookings(u)) if (qrText(b).equals(qr)) hit = b;
        JsonObject o = new JsonObject();
        if (hit == null) {
            s.putEnc(o, "status_code", "0");
            s.putEnc(o, "status_msg", "No booking found for this QR");
        } else {
            hit.addProperty("status", "0");
            String today = today(u).toString();
            u.addProperty("desk_booked", bookings(u).stream().anyMatch(b -> today.equals(str(b, "date"))) ? "1" : "0");
            s.putEnc(o, "status_code", "1");
            s.putEnc(o, "status_msg", "Your desk booking for " + str(hit, "date") + " is cancelled");
        }
        r.send(200, o);
    }

    /** InsertVaccinationDetails{_user_id, _last_vaccinated_dose, _last_vaccinated_date, _vaccine_name}: stored on the user. */
    private void insertVaccination(BackendServer.Req r) {
        JsonObject me = s.authUser(r);
        if (me == null) return;
        JsonObject u = s.findUser(r.field("_user_id"));
        if (u == null) u = me;
        String dose = s.dec(r.field("_last_vaccinated_dose"));
        JsonObject o = new JsonObject();
        if (dose == null || !dose.trim().matches("[0-2]")) {
            s.putEnc(o, "_status_code", "0");
            s.putEnc(o, "_status_msg", "Invalid dose");
        } else {
            u.addProperty("vaccinated", dose.trim());
            u.addProperty("last_vaccine_date", s.dec(r.field("_last_vaccinated_date")));
            u.addProperty("vaccine_name", s.dec(r.field("_vaccine_name")));
            s.putEnc(o, "_status_code", "1");
            s.putEnc(o, "_status_msg", "Vaccination details saved");
        }
        r.send(200, o);
    }

    /** TransportInput{_emp_ad}: the user's vaccine exception period (from/to yyyy-MM-dd); empty when there is none. */
    private void vaccineExceptions(BackendServer.Req r) {
        JsonObject me = s.authUser(r);
        if (me == null) return;
        JsonObject u = user(r, me), ex = u.has("vaccine_exception") ? u.getAsJsonObject("vaccine_exception") : null;
        JsonArray out = new JsonArray();
        if (ex != null) {
            JsonObject o = new JsonObject();
            s.putEnc(o, "_emp_ad_id", who(u));
            s.putEnc(o, "_from_date", str(ex, "from"));
            s.putEnc(o, "_to_date", str(ex, "to"));
            out.add(o);
        }
        r.send(200, out);
    }

    /** NotificationInput{_in_user_id, _in_from_date, _in_to_date}: the user's and everyone's notifications in the range, newest first (plain). */
    private void notifications(BackendServer.Req r) {
        JsonObject me = s.authUser(r);
        if (me == null) return;
        JsonObject u = s.findUser(r.field("_in_user_id"));
        if (u == null) u = me;
        String from = s.dec(r.field("_in_from_date")), to = s.dec(r.field("_in_to_date"));
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : array(s.data, "notifications")) {
            JsonObject n = e.getAsJsonObject();
            String day = today(u).minusDays(n.get("days_ago").getAsLong()).toString(), to2 = str(n, "to");
            if ((to2 == null || to2.equals(str(u, "record_id"))) && (from == null || day.compareTo(from) >= 0) && (to == null || day.compareTo(to) <= 0)) {
                JsonObject o = new JsonObject();
                o.addProperty("_out_notification_id", str(n, "id"));
                o.addProperty("_out_title", str(n, "title"));
                o.addProperty("_out_message", str(n, "message"));
                o.addProperty("_out_createddatetime", day);
                o.addProperty("read", array(n, "read_by").contains(u.get("record_id")));
                l.add(o);
            }
        }
        l.sort((a, b) -> str(b, "_out_createddatetime").compareTo(str(a, "_out_createddatetime")));
        JsonArray out = new JsonArray();
        l.forEach(out::add);
        r.send(200, out);
    }

    /** TransportInput{_emp_ad | _phone}: removes the user's facility booking of today (facilityBookings: user = record id, date). */
    private void cancelFacility(BackendServer.Req r) {
        JsonObject me = s.authUser(r);
        if (me == null) return;
        JsonObject u = user(r, me), o = new JsonObject();
        JsonArray all = array(s.data, "facilityBookings");
        int before = all.size();
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject b = all.get(i).getAsJsonObject();
            if (str(u, "record_id").equals(str(b, "user")) && BackendServer.now("yyyy-MM-dd").equals(str(b, "date"))) all.remove(i);
        }
        s.putEnc(o, "_status_code", all.size() < before ? "1" : "0");
        s.putEnc(o, "_status_msg", all.size() < before ? "Your facility booking is cancelled" : "No facility booking to cancel");
        r.send(200, o);
    }
}
