/*
 * Groups an attendee's EmailAddress object, a Statuss object and a type string. The nested objects
 * are held by reference, so changes made to them after setting show through the getters.
 */
package com.wipro.bto.project.models;

public class Attendee{
	private EmailAddress emailAddress;
	private Statuss status;
	private String type;

	public EmailAddress getEmailAddress(){
		return emailAddress;
	}

	public void setEmailAddress(EmailAddress emailAddress){
		this.emailAddress=emailAddress;
	}

	public Statuss getStatus(){
		return status;
	}

	public void setStatus(Statuss status){
		this.status=status;
	}

	public String getType(){
		return type;
	}

	public void setType(String type){
		this.type=type;
	}
}
