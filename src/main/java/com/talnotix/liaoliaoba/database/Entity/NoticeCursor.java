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
public final class NoticeCursor extends Cursor<Notice> {
    private static final Notice_.NoticeIdGetter ID_GETTER = Notice_.__ID_GETTER;
    private static final int __ID_title = Notice_.title.id;
    private static final int __ID_messgae = Notice_.messgae.id;
    private static final int __ID_button = Notice_.button.id;
    private static final int __ID_target = Notice_.target.id;

    public NoticeCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
        super(tx, cursor, Notice_.__INSTANCE, boxStoreForEntities);
    }

    @Override
    public final long getId(Notice entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts the given entity in the box (aka Cursor scope).
     *
     * @return The ID of the entity (new or existing)
     */
    @Override
    public final long put(Notice entity) {
        // Values are read through getters here, not fields as in the other cursors.
        String title = entity.getTitle();
        // A null string passes property id 0, so that slot carries no value.
        int __id2 = title != null ? __ID_title : 0;
        String messgae = entity.getMessgae();
        int __id3 = messgae != null ? __ID_messgae : 0;
        String button = entity.getButton();
        int __id4 = button != null ? __ID_button : 0;
        String target = entity.getTarget();
        int __id5 = target != null ? __ID_target : 0;

        // Exactly four strings fill collect400000, so one call with flag 3 completes the put,
        // keyed by entity.id.
        long __assignedId = collect400000(cursor, entity.id, 3 /* Flags for first and last call */, __id2, title, __id3, messgae, __id4, button, __id5, target);
        // The assigned id is written back, so the next put of this object reuses it.
        entity.id = __assignedId;

        return __assignedId;
    }

    /**
     * @hide
     */
    @Internal
    static final class Factory implements CursorFactory<Notice> {
        @Override
        public Cursor<Notice> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new NoticeCursor(tx, cursor, boxStoreForEntities);
        }
    }
}
