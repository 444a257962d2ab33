// Stand-in for Firebase Realtime Database: DataSnapshot (no data is ever delivered).
package com.google.firebase.database;

public class DataSnapshot {
    DataSnapshot() {
    }
}
