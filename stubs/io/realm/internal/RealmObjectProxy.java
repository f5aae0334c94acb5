// Stand-in for Realm's generated-proxy marker; no object is a proxy here, the store holds the model objects.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
