// Stand-in for Realm's RealmSchema, for compiling migrations only.
package io.realm;

public abstract class RealmSchema {
    public abstract RealmObjectSchema get(String className);

    public abstract void remove(String className);
}
