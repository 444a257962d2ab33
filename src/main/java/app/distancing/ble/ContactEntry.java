/*
 * Mutable record of one sighting, or of the "eventID" marker.
 */
package app.distancing.ble;

public class ContactEntry {
    public String firstSeenMillis;
    public String lastSeenMillis;
    public String eventId;
}
