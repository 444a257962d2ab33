// Back-end stand-in: vaccine management area (family members, dose declarations, campuses, slots, bookings, QR, cancel).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

import static server.BackendServer.array;
import static server.BackendServer.get;
import static server.BackendServer.str;

/**
 * Paths of WSICClient under enterprise/vaccination used by VaccinePrivacyPolicy, VaccineManagement_* and
 * VaccineDeclaration(StatusInfo); the slot booking's state and city lists are desk's. State lives in data.json's
 * "vaccination" object: lists (vaccines, relations, documents, medical, campuses under desk's city codes, slots) and
 * what the app changes (members, each with its doses, and bookings, each holding one slot until cancelled).
 * A request's rid names a family member; no rid means the user's own ("Self") record.
 */
final class VaccineHandlers {
    private final BackendServer s;

    private VaccineHandlers(BackendServer s) {
        this.s = s;
    }

    static void register(BackendServer s) {
        VaccineHandlers h = new VaccineHandlers(s);
        String p = "enterprise/vaccination/";
        s.on("GET", p + "vaccineList", r -> h.list(r, "vaccines", "_id", "id", "_name", "name"));
        s.on("GET", p + "documents/type", r -> h.list(r, "documents", "_id", "id", "_name", "name"));
        s.on("GET", p + "relatives/type", r -> h.list(r, "relations", "_relation_id", "id", "_relation_name", "name", "_gender", "gender"));
        s.on("POST", p + "allergiesComorbidities", h::medical);
        s.on("POST", p + "vaccinationData", h::members);
        s.on("POST", p + "insertOrUpdateUser", h::saveMember);
        s.on("POST", p + "vaccineDoseNumber", h::doses);
        s.on("POST", p + "vaccineDays", h::secondDoseDays);
        s.on("POST", p + "bookVaccination", h::book);
        s.on("POST", p + "vaccineDetails", h::details);
        s.on("POST", p + "family/vaccineHistory", h::history);
        s.on("POST", p + "vaccineQR", h::qr);
        s.on("POST", p + "cancelVaccine", h::cancel);
        s.on("POST", p + "vaccineCampuses", r -> h.places(r, "campuses", "_city_code", "city", "_campus_code", "_campus_name"));
        s.on("POST", p + "vaccineDates", h::dates);
        s.on("POST", p + "vaccineSlots", h::slots);
    }

    private JsonObject v() {
        return s.data.getAsJsonObject("vaccination");
    }

    private JsonObject find(String list, String key, String value) {
        if (value == null) return null;
        for (JsonElement e : array(v(), list)) if (value.equalsIgnoreCase(str(e.getAsJsonObject(), key))) return e.getAsJsonObject();
        return null;
    }

    private JsonObject status(String flagKey, String flag, String msg) {
        JsonObject o = new JsonObject();
        s.putEnc(o, flagKey, flag);
        s.putEnc(o, "_status_msg", msg);
        return o;
    }

    /** The user named by the body's _user_id (encrypted or plain), else the signed-in one; null after a 401. */
    private JsonObject user(BackendServer.Req r) {
        JsonObject me = s.authUser(r);
        if (me == null) return null;
        JsonObject u = s.findUser(r.field("_user_id"));
        return u == null ? me : u;
    }

    /** The member a rid names (no rid: the user's own record), or null when there is none. */
    private JsonObject member(JsonObject user, String rid) {
        String id = s.dec(rid);
        for (JsonElement e : array(v(), "members")) {
            JsonObject m = e.getAsJsonObject();
            if (!str(user, "record_id").equals(str(m, "user"))) continue;
            if (id == null || id.isBlank() ? "1".equals(str(m, "type")) : id.trim().equals(str(m, "rid"))) return m;
        }
        return null;
    }

    private JsonObject activeBooking(JsonObject m) {
        for (JsonElement e : array(v(), "bookings")) {
            JsonObject b = e.getAsJsonObject();
            if (str(m, "rid").equals(str(b, "rid")) && "1".equals(str(b, "status"))) return b;
        }
        return null;
    }

    private int booked(JsonObject slot) {
        int n = 0;
        for (JsonElement e : array(v(), "bookings")) {
            JsonObject b = e.getAsJsonObject();
            if (str(slot, "id").equals(str(b, "slot")) && "1".equals(str(b, "status"))) n++;
        }
        return n;
    }

