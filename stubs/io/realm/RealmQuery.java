// Stand-in for Realm's RealmQuery: filters the in-memory rows by column (field) name; AND binds tighter than or().
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.function.Predicate;

public class RealmQuery<E> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<E> rows;
    private final Deque<List<List<Predicate<Object>>>> groups = new ArrayDeque<>();
    private String distinct;

    RealmQuery(Realm realm, Class<E> clazz, List<E> rows) {
        this.realm = realm;
        this.clazz = clazz;
        this.rows = rows;
        beginGroup();
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return equalTo(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, String value, Case casing) {
        return condition(fieldName, value, false, casing);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return condition(fieldName, value, false, Case.SENSITIVE);
    }

    public RealmQuery<E> contains(String fieldName, String value) {
        return contains(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        return condition(fieldName, value, true, casing);
    }

    public RealmQuery<E> or() {
        groups.peek().add(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> beginGroup() {
        List<List<Predicate<Object>>> group = new ArrayList<>();
        group.add(new ArrayList<>());
        groups.push(group);
        return this;
    }

    public RealmQuery<E> endGroup() {
        final List<List<Predicate<Object>>> group = groups.pop();
        return add(row -> matches(group, row));
    }

    public RealmQuery<E> distinct(String fieldName) {
        Store.column(clazz, fieldName);
        distinct = fieldName;
        return this;
    }

    /**
     * A String or boolean field holding a value throws ClassCastException here, whereas Realm
     * throws IllegalArgumentException for any field that is not numeric.
     */
    public Number max(String fieldName) {
        Field column = Store.column(clazz, fieldName);
        Number max = null;
        for (E row : findAll()) {
            Number value = (Number) Store.get(column, row);
            if (value != null && (max == null || value.doubleValue() > max.doubleValue()))
                max = value;
        }
        return max;
    }

    public E findFirst() {
        List<E> found = findAll();
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * Returns a fixed list, whereas Realm's results update themselves when the stored data
     * changes.
     */
    @SuppressWarnings("unchecked")
    public RealmResults<E> findAll() {
        realm.check();
        List<E> found = new ArrayList<>();
        Set<Object> seen = new HashSet<>();
        Field column = distinct == null ? null : Store.column(clazz, distinct);
        for (Object row : rows != null ? rows : realm.store.rows(clazz)) {
            if (matches(groups.getLast(), row) && (column == null || seen.add(Store.get(column, row))))
                found.add((E) row);
        }
        return new RealmResults<>(realm, clazz, found);
    }

    private RealmQuery<E> add(Predicate<Object> condition) {
        List<List<Predicate<Object>>> group = groups.peek();
        group.get(group.size() - 1).add(condition);
        return this;
    }

    private RealmQuery<E> condition(String fieldName, final Object value, final boolean contains, final Case casing) {
        final Field column = Store.column(clazz, fieldName);
        if (value != null && kind(value.getClass()) != kind(column.getType()))
            throw new IllegalArgumentException("Field '" + fieldName + "': type mismatch. Was " + column.getType().getSimpleName()
                    + ", queried with " + value.getClass().getSimpleName() + ".");
        return add(row -> test(Store.get(column, row), value, contains, casing));
    }

    private static boolean matches(List<List<Predicate<Object>>> group, Object row) {
        for (List<Predicate<Object>> term : group) {
            boolean all = true;
            for (Predicate<Object> condition : term)
                all = all && condition.test(row);
            if (all)
                return true;
        }
        return false;
    }

    private static boolean test(Object stored, Object value, boolean contains, Case casing) {
        if (stored == null || value == null)
            return !contains && stored == value;
        if (value instanceof Number)
            return ((Number) stored).doubleValue() == ((Number) value).doubleValue();
        String text = (String) stored;
        String part = (String) value;
        if (casing == Case.INSENSITIVE) {
            text = text.toLowerCase(Locale.ROOT);
            part = part.toLowerCase(Locale.ROOT);
        }
        return contains ? text.contains(part) : text.equals(part);
    }

    private static int kind(Class<?> type) {
        if (type == String.class)
            return 0;
        if (type == boolean.class || type == Boolean.class)
            return 1;
        return type.isPrimitive() || Number.class.isAssignableFrom(type) ? 2 : 3;
    }
}
