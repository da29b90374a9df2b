// Stand-in for ObjectBox's Java API (io.objectbox 4.0.3), used on machines where ObjectBox's
// native library is not served (Arm64 Linux). Only what this app uses; objects live in memory.
package io.objectbox;

import java.io.Closeable;
import java.util.HashMap;
import java.util.Map;

/**
 * One store: a Box per registered entity class, each holding its objects in memory. Nothing is
 * written to the builder's directory.
 */
public class BoxStore implements Closeable {
    private final Map<Class<?>, EntityInfo<?>> entities = new HashMap<>();
    private final Map<Class<?>, Box<?>> boxes = new HashMap<>();
    private volatile boolean closed;

    BoxStore(BoxStoreBuilder builder) {
        for (EntityInfo<?> info : builder.entityInfos) {
            entities.put(info.getEntityClass(), info);
        }
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> Box<T> boxFor(Class<T> entityClass) {
        Box<T> box = (Box<T>) boxes.get(entityClass);
        if (box == null) {
            EntityInfo<T> info = (EntityInfo<T>) entities.get(entityClass);
            if (info == null) {
                throw new IllegalArgumentException(entityClass + " is not a known entity.");
            }
            box = new Box<>(this, info);
            boxes.put(entityClass, box);
        }
        return box;
    }

    public void close() {
        closed = true;
    }

    void checkOpen() {
        if (closed) {
            throw new IllegalStateException("Store is closed");
        }
    }
}
