/*
 * Stands in for the Realm database's object mediator: stores objects in the in-memory store.
 */
package io.realm;

import java.util.Collection;
import java.util.List;
import java.util.Objects;

public class v {
    // Inserts each object, or replaces the stored object with the same id in its place.
    public void i(Realm realm, Collection<?> objects) {
        List<Object> stored = realm.c.objects;
        for (Object object : objects) {
            Object id = RealmQuery.read(object, "id");
            int at = 0;
            while (at < stored.size() && !Objects.equals(RealmQuery.read(stored.get(at), "id"), id)) {
                at++;
            }
            if (at < stored.size()) {
                stored.set(at, object);
            } else {
                stored.add(object);
            }
        }
    }
}
