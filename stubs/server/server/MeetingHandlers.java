// Back-end stand-in: meeting rooms (the Microsoft Graph room lists, rooms and calendar, and the gateway's meeting-room records).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.UUID;

import static server.BackendServer.array;
import static server.BackendServer.get;
import static server.BackendServer.str;

/**
 * Paths of MeetingRoomBooking_Main and MeetingRoomBooking_NewBooking. The Graph part is a small calendar: events are
 * stored with their times in UTC, each user sees the events they organise or attend, and a schedule (of a person or a
 * room) is worked out from those events. Graph answers times in "UTC", as it does by default.
 */
final class MeetingHandlers {
    private static final DateTimeFormatter GRAPH = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSSS");
    private final BackendServer s;

    private MeetingHandlers(BackendServer s) {
        this.s = s;
    }

    static void register(BackendServer s) {
        MeetingHandlers h = new MeetingHandlers(s);
        h.seedEvents();
        s.on("GET", "v1.0/places/microsoft.graph.roomlist", h::roomLists);
        s.on("GET", "v1.0/places/{}/microsoft.graph.roomlist/rooms", h::rooms);
        s.on("POST", "v1.0/me/calendar/getSchedule", h::schedule);
        s.on("GET", "v1.0/me/events", h::events);
        s.on("POST", "v1.0/me/events", h::createEvent);
        s.on("PATCH", "v1.0/me/events/{}", h::updateEvent);
        s.on("POST", "v1.0/me/events/{}/cancel", h::cancelEvent);
        s.on("POST", "enterprise/deskbooking/meetingRooms/insert", h::insertRoom);
        s.on("POST", "enterprise/deskbooking/meetingRooms/meetingRoomBooking", h::recordMeeting);
        s.on("POST", "enterprise/deskbooking/meetingRooms/meetingRoomAttendeeBooking", h::recordAttendees);
        s.on("POST", "enterprise/deskbooking/meetingRoom/qr", h::qr);
        s.on("POST", "enterprise/deskbooking/meetingRoom/update", h::updateMeeting);
        s.on("POST", "enterprise/deskbooking/meetingRoom/cancelBooking", h::cancelMeeting);
    }

    private JsonObject meeting() {
        if (!s.data.has("meeting")) s.data.add("meeting", new JsonObject());
        return s.data.getAsJsonObject("meeting");
    }

    // ---- Graph: the signed-in user, times ------------------------------------------------------------------

    /** The user behind "Authorization: Bearer <sign-in token>", or null after answering 401 as Graph does. */
    private JsonObject graphUser(BackendServer.Req r) {
        String auth = r.header("Authorization");
        if (auth != null && auth.regionMatches(true, 0, "Bearer ", 0, 7)) auth = auth.substring(7).trim();
        String adId = auth == null ? null : s.bearerTokens.get(auth);
        JsonObject u = adId == null ? null : s.findUser(adId);
        if (u == null) graphError(r, 401, "InvalidAuthenticationToken", "Access token is empty or invalid.");
        return u;
    }

    private static void graphError(BackendServer.Req r, int code, String error, String message) {
        JsonObject e = new JsonObject(), o = new JsonObject();
        e.addProperty("code", error);
        e.addProperty("message", message);
        o.add("error", e);
        r.send(code, o);
    }

    /** Graph's zone names: the Windows "India Standard Time" and IANA names. */
    private static ZoneId zone(String name) {
        // Only "India Standard Time" is mapped among Windows zone names. Other Windows names, such
        // as "Pacific Standard Time", are accepted by Graph but reach ZoneId.of here and throw.
        if (name == null || name.isBlank() || name.equalsIgnoreCase("UTC")) return ZoneOffset.UTC;
        if (name.equalsIgnoreCase("India Standard Time")) return ZoneId.of("Asia/Kolkata");
        return ZoneId.of(name);
    }

