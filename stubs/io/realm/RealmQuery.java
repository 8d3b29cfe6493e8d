/*
 * Stands in for the Realm database's query: equality conditions on public fields, in groups
 * joined by "or".
 */
package io.realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

public class RealmQuery<E> {
    private final Realm realm;
    private final Class<E> clazz;
    // An object matches when every condition of any one group holds.
    private final List<Predicate<Object>> groups = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        groups.add(object -> true);
    }

    // Adds the condition "field equals value" to the last group.
    public RealmQuery<E> equalTo(String field, Integer value) {
        int last = groups.size() - 1;
        groups.set(last, groups.get(last).and(object -> Objects.equals(read(object, field), value)));
        return this;
    }

    // Starts a new group: later conditions are joined to the earlier ones by "or".
    public RealmQuery<E> or() {
        realm.checkIfValid();
        groups.add(object -> true);
        return this;
    }

    // The first match, or null.
    public E findFirst() {
        RealmResults<E> matches = findAll();
        return matches.isEmpty() ? null : matches.get(0);
    }

    // All matches, in store order.
    public RealmResults<E> findAll() {
        RealmResults<E> matches = new RealmResults<>();
        for (Object object : realm.objects()) {
            if (clazz.isInstance(object) && groups.stream().anyMatch(group -> group.test(object))) {
                matches.add(clazz.cast(object));
            }
        }
        return matches;
    }

    static Object read(Object object, String field) {
        try {
            return object.getClass().getField(field).get(object);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("No field " + field + " in " + object.getClass(), e);
        }
    }
}
