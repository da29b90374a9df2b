package com.talnotix.liaoliaoba.database.Entity;

import io.objectbox.annotation.apihint.Internal;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox cursor implementation for a particular entity class.
 * Let's you put, get, remove, or count objects.
 */
public final class DynamicCursor extends Cursor<Dynamic> {
    private static final Dynamic_.DynamicIdGetter ID_GETTER = Dynamic_.__ID_GETTER;
    private static final int __ID_dynamicid = Dynamic_.dynamicid.id;

    public DynamicCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
        super(tx, cursor, Dynamic_.__INSTANCE, boxStoreForEntities);
    }

    @Override
    public final long getId(Dynamic entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts the given entity in the box (aka Cursor scope).
     *
     * @return The ID of the entity (new or existing)
     */
    @Override
    public final long put(Dynamic entity) {
        String dynamicid = entity.dynamicid;
        // A null dynamicid passes property id 0, so that slot carries no value.
        int __id3 = dynamicid != null ? __ID_dynamicid : 0;

        // There is only one string, so one call with flag 3 does the whole put. It is keyed by
        // keyid, and every other slot is 0, null or 0.0.
        long __assignedId = collect313311(cursor, entity.keyid, 3 /* Flags for first and last call */, __id3, dynamicid, 0, null, 0, null, 0, null, 0, 0L, 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);

        // The assigned key is written back so later puts update the same record.
        entity.keyid = __assignedId;

        return __assignedId;
    }

    /**
     * @hide
     */
    @Internal
    static final class Factory implements CursorFactory<Dynamic> {
        @Override
        public Cursor<Dynamic> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new DynamicCursor(tx, cursor, boxStoreForEntities);
        }
    }
}
