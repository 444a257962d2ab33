// Stand-in for Firebase Realtime Database: Query; listeners are kept but, with no server, never called.
package com.google.firebase.database;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Query {
    final String path;
    private final List<ValueEventListener> listeners = new CopyOnWriteArrayList<>();

    Query(String path) {
        this.path = path;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        listeners.add(listener);
    }
}
