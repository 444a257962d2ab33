// Stand-in for Firebase Realtime Database: DatabaseReference, a path in the database.
package com.google.firebase.database;

public class DatabaseReference extends Query {
    DatabaseReference(String path) {
        super(path);
    }

    public DatabaseReference child(String pathString) {
        // Unlike Firebase, invalid path characters are not rejected here.
        return new DatabaseReference(path.isEmpty() ? pathString : path + "/" + pathString);
    }
}
