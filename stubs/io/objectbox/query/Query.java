// Stand-in for ObjectBox's Java API (io.objectbox 4.0.3), used on machines where ObjectBox's
// native library is not served (Arm64 Linux). Only what this app uses; objects live in memory.
package io.objectbox.query;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

/** Runs over the box's current objects each time, so it sees later puts. */
public class Query<T> {
    private final Box<T> box;
    private final List<Predicate<T>> conditions;
    private final Comparator<T> order;

    Query(Box<T> box, List<Predicate<T>> conditions, Comparator<T> order) {
        this.box = box;
        this.conditions = conditions;
        this.order = order;
    }

    /** Matching objects, by id unless an order was given. */
    public List<T> find() {
        List<T> result = new ArrayList<>();
        for (T entity : box.getAll()) {
            if (conditions.stream().allMatch(condition -> condition.test(entity))) {
                result.add(entity);
            }
        }
        if (order != null) {
            result.sort(order);
        }
        return result;
    }

    public T findFirst() {
        List<T> result = find();
        return result.isEmpty() ? null : result.get(0);
    }
}
