// Stand-in for ObjectBox's Java API (io.objectbox 4.0.3), used on machines where ObjectBox's
// native library is not served (Arm64 Linux). Only what this app uses; objects live in memory.
package io.objectbox.query;

import io.objectbox.Box;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

/**
 * Conditions (all must hold) and an order, evaluated on the entity's field named by
 * Property.name.
 */
public class QueryBuilder<T> {
    public enum StringOrder {
        CASE_INSENSITIVE,
        CASE_SENSITIVE
    }

    private final Box<T> box;
    private final List<Predicate<T>> conditions = new ArrayList<>();
    private Comparator<T> order;

    @Internal
    public QueryBuilder(Box<T> box) {
        this.box = box;
    }

    public QueryBuilder<T> equal(Property<T> property, String value, StringOrder order) {
        if (value == null) {
            throw new IllegalArgumentException("String is null");
        }
        conditions.add(entity -> {
            Object actual = valueOf(entity, property);
            return actual instanceof String && (order == StringOrder.CASE_INSENSITIVE
                    ? value.equalsIgnoreCase((String) actual) : value.equals(actual));
        });
        return this;
    }

    public QueryBuilder<T> equal(Property<T> property, boolean value) {
        conditions.add(entity -> Boolean.valueOf(value).equals(valueOf(entity, property)));
        return this;
    }

    /** Largest first; null comes last. Strings compare ignoring case, as ObjectBox's default. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public QueryBuilder<T> orderDesc(Property<T> property) {
        Comparator<Object> values = (a, b) -> a instanceof String
                ? String.CASE_INSENSITIVE_ORDER.compare((String) a, (String) b)
                : ((Comparable) a).compareTo(b);
        Comparator<T> desc = Comparator.comparing(entity -> valueOf(entity, property),
                Comparator.nullsLast(values.reversed()));
        order = order == null ? desc : order.thenComparing(desc);
        return this;
    }

    public Query<T> build() {
        return new Query<>(box, new ArrayList<>(conditions), order);
    }

    private static Object valueOf(Object entity, Property<?> property) {
        for (Class<?> c = entity.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(property.name);
                field.setAccessible(true);
                return field.get(entity);
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("No field " + property.name + " in " + entity.getClass());
    }
}
