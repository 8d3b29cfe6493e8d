/*
 * Stands in for the Realm database's native results: only the iterator type that the store uses.
 */
package io.realm.internal;

import java.util.Iterator;

public final class OsResults {

    public interface a_2<T> extends Iterator<T> {
    }
}
