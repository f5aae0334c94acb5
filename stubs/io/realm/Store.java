// Stand-in for Realm's storage: the in-memory tables of one configuration, holding the model objects themselves.
package io.realm;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

final class Store {
    private static final Map<String, Store> stores = new HashMap<>();
    private static final Map<Class<?>, Map<String, Field>> columns = new HashMap<>();

    final ReentrantLock lock = new ReentrantLock();
    private Map<Class<?>, List<RealmObject>> tables = new HashMap<>();
    private Map<Class<?>, List<RealmObject>> savedTables;
    private final Map<RealmObject, Object[]> savedValues = new IdentityHashMap<>();

    static Store of(String path) {
        synchronized (stores) {
            Store store = stores.get(path);
            if (store == null) {
                store = new Store();
                stores.put(path, store);
            }
            return store;
        }
    }

    static Map<String, Field> columns(Class<?> clazz) {
        synchronized (columns) {
            return fields(clazz);
        }
    }

    private static Map<String, Field> fields(Class<?> clazz) {
        Map<String, Field> fields = columns.get(clazz);
        if (fields == null) {
            fields = new LinkedHashMap<>();
            for (Field field : clazz.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || Modifier.isTransient(field.getModifiers())
                        || field.isAnnotationPresent(Ignore.class))
                    continue;
                field.setAccessible(true);
                fields.put(field.getName(), field);
            }
            columns.put(clazz, fields);
        }
        return fields;
    }

    static Field column(Class<?> clazz, String name) {
        Field field = columns(clazz).get(name);
        if (field == null)
            throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '" + clazz.getSimpleName() + "'.");
        return field;
    }

    static Field primaryKey(Class<?> clazz) {
        for (Field field : columns(clazz).values())
            if (field.isAnnotationPresent(PrimaryKey.class))
                return field;
        throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + clazz);
    }

    static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Copies field values shallowly, so linked objects and lists stay shared with the source,
     * whereas Realm's copy into the database also copies the objects they link to.
     */
    static void copy(Object from, Object to) {
        try {
            for (Field field : columns(from.getClass()).values())
                field.set(to, field.get(from));
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static <E> E newObject(Class<E> clazz) {
        try {
            Constructor<E> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not create an object of " + clazz, e);
        }
    }

    static void delete(RealmObject object) {
        List<Store> all;
        synchronized (stores) {
            all = new ArrayList<>(stores.values());
        }
        for (Store store : all) {
            if (store.indexOf(object) >= 0) {
                store.checkWrite();
                store.remove(object);
                return;
            }
        }
        // An object that was never added gives IllegalStateException here, whereas Realm throws
        // IllegalArgumentException for an object it does not manage.
        throw new IllegalStateException("Object is not managed by Realm or has been deleted.");
    }

    void checkWrite() {
        if (!lock.isHeldByCurrentThread())
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
    }

    private List<RealmObject> table(Class<?> clazz) {
        List<RealmObject> table = tables.get(clazz);
        if (table == null) {
            table = new ArrayList<>();
            tables.put(clazz, table);
        }
        return table;
    }

    synchronized List<RealmObject> rows(Class<?> clazz) {
        return new ArrayList<>(table(clazz));
    }

    synchronized void add(RealmObject object) {
        table(object.getClass()).add(object);
    }

    synchronized int indexOf(RealmObject object) {
        List<RealmObject> table = table(object.getClass());
        for (int i = 0; i < table.size(); i++)
            if (table.get(i) == object)
                return i;
        return -1;
    }

    synchronized void remove(RealmObject object) {
        int index = indexOf(object);
        if (index >= 0)
            table(object.getClass()).remove(index);
    }

    synchronized void clear(Class<?> clazz) {
        table(clazz).clear();
    }

    void begin() {
        lock.lock();
        synchronized (this) {
            savedTables = new HashMap<>();
            for (Map.Entry<Class<?>, List<RealmObject>> entry : tables.entrySet()) {
                savedTables.put(entry.getKey(), new ArrayList<>(entry.getValue()));
                for (RealmObject object : entry.getValue()) {
                    List<Object> values = new ArrayList<>();
                    for (Field field : columns(object.getClass()).values())
                        values.add(get(field, object));
                    savedValues.put(object, values.toArray());
                }
            }
        }
    }

    void commit() {
        synchronized (this) {
            savedTables = null;
            savedValues.clear();
        }
        lock.unlock();
    }

    void cancel() {
        synchronized (this) {
            tables = savedTables;
            try {
                for (Map.Entry<RealmObject, Object[]> entry : savedValues.entrySet()) {
                    int i = 0;
                    for (Field field : columns(entry.getKey().getClass()).values())
                        field.set(entry.getKey(), entry.getValue()[i++]);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        commit();
    }
}