    /** A dateTimeTimeZone {dateTime, timeZone} as a UTC time. */
    private static LocalDateTime utc(JsonObject dt) {
        LocalDateTime local = LocalDateTime.parse(str(dt, "dateTime").replaceAll("\\.\\d+$", ""));
        return local.atZone(zone(str(dt, "timeZone"))).withZoneSameInstant(ZoneOffset.UTC).toLocalDateTime();
    }

    /**
     * Times always come back in UTC here. Graph honours a Prefer: outlook.timezone header, which
     * this stub never reads, so a client that sends one still gets UTC.
     */
    private static JsonObject graphTime(LocalDateTime utc) {
        JsonObject o = new JsonObject();
        o.addProperty("dateTime", GRAPH.format(utc));
        o.addProperty("timeZone", "UTC");
        return o;
    }

    private static LocalDateTime at(JsonObject event, String key) {
        return LocalDateTime.parse(str(event.getAsJsonObject(key), "dateTime"), GRAPH);
    }

    private static JsonObject email(String address, String name) {
        JsonObject e = new JsonObject();
        e.addProperty("name", name == null ? address : name);
        e.addProperty("address", address);
        return e;
    }

    // ---- Graph: room lists, rooms ----------------------------------------------------------------------------

    private void roomLists(BackendServer.Req r) {
        if (graphUser(r) == null) return;
        JsonArray value = new JsonArray();
        for (JsonElement e : array(meeting(), "roomLists")) {
            JsonObject l = e.getAsJsonObject(), o = new JsonObject();
            for (String k : new String[]{"id", "displayName", "emailAddress"}) o.addProperty(k, str(l, k));
            value.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("value", value);
        r.send(200, o);
    }

    /** The rooms of one room list, asked for by its id or e-mail address. */
    private void rooms(BackendServer.Req r) {
        if (graphUser(r) == null) return;
        String[] parts = r.path.split("/");
        String id = parts[parts.length - 3];
        for (JsonElement e : array(meeting(), "roomLists")) {
            JsonObject l = e.getAsJsonObject();
            if (!id.equalsIgnoreCase(str(l, "id")) && !id.equalsIgnoreCase(str(l, "emailAddress"))) continue;
            JsonArray value = new JsonArray();
            for (JsonElement re : array(l, "rooms")) {
                JsonObject room = re.getAsJsonObject(), o = new JsonObject(), address = new JsonObject();
                // In this stub a room's id is its e-mail address. Graph gives a room its own id
                // and further properties such as capacity and building, which are missing here.
                o.addProperty("id", str(room, "emailAddress"));
                o.addProperty("displayName", str(room, "displayName"));
                o.addProperty("emailAddress", str(room, "emailAddress"));
                address.addProperty("city", str(l, "city"));
                o.add("address", address);
                value.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("value", value);
            r.send(200, o);
            return;
        }
        graphError(r, 404, "ErrorItemNotFound", "No room list " + id);
    }

    // ---- Graph: calendar -----------------------------------------------------------------------------------

    private Iterable<JsonElement> allEvents() {
        return array(meeting(), "events");
    }

    /** Whether the address organises or attends the event (a room attends as a "Resource"). */
    private static boolean involves(JsonObject event, String address) {
        if (address.equalsIgnoreCase(str(event.getAsJsonObject("organizer").getAsJsonObject("emailAddress"), "address"))) return true;
        for (JsonElement a : array(event, "attendees")) {
            if (address.equalsIgnoreCase(str(a.getAsJsonObject().getAsJsonObject("emailAddress"), "address"))) return true;
        }
        return false;
    }

    private static boolean organises(JsonObject event, JsonObject user) {
        return str(user, "email").equalsIgnoreCase(str(event.getAsJsonObject("organizer").getAsJsonObject("emailAddress"), "address"));
    }

    /** getSchedule: each address's events that overlap the period; the interval must be 5 to 1440 minutes. */
    private void schedule(BackendServer.Req r) {
        if (graphUser(r) == null) return;
        JsonObject in = r.json();
        int interval = in.has("availabilityViewInterval") ? in.get("availabilityViewInterval").getAsInt() : 30;
        if (interval < 5 || interval > 1440) {
            graphError(r, 400, "ErrorInvalidParameter", "availabilityViewInterval must be between 5 and 1440 minutes.");
            return;
        }
        LocalDateTime from = utc(in.getAsJsonObject("startTime")), till = utc(in.getAsJsonObject("endTime"));
        JsonArray value = new JsonArray();
        for (JsonElement address : array(in, "schedules")) {
            JsonArray items = new JsonArray();
            for (JsonElement e : allEvents()) {
                JsonObject ev = e.getAsJsonObject();
                if (!involves(ev, address.getAsString()) || !at(ev, "start").isBefore(till) || !at(ev, "end").isAfter(from)) continue;
                JsonObject item = new JsonObject();
                item.addProperty("isPrivate", false);
                item.addProperty("status", "busy");
                item.addProperty("subject", str(ev, "subject"));
                item.add("start", ev.get("start"));
                item.add("end", ev.get("end"));
                items.add(item);
            }
            // Each schedule here carries only scheduleItems. Graph also answers an
            // availabilityView string, built from availabilityViewInterval, and workingHours. Here
            // the interval is checked for range and otherwise unused.
            JsonObject sch = new JsonObject();
            sch.addProperty("scheduleId", address.getAsString());
            sch.add("scheduleItems", items);
            value.add(sch);
        }
        JsonObject o = new JsonObject();
        o.add("value", value);
        r.send(200, o);
    }

    /** The signed-in user's events (organised or attended), earliest first, with isOrganizer for them. */
    private void events(BackendServer.Req r) {
        JsonObject u = graphUser(r);
        if (u == null) return;
        java.util.List<JsonObject> mine = new java.util.ArrayList<>();
        for (JsonElement e : allEvents()) if (involves(e.getAsJsonObject(), str(u, "email"))) mine.add(e.getAsJsonObject());
        // All matching events come in one response sorted by start. Graph pages /me/events with
        // @odata.nextLink, and this stub ignores query options such as $top, $filter and $orderby.
        mine.sort((a, b) -> at(a, "start").compareTo(at(b, "start")));
        JsonArray value = new JsonArray();
        for (JsonObject ev : mine) {
            JsonObject o = ev.deepCopy();
            o.addProperty("isOrganizer", organises(ev, u));
            value.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("value", value);
        r.send(200, o);
    }

    /** Sets the event's fields from a Graph event body (subject, body, start, end, location, attendees). */
    private static void apply(JsonObject ev, JsonObject in) {
        if (in.has("subject")) ev.addProperty("subject", str(in, "subject"));
        if (in.has("body")) {
            ev.add("body", in.get("body"));
            ev.addProperty("bodyPreview", String.valueOf(str(in.getAsJsonObject("body"), "content")).replaceAll("<[^>]*>", ""));
        }
        if (in.has("start")) ev.add("start", graphTime(utc(in.getAsJsonObject("start"))));
        if (in.has("end")) ev.add("end", graphTime(utc(in.getAsJsonObject("end"))));
        if (in.has("location")) {
            JsonObject loc = in.getAsJsonObject("location"), l = new JsonObject();
            ev.add("location", loc);
            l.addProperty("displayName", str(loc, "displayName"));
            l.addProperty("locationUri", str(loc, "locationEmailAddress"));
            JsonArray locations = new JsonArray();
            locations.add(l);
            ev.add("locations", locations);
        }
        if (in.has("attendees")) {
            JsonArray attendees = new JsonArray();
            for (JsonElement a : in.getAsJsonArray("attendees")) {
                JsonObject at = a.getAsJsonObject().deepCopy(), status = new JsonObject();
                status.addProperty("response", "none");
                status.addProperty("time", "0001-01-01T00:00:00Z");
                at.add("status", status);
                attendees.add(at);
            }
            ev.add("attendees", attendees);
        }
    }

    private JsonObject newEvent(JsonObject organizer, JsonObject in) {
        JsonObject ev = new JsonObject(), org = new JsonObject();
        ev.addProperty("id", "AAMkAD-" + UUID.randomUUID());
        ev.addProperty("iCalUId", "040000008200E00074C5B7101A82E008-" + UUID.randomUUID());
        org.add("emailAddress", email(str(organizer, "email"), str(organizer, "name")));
        ev.add("organizer", org);
        ev.addProperty("isCancelled", false);
        ev.addProperty("isOnlineMeeting", false);
        ev.add("attendees", new JsonArray());
        apply(ev, in);
        array(meeting(), "events").add(ev);
        return ev;
    }

    private void createEvent(BackendServer.Req r) {
        JsonObject u = graphUser(r);
        if (u == null) return;
        JsonObject in = r.json();
        if (!in.has("start") || !in.has("end") || !utc(in.getAsJsonObject("end")).isAfter(utc(in.getAsJsonObject("start")))) {
            graphError(r, 400, "ErrorInvalidRequest", "The event needs a start before its end.");
            return;
        }
        JsonObject o = newEvent(u, in).deepCopy();
        o.addProperty("isOrganizer", true);
        r.send(201, o);
    }

    /** The event of the path's id that the user organises, or null after answering 404/403. */
    private JsonObject ownEvent(BackendServer.Req r, JsonObject u, String id) {
        for (JsonElement e : allEvents()) {
            JsonObject ev = e.getAsJsonObject();
            if (!id.equals(str(ev, "id"))) continue;
            if (organises(ev, u)) return ev;
            graphError(r, 403, "ErrorAccessDenied", "Only the organizer can change this meeting.");
            return null;
        }
        graphError(r, 404, "ErrorItemNotFound", "The specified object was not found in the store.");
        return null;
    }

    private void updateEvent(BackendServer.Req r) {
        JsonObject u = graphUser(r);
        if (u == null) return;
        String[] parts = r.path.split("/");
        JsonObject ev = ownEvent(r, u, parts[parts.length - 1]);
        if (ev == null) return;
        apply(ev, r.json());
        JsonObject o = ev.deepCopy();
        o.addProperty("isOrganizer", true);
        r.send(200, o);
    }

    /** Cancels (removes) an event the user organises; the attendees' and the room's calendars lose it too. */
    private void cancelEvent(BackendServer.Req r) {
        JsonObject u = graphUser(r);
        if (u == null) return;
        String[] parts = r.path.split("/");
        JsonObject ev = ownEvent(r, u, parts[parts.length - 2]);
        if (ev == null) return;
        // The request body is never read here, whereas Graph's cancel takes an optional Comment
        // that it sends to the attendees.
        array(meeting(), "events").remove(ev);
        r.sendText(202, "", "text/plain");
    }

    /** Seeded events ("day" from today, "start"/"end" HH:mm in "timeZone") become stored events. */
    private void seedEvents() {
        JsonArray seeds = array(meeting(), "seedEvents");
        for (JsonElement e : seeds) {
            JsonObject seed = e.getAsJsonObject(), in = new JsonObject(), body = new JsonObject(), loc = new JsonObject();
            String day = LocalDate.now(ZoneId.of("Asia/Kolkata")).plusDays(seed.get("day").getAsLong()).toString();
            for (String k : new String[]{"start", "end"}) {
                JsonObject t = new JsonObject();
                t.addProperty("dateTime", day + "T" + str(seed, k) + ":00");
                t.addProperty("timeZone", str(seed, "timeZone"));
                in.add(k, t);
            }
            in.addProperty("subject", str(seed, "subject"));
            body.addProperty("contentType", "HTML");
            body.addProperty("content", str(seed, "agenda"));
            in.add("body", body);
            loc.addProperty("displayName", str(seed, "roomName"));
            loc.addProperty("locationEmailAddress", str(seed, "room"));
            in.add("location", loc);
            JsonArray attendees = new JsonArray();
            for (JsonElement a : array(seed, "attendees")) attendees.add(attendee(a.getAsString(), "required"));
            attendees.add(attendee(str(seed, "room"), "Resource"));
            in.add("attendees", attendees);
            newEvent(s.findUser(str(seed, "organizer")), in);
        }
    }

    private static JsonObject attendee(String address, String type) {
        JsonObject a = new JsonObject();
        a.addProperty("type", type);
        a.add("emailAddress", email(address, null));
        return a;
    }

    // ---- gateway: meeting-room records, bookings, attendees, QR ----------------------------------------------

    /** MeetingRoomDataToDBInput: the room's record (one per room e-mail); answers its id and the member threshold. */
    private void insertRoom(BackendServer.Req r) {
        if (s.authUser(r) == null) return;
        JsonObject in = r.json();
        String code = str(in, "mroom_code");
        if (code == null || code.isBlank()) {
            r.error(400, "mroom_code missing");
            return;
        }
        JsonObject room = null;
        for (JsonElement e : array(meeting(), "roomRecords")) if (code.equalsIgnoreCase(str(e.getAsJsonObject(), "mroom_code"))) room = e.getAsJsonObject();
        if (room == null) {
            room = new JsonObject();
            room.addProperty("id", String.valueOf(array(meeting(), "roomRecords").size() + 1));
            array(meeting(), "roomRecords").add(room);
        }
        for (String k : new String[]{"mroom_code", "mroom_name", "campus_code", "floor_code", "tower_code", "remark", "total_seat_count", "status"})
            room.addProperty(k, str(in, k));
        room.addProperty("ref_country_code", s.dec(str(in, "ref_country_code")));
        JsonObject o = new JsonObject();
        o.addProperty("id", str(room, "id"));
        o.addProperty("threshold", get(room, "total_seat_count", "20").matches("\\d+") ? str(room, "total_seat_count") : "20");
        r.send(200, o);
    }

    private JsonObject booking(String meetingId, String eventId) {
        for (JsonElement e : array(meeting(), "bookings")) {
            JsonObject b = e.getAsJsonObject();
            if ((meetingId != null && meetingId.equals(str(b, "meetingId"))) || (eventId != null && eventId.equals(str(b, "event_id")))) return b;
        }
        return null;
    }

    /** SuccessMeetingDataToDB: records the Graph event's meeting (again for the same event: the same record, its first owner kept); answers meetingId. */
    private void recordMeeting(BackendServer.Req r) {
        if (s.authUser(r) == null) return;
        JsonObject in = r.json();
        if (str(in, "event_id") == null || str(in, "owner_id") == null) {
            r.error(400, "event_id and owner_id are needed");
            return;
        }
        JsonObject b = booking(null, str(in, "event_id"));
        if (b == null) {
            b = new JsonObject();
            b.addProperty("meetingId", String.valueOf(9000 + array(meeting(), "bookings").size() + 1));
            b.add("attendees", new JsonArray());
            array(meeting(), "bookings").add(b);
        }
        if (!b.has("owner_id")) b.addProperty("owner_id", str(in, "owner_id"));
        for (String k : new String[]{"event_id", "meeting_room_id", "from_date", "to_date", "subject", "status", "event_time_zone", "isvconsupported"})
            b.addProperty(k, str(in, k));
        JsonObject o = new JsonObject();
        o.addProperty("meetingId", str(b, "meetingId"));
        r.send(200, o);
    }

    /** A list of SuccessMeetingAttendeeDataToDB: the attendees of a recorded meeting (meeting_transaction_id). */
    private void recordAttendees(BackendServer.Req r) {
        if (s.authUser(r) == null) return;
        JsonArray in = com.google.gson.JsonParser.parseString(r.body).getAsJsonArray(), out = new JsonArray();
        for (JsonElement e : in) {
            JsonObject a = e.getAsJsonObject(), b = booking(str(a, "meeting_transaction_id"), null);
            if (b == null) {
                r.error(404, "no meeting " + str(a, "meeting_transaction_id"));
                return;
            }
            JsonArray list = array(b, "attendees");
            for (int i = list.size() - 1; i >= 0; i--)
                if (String.valueOf(str(a, "attendee_email")).equalsIgnoreCase(str(list.get(i).getAsJsonObject(), "attendee_email"))) list.remove(i);
            list.add(a);
            JsonObject o = new JsonObject();
            o.addProperty("meetingId", str(b, "meetingId"));
            out.add(o);
        }
        r.send(200, out);
    }

    /** GetMeetingRoomBookingQRCodeInput{_event_id encrypted}: the QR of a recorded, live meeting, or "" when there is none. */
    private void qr(BackendServer.Req r) {
        if (s.authUser(r) == null) return;
        JsonObject b = booking(null, s.dec(r.field("_event_id")));
        JsonObject o = new JsonObject();
        if (b == null || !"1".equals(str(b, "status"))) o.addProperty("_qr_code", "");
        else s.putEnc(o, "_qr_code", "MRB|" + str(b, "meetingId") + "|" + str(b, "meeting_room_id") + "|" + str(b, "from_date") + "|" + str(b, "to_date"));
        r.send(200, o);
    }

    private static JsonObject status(String code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("_status_code", code);
        o.addProperty("_status_msg", msg);
        return o;
    }

    /** EditMeetingBookingInput: the owner changes a recorded meeting's subject, date and times. */
    private void updateMeeting(BackendServer.Req r) {
        if (s.authUser(r) == null) return;
        JsonObject in = r.json(), b = booking(str(in, "_meeting_id"), str(in, "_meeting_id"));
        if (b == null || !String.valueOf(str(b, "owner_id")).equals(str(in, "_owner_id"))) {
            r.send(200, status("0", "No such meeting of this owner"));
            return;
        }
        if (str(in, "_subject") != null) b.addProperty("subject", str(in, "_subject"));
        if (str(in, "_meeting_room_id") != null) b.addProperty("meeting_room_id", str(in, "_meeting_room_id"));
        String date = str(in, "_booking_date");
        if (date != null && str(in, "_from_time") != null) b.addProperty("from_date", date + " " + str(in, "_from_time"));
        if (date != null && str(in, "_to_time") != null) b.addProperty("to_date", date + " " + str(in, "_to_time"));
        r.send(200, status("1", "Meeting updated"));
    }

    /** MeetingRoomCancelInput: the owner cancels the meeting (status "0"), or an attendee (_attendee_id) leaves it. */
    private void cancelMeeting(BackendServer.Req r) {
        if (s.authUser(r) == null) return;
        JsonObject in = r.json(), b = booking(str(in, "_meeting_id"), str(in, "_meeting_id"));
        if (b == null) {
            r.send(200, status("0", "No such meeting"));
            return;
        }
        String attendee = str(in, "_attendee_id");
        if (attendee != null && !attendee.isBlank()) {
            for (JsonElement e : array(b, "attendees")) {
                JsonObject a = e.getAsJsonObject();
                if (attendee.equalsIgnoreCase(str(a, "attendee_email")) || attendee.equals(str(a, "attendee_user_id"))) {
                    a.addProperty("attendee_status", "0");
                    a.addProperty("cancel_reason", get(in, "_flag", ""));
                }
            }
        } else if (String.valueOf(str(b, "owner_id")).equals(str(in, "_owner_id"))) {
            b.addProperty("status", "0");
        } else {
            r.send(200, status("0", "Only the owner can cancel this meeting"));
            return;
        }
        r.send(200, status("1", "Meeting cancelled"));
    }
}
