// Stand-in for Realm's Java API (io.realm.Sort), written for this project.
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
