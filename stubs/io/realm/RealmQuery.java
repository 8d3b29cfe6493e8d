/*
 * Stands in for the Realm database's query: equality conditions on public fields, in groups
 * joined by "or".
 */
package io.realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

@SuppressWarnings("unchecked")
public class RealmQuery<E> {
    public final Realm a;
    public final Conditions b = new Conditions();

    RealmQuery(Realm realm) {
        a = realm;
    }

    // Adds the condition "field equals value".
    public RealmQuery<E> d(String field, int value) {
        b.add(field, value);
        return this;
    }

    public RealmQuery<E> h(String field, int value) {
        return d(field, value);
    }

    // The first match, or null.
    public E g() {
        RealmResults<E> matches = f();
        return matches.isEmpty() ? null : matches.get(0);
    }

    // All matches, in store order.
    public RealmResults<E> f() {
        RealmResults<E> matches = new RealmResults<>();
        for (Object object : a.c.objects) {
            if (b.matches(object)) {
                matches.add((E) object);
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

    // An object matches when every condition of any one group holds.
    public static final class Conditions {
        private final List<Predicate<Object>> groups = new ArrayList<>();

        Conditions() {
            f();
        }

        // Starts an "or": later conditions form a new group.
        public void f() {
            groups.add(object -> true);
        }

        void add(String field, int value) {
            int last = groups.size() - 1;
            groups.set(last, groups.get(last).and(object -> Objects.equals(read(object, field), value)));
        }

        boolean matches(Object object) {
            return groups.stream().anyMatch(group -> group.test(object));
        }
    }
}
