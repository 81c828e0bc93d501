// Stand-in for Realm's Java API (io.realm.RealmList), written for this project: a list of model
// objects held in a field of another model object and stored with it.
package io.realm;

import java.util.ArrayList;

public class RealmList<E extends RealmObject> extends ArrayList<E> {

    public RealmList() {
    }
}
