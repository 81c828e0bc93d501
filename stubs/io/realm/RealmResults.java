// Stand-in for Realm's Java API (io.realm.RealmResults), written for this project: live results of a
// query, run again whenever the realm has changed since they were last read.
package io.realm;

import java.lang.reflect.Field;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final Realm realm;
    private final Class<E> clazz;
    private final List<Object[]> conditions;
    private final String sortField;
    private final Sort sortOrder;
    private List<E> items;
    private int seenChanges;

    RealmResults(Realm realm, Class<E> clazz, List<Object[]> conditions, String sortField, Sort sortOrder) {
        this.realm = realm;
        this.clazz = clazz;
        this.conditions = conditions;
        this.sortField = sortField;
        this.sortOrder = sortOrder;
    }

    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        return new RealmResults<>(realm, clazz, conditions, fieldName, sortOrder);
    }

    public void deleteFromRealm(int location) {
        realm.delete(get(location));
    }

    @Override
    public E get(int location) {
        return items().get(location);
    }

    @Override
    public int size() {
        return items().size();
    }

    private List<E> items() {
        if (items == null || seenChanges != realm.changes) {
            items = new ArrayList<>();
            for (E object : realm.table(clazz)) {
                boolean matches = true;
                for (Object[] condition : conditions) {
                    matches &= Objects.equals(value(object, (String) condition[0]), condition[1]);
                }
                if (matches) {
                    items.add(object);
                }
            }
            if (sortField != null) {
                @SuppressWarnings("unchecked")
                Comparator<E> order = Comparator.comparing(o -> (Comparable<Object>) value(o, sortField),
                        Comparator.nullsFirst(Comparator.naturalOrder()));
                items.sort(sortOrder == Sort.DESCENDING ? order.reversed() : order);
            }
            seenChanges = realm.changes;
        }
        return items;
    }

    private static Object value(RealmObject object, String fieldName) {
        try {
            for (Field field : Realm.fields(object.getClass())) {
                if (field.getName().equals(fieldName)) {
                    return field.get(object);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        // An unknown field name fails only here, on the first read of the results, while Realm
        // already rejects it in equalTo or sort.
        throw new IllegalArgumentException("Invalid field name: " + fieldName);
    }
}
