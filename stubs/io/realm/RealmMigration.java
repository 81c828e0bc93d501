// Stand-in for Realm's Java API (io.realm.RealmMigration), written for this project: called by
// Realm.getInstance when the stored schema version is lower than the configuration's.
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