    private int free(JsonObject slot) {
        return Integer.parseInt(get(slot, "capacity", "0")) - booked(slot);
    }

    // ---- lists --------------------------------------------------------------------------------------------

    /** A plain list of the seed data, each value encrypted; pairs are (answer key, seed key). */
    private void list(BackendServer.Req r, String list, String... keys) {
        if (s.authUser(r) == null) return;
        JsonArray out = new JsonArray();
        for (JsonElement e : array(v(), list)) {
            JsonObject o = new JsonObject();
            for (int i = 0; i < keys.length; i += 2) s.putEnc(o, keys[i], str(e.getAsJsonObject(), keys[i + 1]));
            out.add(o);
        }
        r.send(200, out);
    }

    /** AllergyInput{_medical_type}: "Allergies" or "Comorbidities". */
    private void medical(BackendServer.Req r) {
        if (s.authUser(r) == null) return;
        JsonArray out = new JsonArray();
        String type = s.dec(r.field("_medical_type"));
        JsonObject all = v().getAsJsonObject("medical");
        if (type != null && all.has(type)) for (JsonElement e : all.getAsJsonArray(type)) {
            JsonObject o = new JsonObject();
            s.putEnc(o, "_types", e.getAsString());
            out.add(o);
        }
        r.send(200, out);
    }

    /** The campus list of the city code the body names. */
    private void places(BackendServer.Req r, String list, String parentField, String parentKey, String codeKey, String nameKey) {
        if (s.authUser(r) == null) return;
        String parent = s.dec(r.field(parentField));
        JsonArray out = new JsonArray();
        for (JsonElement e : array(v(), list)) {
            JsonObject p = e.getAsJsonObject(), o = new JsonObject();
            if (parent == null || !parent.trim().equalsIgnoreCase(str(p, parentKey))) continue;
            s.putEnc(o, codeKey, str(p, "code"));
            s.putEnc(o, nameKey, str(p, "name"));
            out.add(o);
        }
        r.send(200, out);
    }

    // ---- members --------------------------------------------------------------------------------------------

    /** FamilyDataInput{_user_id}: the user's own record first, then the family. */
    private void members(BackendServer.Req r) {
        JsonObject u = user(r);
        if (u == null) return;
        JsonArray out = new JsonArray();
        for (String type : new String[]{"1", "2"}) for (JsonElement e : array(v(), "members")) {
            JsonObject m = e.getAsJsonObject(), o = new JsonObject();
            if (!str(u, "record_id").equals(str(m, "user")) || !type.equals(str(m, "type"))) continue;
            s.putEnc(o, "_rid", str(m, "rid"));
            s.putEnc(o, "_name", str(m, "name"));
            s.putEnc(o, "_relation", str(m, "relation"));
            s.putEnc(o, "_gender", str(m, "gender"));
            s.putEnc(o, "_d_o_b", str(m, "dob"));
            s.putEnc(o, "_phone", str(m, "phone"));
            out.add(o);
        }
        r.send(200, out);
    }

