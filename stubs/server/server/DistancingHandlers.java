// Back-end stand-in: social distancing area (violations reported over Bluetooth contacts, the exit-status poll).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static server.BackendServer.array;

/** Paths of WSICClient used by DistancingMonitor, OfflineDataSender and AdvertiseAndScanService. */
final class DistancingHandlers {
    private static final String[] VIOLATION_FIELDS = {"_event_id", "_own_adid", "_nearby_adid", "_event_status", "_lat", "_long", "_duration"};
    private final BackendServer s;

    private DistancingHandlers(BackendServer s) {
        this.s = s;
    }

    static void register(BackendServer s) {
        DistancingHandlers h = new DistancingHandlers(s);
        s.on("POST", "enterprise/socialdistancing/violation", h::violation);
        s.on("POST", "user/getUserExitStatus", h::exitStatus);
    }

    /** SocialDistancingInput (values encrypted): a contact with a known user is stored under "violations" and printed. */
    private void violation(BackendServer.Req r) {
        JsonObject me = s.authUser(r);
        if (me == null) return;
        JsonObject o = new JsonObject();
        if (s.findUser(r.field("_nearby_adid")) == null || s.findUser(r.field("_own_adid")) != me) {
            s.putEnc(o, "status_flag", "0");
            s.putEnc(o, "status_msg", "Violation not recorded: unknown user");
        } else {
            JsonObject v = new JsonObject();
            for (String k : VIOLATION_FIELDS) v.addProperty(k.substring(1), s.dec(r.field(k)));
            v.addProperty("at", BackendServer.now("yyyy-MM-dd HH:mm:ss"));
            array(s.data, "violations").add(v);
            System.out.println("[server] violation stored: " + v);
            s.putEnc(o, "status_flag", "1");
            s.putEnc(o, "status_msg", "Violation recorded");
        }
        r.send(200, o);
    }

    /** LogoutInput{_in_user_id}: the user's in/out status, as getLogoutStatus answers it. */
    private void exitStatus(BackendServer.Req r) {
        BackendServer.Session me = s.session(r.header("x-auth-token"), true);
        if (me == null) {
            r.error(401, "invalid x-auth-token");
            return;
        }
        JsonObject u = s.findUser(r.field("_in_user_id"));
        r.send(200, inOut(s, u == null ? me.user : u));
    }

    /** [{_in_out_status}]: "1" while the user has a live (not timed-out) session here, else "0". */
    static JsonArray inOut(BackendServer s, JsonObject user) {
        boolean in = s.sessions.keySet().stream().anyMatch(t -> s.sessions.get(t).user == user && s.session(t, false) != null);
        JsonObject o = new JsonObject();
        s.putEnc(o, "_in_out_status", in ? "1" : "0");
        JsonArray out = new JsonArray();
        out.add(o);
        return out;
    }
}
