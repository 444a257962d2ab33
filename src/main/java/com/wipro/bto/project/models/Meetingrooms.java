/*
 * Holds one meeting room offered for a searched place and time slot, as a plain mutable record
 * whose fields start null and are filled only through setters.
 */
package com.wipro.bto.project.models;

/*
*
* Modal class to store the available meeting room data for the searched place and time
*
* */
public class Meetingrooms {
    /**
     * The seat count is kept as text, so a caller that needs a number must parse it and handle
     * null or non-numeric values itself.
     */
    private String _available_seat;
    private String _meeting_room_code;
    /**
     * Room id, code and name are separate strings; nothing here checks that they describe the same
     * room.
     */
    private String _meeting_room_id;
    private String _meeting_room_name;

    public String get_available_seat() {
        return _available_seat;
    }

    public String get_meeting_room_code() {
        return _meeting_room_code;
    }

    public String get_meeting_room_id() {
        return _meeting_room_id;
    }

    public String get_meeting_room_name() {
        return _meeting_room_name;
    }

    public void set_available_seat(String _available_seat) {
        this._available_seat = _available_seat;
    }

    public void set_meeting_room_code(String _meeting_room_code) {
        this._meeting_room_code = _meeting_room_code;
    }

    public void set_meeting_room_id(String _meeting_room_id) {
        this._meeting_room_id = _meeting_room_id;
    }

    public void set_meeting_room_name(String _meeting_room_name) {
        this._meeting_room_name = _meeting_room_name;
    }
}