    /** VaccineDetailsInput: _type "1" self / "2" family member, _insert_update_flag "0" add / "1" edit the member of _rid. */
    private void saveMember(BackendServer.Req r) {
        JsonObject u = user(r);
        if (u == null) return;
        String type = s.dec(r.field("_type")), update = s.dec(r.field("_insert_update_flag"));
        String name = s.dec(r.field("_display_name")), dob = s.dec(r.field("_dob")), phone = s.dec(r.field("_phone"));
        JsonObject rel = "2".equals(type) ? find("relations", "id", s.dec(r.field("_relation_id"))) : null;
        if (name == null || name.isBlank() || dob == null || phone == null || ("2".equals(type) && rel == null)) {
            r.send(200, status("_staus_flag", "0", "Please provide all the details"));
            return;
        }
        JsonObject m;
        if ("1".equals(update)) {
            m = "2".equals(type) ? member(u, r.field("_rid")) : member(u, null);
            if (m == null || ("2".equals(type) && "1".equals(str(m, "type")))) {
                r.send(200, status("_staus_flag", "0", "Member not found"));
                return;
            }
        } else if ("1".equals(type) && member(u, null) != null) {
            r.send(200, status("_staus_flag", "0", "You are already registered"));
            return;
        } else {
            int n = 0;
            for (JsonElement e : array(v(), "members")) if (str(u, "record_id").equals(str(e.getAsJsonObject(), "user"))) n++;
            if (n >= 7) {
                r.send(200, status("_staus_flag", "0", "No more than 7 members can be registered"));
                return;
            }
            m = new JsonObject();
            m.addProperty("user", str(u, "record_id"));
            m.addProperty("rid", "R" + str(u, "record_id") + "-" + (array(v(), "members").size() + 1));
            m.addProperty("type", "2".equals(type) ? "2" : "1");
            array(v(), "members").add(m);
        }
        m.addProperty("name", name.trim());
        m.addProperty("gender", s.dec(r.field("_gender")));
        m.addProperty("dob", dob);
        m.addProperty("phone", phone);
        m.addProperty("relation", rel == null ? "Self" : str(rel, "name"));
        r.send(200, status("_staus_flag", "1", "1".equals(update) ? "Details updated successfully" : "Registered successfully"));
    }

    // ---- doses and declaration ------------------------------------------------------------------------------

    /** VaccDoseListInput{_user_id, _rid}: the member's recorded doses, dose 1 first. */
    private void doses(BackendServer.Req r) {
        JsonObject u = user(r);
        if (u == null) return;
        JsonObject m = member(u, r.field("_rid"));
        JsonArray out = new JsonArray();
        if (m != null) for (JsonElement e : array(m, "doses")) {
            JsonObject d = e.getAsJsonObject(), o = new JsonObject();
            s.putEnc(o, "_dose_id", str(d, "dose"));
            s.putEnc(o, "_vaccine_id", str(d, "vaccine"));
            s.putEnc(o, "_vaccine_name", str(find("vaccines", "id", str(d, "vaccine")), "name"));
            s.putEnc(o, "_vaccine_date", str(d, "date"));
            out.add(o);
        }
        r.send(200, out);
    }

    /** SecondFutureDate{_date, _vaccine_id}: days still to wait after that first dose before the second. */
    private void secondDoseDays(BackendServer.Req r) {
        if (s.authUser(r) == null) return;
        JsonObject vac = find("vaccines", "id", s.dec(r.field("_vaccine_id")));
        long days = 0;
        try {
            LocalDate first = LocalDate.parse(s.dec(r.field("_date")).trim());
            if (vac != null) days = Math.max(0, Long.parseLong(get(vac, "second_dose_days", "0")) - ChronoUnit.DAYS.between(first, LocalDate.now()));
        } catch (RuntimeException e) {
            days = 0;
        }
        JsonObject o = new JsonObject();
        s.putEnc(o, "_no_of_days", String.valueOf(days));
        r.send(200, o);
    }

