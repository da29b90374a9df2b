/*
 * Writes SearchHistory objects through ObjectBox: put passes the id and the history string to the
 * native cursor in a single call and stores the resulting id back on the entity.
 */
package com.talnotix.liaoliaoba.database.Entity;

import io.objectbox.annotation.apihint.Internal;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class SearchHistoryCursor extends Cursor<SearchHistory> {

    private final static SearchHistory_.SearchHistoryIdGetter ID_GETTER = SearchHistory_.__ID_GETTER;

    private final static int __ID_history = SearchHistory_.history.id;

    public SearchHistoryCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, SearchHistory_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(SearchHistory entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(SearchHistory entity) {
        String history = entity.history;
        // A property id of 0 tells the native call to skip the slot, so a null history is not
        // written.
        int __id1 = history != null ? __ID_history : 0;

        // Flag 3 makes this one call both open and complete the put, and unused slots get id 0; an
        // entity.id of 0 makes the store assign a new id.
        long __assignedId = collect313311(cursor, entity.id, 3, __id1, history,0, null, 0, null, 0, null, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        entity.id = __assignedId;
        return __assignedId;
    }

    @Internal
    static final class Factory implements CursorFactory<SearchHistory> {
        @Override
        public Cursor<SearchHistory> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new SearchHistoryCursor(tx, cursor, boxStore);
        }
    }

}
