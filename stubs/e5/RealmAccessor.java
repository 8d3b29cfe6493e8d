/*
 * Stands in for the interface of the Realm database's generated proxies. The stand-in makes no
 * proxies, so nothing implements it.
 */
package e5;

public interface RealmAccessor {
    void injectObjectContext();
}
