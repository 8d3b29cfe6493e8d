/*
 * Stands in for the Realm database: one in-memory store that every instance shares, with no
 * persistence, schema or proxies, and only the members that the store layer calls.
 */
package io.realm;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;

public class Realm implements Closeable {
    private static final Store STORE = new Store();

    // Both lead to the shared store: c.i stores objects, e tells whether a transaction is open.
    public final Store c = STORE;
    public final Store e = STORE;
    private boolean closed;

    public static Realm i() {
        return new Realm();
    }

    // Begins a transaction.
    public void a() {
        STORE.inTransaction = true;
    }

    // Commits the transaction.
    public void d() {
        STORE.inTransaction = false;
    }

    // Checks that this instance can still be used.
    public void c() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed.");
        }
    }

    // Starts a query over the stored objects.
    public <E> RealmQuery<E> l() {
        return new RealmQuery<>(this);
    }

    @Override
    public void close() {
        closed = true;
    }

    public static final class Store {
        // Stored objects in the order they were first stored.
        final List<Object> objects = new ArrayList<>();
        public final v i = new v();
        boolean inTransaction;

        public boolean isInTransaction() {
            return inTransaction;
        }
    }
}
