/*
 * Stands in for the Realm database: one in-memory store that every instance shares, with no
 * persistence, schema or proxies, and only the members that the store layer calls.
 */
package io.realm;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

public class Realm implements Closeable {
    // Stored objects in the order they were first stored.
    private static final List<Object> OBJECTS = new ArrayList<>();
    private static boolean inTransaction;

    private boolean closed;

    public static Realm getDefaultInstance() {
        return new Realm();
    }

    public void beginTransaction() {
        inTransaction = true;
    }

    public void commitTransaction() {
        inTransaction = false;
    }

    public boolean isInTransaction() {
        checkIfValid();
        return inTransaction;
    }

    // Starts a query over the stored objects of the class.
    public <E> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    // Inserts each object, or replaces the stored object with the same id in its place.
    public void insertOrUpdate(Collection<?> objects) {
        checkIfValid();
        for (Object object : objects) {
            Object id = RealmQuery.read(object, "id");
            int at = 0;
            while (at < OBJECTS.size() && !Objects.equals(RealmQuery.read(OBJECTS.get(at), "id"), id)) {
                at++;
            }
            if (at < OBJECTS.size()) {
                OBJECTS.set(at, object);
            } else {
                OBJECTS.add(object);
            }
        }
    }

    @Override
    public void close() {
        closed = true;
    }

    void checkIfValid() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed.");
        }
    }

    List<Object> objects() {
        return OBJECTS;
    }
}