    /**
     * BookVaccInput: without a time slot it records (or corrects) a dose taken (_dose_id, _date, _vaccine_id); with one it
     * books that slot for the member's next dose, keeping the declaration (id proof, allergies, ...).
     */
    private void book(BackendServer.Req r) {
        JsonObject u = user(r);
        if (u == null) return;
        JsonObject m = member(u, r.field("_rid"));
        if (m == null) {
            r.send(200, status("_staus_flag", "-1", "Please register the member first"));
            return;
        }
        String slotId = s.dec(r.field("_timeslot_id")), dose = s.dec(r.field("_dose_id"));
        if (slotId == null) {
            String date = s.dec(r.field("_date"));
            JsonObject vac = find("vaccines", "id", s.dec(r.field("_vaccine_id")));
            if (date == null || vac == null) {
                r.send(200, status("_staus_flag", "0", "Please provide the vaccine and the date"));
                return;
            }
            JsonObject d = new JsonObject();
            for (JsonElement e : array(m, "doses")) if (str(e.getAsJsonObject(), "dose").equals(dose)) d = e.getAsJsonObject();
            if (!d.has("dose")) array(m, "doses").add(d);
            d.addProperty("dose", dose);
            d.addProperty("vaccine", str(vac, "id"));
            d.addProperty("date", date.trim());
            r.send(200, status("_staus_flag", "1", "Dose " + dose + " recorded"));
            return;
        }
        JsonObject slot = find("slots", "id", slotId);
        if (activeBooking(m) != null) {
            r.send(200, status("_staus_flag", "-1", str(m, "name") + " already has a booking"));
        } else if (slot == null || !str(slot, "campus").equalsIgnoreCase(s.dec(r.field("_campus"))) || free(slot) <= 0) {
            r.send(200, status("_staus_flag", "0", "This slot is no longer available"));
        } else {
            JsonObject b = new JsonObject();
            b.addProperty("id", "VB" + (array(v(), "bookings").size() + 1));
            b.addProperty("user", str(u, "record_id"));
            b.addProperty("rid", str(m, "rid"));
            b.addProperty("slot", str(slot, "id"));
            b.addProperty("dose", dose);
            b.addProperty("status", "1");
            for (String k : new String[]{"_idproof_type", "_id_number", "_reference_number", "_doctor", "_vaccine_id"})
                if (r.field(k) != null) b.addProperty(k.substring(1), s.dec(r.field(k)));
            for (String k : new String[]{"_allergies", "_comorbities", "_medications"}) {
                if (!r.json().has(k) || !r.json().get(k).isJsonArray()) continue;
                JsonArray plain = new JsonArray();
                for (JsonElement e : r.json().getAsJsonArray(k)) plain.add(s.dec(e.getAsString()));
                b.add(k.substring(1), plain);
            }
            array(v(), "bookings").add(b);
            r.send(200, status("_staus_flag", "1", "Slot booked"));
        }
    }

    // ---- bookings -------------------------------------------------------------------------------------------

    private String bookingText(JsonObject b) {
        JsonObject slot = find("slots", "id", str(b, "slot"));
        JsonObject campus = find("campuses", "code", str(slot, "campus"));
        return "Dose " + str(b, "dose") + " on " + str(slot, "date") + ", " + str(slot, "desc") + " at " + str(campus, "name") + " (booking " + str(b, "id") + ")";
    }

    /** VaccDetailInput{_user_id, _rid}: the member's active booking, or _qr_msg "N/A" when there is none. */
    private void details(BackendServer.Req r) {
        JsonObject u = user(r);
        if (u == null) return;
        JsonObject m = member(u, r.field("_rid"));
        JsonObject b = m == null ? null : activeBooking(m), o = new JsonObject();
        s.putEnc(o, "_id", b == null ? "0" : str(b, "id"));
        s.putEnc(o, "_qr_msg", b == null ? "N/A" : "Your vaccination slot is booked: " + bookingText(b));
        s.putEnc(o, "_qr_code", b == null ? "-1" : str(b, "id"));
        s.putEnc(o, "_dose_id", b == null ? null : str(b, "dose"));
        s.putEnc(o, "cancle_booking_flag", b == null ? "0" : "1");
        JsonArray out = new JsonArray();
        out.add(o);
        r.send(200, out);
    }

