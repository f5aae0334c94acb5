// Stand-in for Realm's RealmConfiguration: names the in-memory store; schema version and migration do not apply to it.
package io.realm;

public class RealmConfiguration {
    final String path = "default.realm";

    public static class Builder {
        public Builder schemaVersion(long schemaVersion) {
            return this;
        }

        public Builder migration(RealmMigration migration) {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration();
        }
    }
}
