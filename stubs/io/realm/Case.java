// Stand-in for Realm's Case: string comparison mode of a query.
package io.realm;

public enum Case {
    SENSITIVE,
    INSENSITIVE
}
