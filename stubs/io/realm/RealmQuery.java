// Stand-in for Realm's Java API (io.realm.RealmQuery), written for this project: matches the stored
// objects of one class by field value (read by reflection).
package io.realm;

import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E extends RealmObject> {

    private final Realm realm;
    private final Class<E> clazz;
    private final List<Object[]> conditions = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        conditions.add(new Object[]{fieldName, value});
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, clazz, new ArrayList<>(conditions), null, null);
    }

    public E findFirst() {
        RealmResults<E> results = findAll();
        return results.isEmpty() ? null : results.get(0);
    }
}
