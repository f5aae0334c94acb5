// Stand-in for Realm's FieldAttribute, for compiling migrations only.
package io.realm;

public enum FieldAttribute {
    REQUIRED
}
