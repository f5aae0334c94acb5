// Stand-in for Realm's DynamicRealmObject, for compiling migrations only.
package io.realm;

public abstract class DynamicRealmObject {
    public abstract void setInt(String fieldName, long value);

    public abstract void setString(String fieldName, String value);

    public abstract void setBoolean(String fieldName, boolean value);
}
