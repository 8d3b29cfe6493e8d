/*
 * Stands in for the Realm database's query results: the matches in store order.
 */
package io.realm;

import java.util.ArrayList;

public class RealmResults<E> extends ArrayList<E> {
}
