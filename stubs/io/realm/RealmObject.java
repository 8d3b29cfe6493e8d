/*
 * Stands in for the Realm database's base class of stored objects.
 */
package io.realm;

public abstract class RealmObject {

    // Deletes this object from the store.
    public final void deleteFromRealm() {
        Realm.getDefaultInstance().objects().remove(this);
    }
}
