/*
 * Stands in for the Realm database's query results: the matches in store order.
 */
package io.realm;

import io.realm.internal.OsResults;

import java.util.ArrayList;
import java.util.Iterator;

public class RealmResults<E> extends ArrayList<E> {

    public class c_2 implements OsResults.a_2<E> {
        private final Iterator<E> matches = iterator();

        @Override
        public boolean hasNext() {
            return matches.hasNext();
        }

        @Override
        public E next() {
            return matches.next();
        }
    }
}
