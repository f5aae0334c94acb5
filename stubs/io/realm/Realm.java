// Stand-in for Realm's runtime: an in-memory store per configuration, one instance per thread, reference counted.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class Realm {
    private static RealmConfiguration defaultConfiguration;
    private static final ThreadLocal<Map<String, Realm>> instances = new ThreadLocal<>();

    private final RealmConfiguration configuration;
    final Store store;
    private final Thread thread = Thread.currentThread();
    private int references;

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
        store = Store.of(configuration.path);
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        return getInstance(defaultConfiguration);
    }

    static Realm getInstance(RealmConfiguration configuration) {
        Map<String, Realm> open = instances.get();
        if (open == null) {
            open = new HashMap<>();
            instances.set(open);
        }
        Realm realm = open.get(configuration.path);
        if (realm == null) {
            realm = new Realm(configuration);
            open.put(configuration.path, realm);
        }
        realm.references++;
        return realm;
    }

    void check() {
        if (thread != Thread.currentThread())
            throw new IllegalStateException("Realm access from incorrect thread. Realm objects can only be accessed on the thread they were created.");
        if (references == 0)
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
    }

    void checkWrite() {
        check();
        store.checkWrite();
    }

    public String getPath() {
        check();
        return configuration.path;
    }

    public boolean isClosed() {
        if (thread != Thread.currentThread())
            throw new IllegalStateException("Realm access from incorrect thread. Realm instance can only be closed on the thread it was created.");
        return references == 0;
    }

    public void close() {
        if (isClosed())
            return;
        if (--references == 0) {
            if (store.lock.isHeldByCurrentThread())
                store.cancel();
            instances.get().remove(configuration.path);
        }
    }

    public boolean isInTransaction() {
        check();
        return store.lock.isHeldByCurrentThread();
    }

    public void beginTransaction() {
        if (isInTransaction())
            throw new IllegalStateException("The Realm is already in a write transaction in " + configuration.path);
        store.begin();
    }

    public void commitTransaction() {
        checkWrite();
        store.commit();
    }

    public void cancelTransaction() {
        checkWrite();
        store.cancel();
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (Throwable e) {
            if (isInTransaction())
                cancelTransaction();
            throw e;
        }
    }

    /**
     * Posts both callbacks to the main looper, whereas Realm delivers them on the thread that
     * called this method; it also returns nothing where Realm returns a task handle.
     */
    public void executeTransactionAsync(final Transaction transaction, final Transaction.OnSuccess onSuccess, final Transaction.OnError onError) {
        check();
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Realm realm = getInstance(configuration);
            Throwable error = null;
            try {
                realm.executeTransaction(transaction);
            } catch (Throwable e) {
                error = e;
            }
            realm.close();
            final Throwable failure = error;
            handler.post(() -> {
                if (failure == null && onSuccess != null)
                    onSuccess.onSuccess();
                else if (failure != null && onError != null)
                    onError.onError(failure);
            });
        }).start();
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        check();
        return new RealmQuery<>(this, clazz, null);
    }

    public <E extends RealmObject> E createObject(Class<E> clazz) {
        checkWrite();
        E object = Store.newObject(clazz);
        store.add(object);
        return object;
    }

    /**
     * Adds every copy even when its primary key is already stored, whereas Realm throws a
     * primary-key constraint exception for a duplicate.
     */
    public <E extends RealmObject> void copyToRealm(Iterable<E> objects) {
        checkWrite();
        for (E object : objects)
            store.add(copy(object));
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkWrite();
        Field key = Store.primaryKey(object.getClass());
        Object value = Store.get(key, object);
        for (RealmObject row : store.rows(object.getClass())) {
            if (Objects.equals(value, Store.get(key, row))) {
                Store.copy(object, row);
                return (E) row;
            }
        }
        E row = copy(object);
        store.add(row);
        return row;
    }

    public <E extends RealmObject> void copyToRealmOrUpdate(Iterable<E> objects) {
        for (E object : objects)
            copyToRealmOrUpdate(object);
    }

    @SuppressWarnings("unchecked")
    private static <E extends RealmObject> E copy(E object) {
        E row = (E) Store.newObject(object.getClass());
        Store.copy(object, row);
        return row;
    }

    public void delete(Class<? extends RealmObject> clazz) {
        checkWrite();
        store.clear(clazz);
    }

    /**
     * Writes nothing, whereas Realm writes a copy of the database file to the destination.
     */
    public void writeCopyTo(File destination) {
        check();
    }

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }
}
