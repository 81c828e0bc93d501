// Stand-in for Realm's Java API (io.realm.RealmConfiguration), written for this project: names the
// database file under the files dir given to Realm.init, its schema version and its migration.
package io.realm;

import java.io.File;

public class RealmConfiguration {

    final File file;
    final long schemaVersion;
    final RealmMigration migration;

    private RealmConfiguration(Builder builder) {
        file = new File(builder.directory, "default.realm");
        schemaVersion = builder.schemaVersion;
        migration = builder.migration;
    }

    public static class Builder {

        private final File directory;
        private long schemaVersion;
        private RealmMigration migration;

        public Builder() {
            if (Realm.filesDir == null) {
                throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
            }
            directory = Realm.filesDir;
        }

        public Builder schemaVersion(long schemaVersion) {
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            this.migration = migration;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
