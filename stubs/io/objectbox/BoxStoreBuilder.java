// Stand-in for ObjectBox's Java API (io.objectbox 4.0.3), used on machines where ObjectBox's
// native library is not served (Arm64 Linux). Only what this app uses; objects live in memory.
package io.objectbox;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Collects the entities the generated MyObjectBox registers. The model bytes and the directory
 * are accepted and ignored.
 */
public class BoxStoreBuilder {
    final List<EntityInfo<?>> entityInfos = new ArrayList<>();

    public BoxStoreBuilder(byte[] model) {
        if (model == null) {
            throw new IllegalArgumentException("Model may not be null");
        }
    }

    public BoxStoreBuilder directory(File directory) {
        return this;
    }

    public void entity(EntityInfo<?> entityInfo) {
        entityInfos.add(entityInfo);
    }

    public BoxStore build() {
        return new BoxStore(this);
    }
}
