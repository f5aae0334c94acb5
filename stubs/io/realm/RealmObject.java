// Stand-in for Realm's RealmObject: model objects are stored as they are, so this only removes them from the store.
package io.realm;

public abstract class RealmObject {
    public final void deleteFromRealm() {
        Store.delete(this);
    }
}
