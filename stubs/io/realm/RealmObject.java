// Stand-in for Realm's Java API (io.realm.RealmObject), written for this project: the superclass of
// the model classes, whose own fields Realm stores.
package io.realm;

public abstract class RealmObject {

    /** The realm holding this object; null while unmanaged or once deleted. Not stored. */
    transient Realm realm;

    public final void deleteFromRealm() {
        if (realm == null) {
            throw new IllegalStateException("This object is not managed by a Realm or was deleted.");
        }
        realm.delete(this);
    }
}
