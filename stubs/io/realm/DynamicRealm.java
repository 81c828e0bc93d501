// Stand-in for Realm's Java API (io.realm.DynamicRealm), written for this project: the realm handed
// to a RealmMigration, giving access to the schema.
package io.realm;

public class DynamicRealm {

    private final RealmSchema schema = new RealmSchema();

    DynamicRealm() {
    }

    public RealmSchema getSchema() {
        return schema;
    }
}
