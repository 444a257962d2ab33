/*
 * Builds a meeting booking request from an attendee list, a body, start and end objects, a
 * location and a subject. Every setter keeps the reference it receives, so the list and nested
 * objects are shared with the caller. Nothing checks that start comes before end.
 */
package com.wipro.bto.project.models;

import java.util.List;

public class BookMeetingRoomInputOutlook{
	private List<Attendee> attendees;
	private Bodyy body;
	private End end;
	private Location location;
	private Start start;
	private String subject;

	public List<Attendee> getAttendees(){
		return attendees;
	}

	public void setAttendees(List<Attendee> attendees){
		this.attendees=attendees;
	}

	public Bodyy getBody(){
		return body;
	}

	public void setBody(Bodyy body){
		this.body=body;
	}

	public End getEnd(){
		return end;
	}

	public void setEnd(End end){
		this.end=end;
	}

	public Location getLocation(){
		return location;
	}

	public void setLocation(Location location){
		this.location=location;
	}

	public Start getStart(){
		return start;
	}

	public void setStart(Start start){
		this.start=start;
	}

	public String getSubject(){
		return subject;
	}

	public void setSubject(String subject){
		this.subject=subject;
	}
}
