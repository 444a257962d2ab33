// Stand-in for Firebase Realtime Database: DatabaseError (no error is ever delivered).
package com.google.firebase.database;

public class DatabaseError {
    DatabaseError() {
    }
}