    /** UserID{_user_id}: every booking of the user's members, newest first. */
    private void history(BackendServer.Req r) {
        JsonObject u = user(r);
        if (u == null) return;
        JsonArray out = new JsonArray(), all = array(v(), "bookings");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject b = all.get(i).getAsJsonObject(), o = new JsonObject();
            if (!str(u, "record_id").equals(str(b, "user"))) continue;
            JsonObject m = find("members", "rid", str(b, "rid"));
            s.putEnc(o, "trnas_id", str(b, "id"));
            s.putEnc(o, "emp_user_id", str(u, "record_id"));
            s.putEnc(o, "_rid", str(b, "rid"));
            s.putEnc(o, "_vaccine_date", str(find("slots", "id", str(b, "slot")), "date"));
            s.putEnc(o, "_status_msg", str(m, "name") + ": " + bookingText(b) + ("1".equals(str(b, "status")) ? "" : " - cancelled"));
            out.add(o);
        }
        r.send(200, out);
    }

    /** VaccQRInput{_rid, _vaccine_date}: the member's booking on that date (the active one first), with its QR text. */
    private void qr(BackendServer.Req r) {
        JsonObject u = user(r);
        if (u == null) return;
        JsonObject m = member(u, r.field("_rid")), found = null;
        String date = s.dec(r.field("_vaccine_date"));
        if (m != null) for (JsonElement e : array(v(), "bookings")) {
            JsonObject b = e.getAsJsonObject();
            if (!str(m, "rid").equals(str(b, "rid")) || date == null || !date.trim().equals(str(find("slots", "id", str(b, "slot")), "date"))) continue;
            if (found == null || "1".equals(str(b, "status"))) found = b;
        }
        if (found == null) {
            r.error(404, "no booking for this member on " + date);
            return;
        }
        JsonObject slot = find("slots", "id", str(found, "slot")), o = new JsonObject();
        boolean active = "1".equals(str(found, "status"));
        int queue = 0;
        for (JsonElement e : array(v(), "bookings")) {
            JsonObject b = e.getAsJsonObject();
            if (str(slot, "id").equals(str(b, "slot")) && "1".equals(str(b, "status"))) queue++;
            if (b == found) break;
        }
        s.putEnc(o, "_name", str(m, "name"));
        s.putEnc(o, "_out_vaccine_date", str(slot, "date"));
        s.putEnc(o, "_time_slot", str(slot, "desc"));
        s.putEnc(o, "_status", active ? "Booked" : "Cancelled");
        s.putEnc(o, "_queue_no", active ? String.valueOf(queue) : null);
        s.putEnc(o, "_avg_time", active ? get(slot, "avg_minutes", "10") + " minutes" : null);
        s.putEnc(o, "_qr", active ? str(found, "id") + "|" + str(m, "rid") + "|" + str(slot, "date") : "-1");
        s.putEnc(o, "cancle_booking_flag", active ? "1" : "0");
        r.send(200, o);
    }

    /** CancelInput{trans_id}: cancels that active booking of the user, which frees its slot. */
    private void cancel(BackendServer.Req r) {
        JsonObject u = user(r);
        if (u == null) return;
        JsonObject b = find("bookings", "id", s.dec(r.field("trans_id")));
        JsonObject o = new JsonObject();
        if (b == null || !str(u, "record_id").equals(str(b, "user")) || !"1".equals(str(b, "status"))) {
            s.putEnc(o, "_status_code", "0");
            s.putEnc(o, "_status_msg", "No active booking to cancel");
        } else {
            b.addProperty("status", "0");
            s.putEnc(o, "_status_code", "1");
            s.putEnc(o, "_status_msg", "Booking cancelled");
        }
        r.send(200, o);
    }

    // ---- campuses, dates and slots -------------------------------------------------------------------------

    /** VaccCampusCode{_campus_code}: the dates with a free slot at that campus. */
    private void dates(BackendServer.Req r) {
        if (s.authUser(r) == null) return;
        String campus = s.dec(r.field("_campus_code"));
        JsonArray out = new JsonArray();
        java.util.Set<String> seen = new java.util.TreeSet<>();
        for (JsonElement e : array(v(), "slots")) {
            JsonObject slot = e.getAsJsonObject();
            if (str(slot, "campus").equalsIgnoreCase(campus) && free(slot) > 0) seen.add(str(slot, "date"));
        }
        for (String d : seen) {
            JsonObject o = new JsonObject();
            s.putEnc(o, "_vaccine_date", d);
            out.add(o);
        }
        r.send(200, out);
    }

    /** VaccSlotInput{_campus_code, _vaccine_date}: that day's slots with places left, and how many. */
    private void slots(BackendServer.Req r) {
        if (s.authUser(r) == null) return;
        String campus = s.dec(r.field("_campus_code")), date = s.dec(r.field("_vaccine_date"));
        JsonArray out = new JsonArray();
        for (JsonElement e : array(v(), "slots")) {
            JsonObject slot = e.getAsJsonObject(), o = new JsonObject();
            if (!str(slot, "campus").equalsIgnoreCase(campus) || !str(slot, "date").equals(date) || free(slot) <= 0) continue;
            s.putEnc(o, "_slot_id", str(slot, "id"));
            s.putEnc(o, "_slot_desc", str(slot, "desc"));
            s.putEnc(o, "_no_of_slots", String.valueOf(free(slot)));
            out.add(o);
        }
        r.send(200, out);
    }
}
