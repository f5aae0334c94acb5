// Stand-in for Realm's RealmObjectSchema, for compiling migrations only.
package io.realm;

public abstract class RealmObjectSchema {
    public abstract boolean hasField(String fieldName);

    public abstract RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes);

    public abstract RealmObjectSchema removeField(String fieldName);

    public abstract RealmObjectSchema transform(Function function);

    public interface Function {
        void apply(DynamicRealmObject obj);
    }
}
