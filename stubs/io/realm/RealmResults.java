// Stand-in for Realm's RealmResults: a read-only snapshot of the rows a query found.
package io.realm;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> {
    private final Realm realm;
    private final Class<E> clazz;
    /**
     * Fixed when the query ran, unlike Realm, whose results on looper threads update after later
     * commits.
     */
    private final List<E> rows;

    RealmResults(Realm realm, Class<E> clazz, List<E> rows) {
        this.realm = realm;
        this.clazz = clazz;
        this.rows = rows;
    }

    @Override
    public E get(int location) {
        return rows.get(location);
    }

    @Override
    public int size() {
        return rows.size();
    }

    public E first() {
        if (rows.isEmpty())
            throw new IndexOutOfBoundsException("No results were found.");
        return rows.get(0);
    }

    public RealmQuery<E> where() {
        realm.check();
        return new RealmQuery<>(realm, clazz, rows);
    }

    public boolean deleteAllFromRealm() {
        realm.checkWrite();
        for (E row : rows)
            realm.store.remove((RealmObject) row);
        boolean deleted = !rows.isEmpty();
        rows.clear();
        return deleted;
    }
}
