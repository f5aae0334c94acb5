// Stand-in for Realm's DynamicRealm, for compiling migrations only.
package io.realm;

public abstract class DynamicRealm {
    public abstract RealmSchema getSchema();
}
