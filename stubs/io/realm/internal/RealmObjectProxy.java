/*
 * Stands in for the interface of the Realm database's generated proxies. The stand-in makes no
 * proxies, so nothing implements it.
 */
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
