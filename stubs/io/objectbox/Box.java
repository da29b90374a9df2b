// Stand-in for ObjectBox's Java API (io.objectbox 4.0.3), used on machines where ObjectBox's
// native library is not served (Arm64 Linux). Only what this app uses; objects live in memory.
package io.objectbox;

import io.objectbox.query.QueryBuilder;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.TreeMap;

/**
 * The objects of one entity class, by id. Like ObjectBox, put stores a copy and every read returns
 * new copies, so changing an object read from here changes nothing until it is put. An id of 0
 * gets the next id (1, 2, ... and past the highest id ever put); a put with an id in use replaces
 * that object.
 */
public class Box<T> {
    private final BoxStore store;
    private final EntityInfo<T> info;
    private final TreeMap<Long, T> objects = new TreeMap<>();
    private long lastId;

    Box(BoxStore store, EntityInfo<T> info) {
        this.store = store;
        this.info = info;
    }

    public synchronized long put(T entity) {
        store.checkOpen();
        long id = info.getIdGetter().getId(entity);
        if (id == 0) {
            id = lastId + 1;
            try {
                field(info.getEntityClass(), info.getIdProperty().name).setLong(entity, id);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        lastId = Math.max(lastId, id);
        objects.put(id, copy(entity));
        return id;
    }

    public synchronized T get(long id) {
        store.checkOpen();
        T entity = objects.get(id);
        return entity == null ? null : copy(entity);
    }

    public synchronized List<T> getAll() {
        store.checkOpen();
        List<T> all = new ArrayList<>(objects.size());
        for (T entity : objects.values()) {
            all.add(copy(entity));
        }
        return all;
    }

    public synchronized boolean remove(T entity) {
        store.checkOpen();
        return objects.remove(info.getIdGetter().getId(entity)) != null;
    }

    public synchronized void remove(Collection<T> entities) {
        for (T entity : entities) {
            remove(entity);
        }
    }

    public synchronized void removeAll() {
        store.checkOpen();
        objects.clear();
    }

    public QueryBuilder<T> query() {
        return new QueryBuilder<>(this);
    }

    /** A field by name, declared in the class or a superclass. */
    static Field field(Class<?> type, String name) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException("No field " + name + " in " + type);
    }

    /** A new object of the entity class (no-arg constructor) with every stored field copied. */
    private T copy(T entity) {
        try {
            Class<T> type = info.getEntityClass();
            java.lang.reflect.Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            T copy = constructor.newInstance();
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if ((f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0) {
                        f.setAccessible(true);
                        f.set(copy, f.get(entity));
                    }
                }
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot copy " + entity, e);
        }
    }
}
