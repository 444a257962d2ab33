package com.wipro.bto.project.models;

/**
 * Element of the updateFirebaseToken answer list; callers only log the call, no member is read.
 */
public class FirebaseTokenUpdateResponse {
}
