/*
 * Writes CallRecord objects for ObjectBox: put reads the entity's fields and sends them in two
 * collect calls on the same cursor handle, the first holding the four strings userid, username,
 * header and sex, and the last holding age, the two long fields, isComing and the entity's id. The
 * id returned by the last call is written back into the entity and returned. Factory creates a new
 * CallRecordCursor for each transaction and handle it is given, and CallRecord_ exposes it as its
 * cursor factory.
 */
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
public final class CallRecordCursor extends Cursor<CallRecord> {
    private static final CallRecord_.CallRecordIdGetter ID_GETTER = CallRecord_.__ID_GETTER;
    /**
     * Property ids are copied from CallRecord_ once, so they follow the numbers declared there,
     * e.g. startTime is 2 and age is 9.
     */
    private static final int __ID_startTime = CallRecord_.startTime.id;
    private static final int __ID_isComing = CallRecord_.isComing.id;
    private static final int __ID_activeTime = CallRecord_.activeTime.id;
    private static final int __ID_userid = CallRecord_.userid.id;
    private static final int __ID_username = CallRecord_.username.id;
    private static final int __ID_header = CallRecord_.header.id;
    private static final int __ID_sex = CallRecord_.sex.id;
    private static final int __ID_age = CallRecord_.age.id;

    public CallRecordCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
        super(tx, cursor, CallRecord_.__INSTANCE, boxStoreForEntities);
    }

    @Override
    public final long getId(CallRecord entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts the given entity in the box (aka Cursor scope).
     *
     * @return The ID of the entity (new or existing)
     */
    @Override
    public final long put(CallRecord entity) {
        String userid = entity.userid;
        // A null string is sent with id 0 instead of its property id; a null userid, for example,
        // travels as the pair 0 and null.
        int __id5 = userid != null ? __ID_userid : 0;
        String username = entity.username;
        int __id6 = username != null ? __ID_username : 0;
        String header = entity.header;
        int __id7 = header != null ? __ID_header : 0;
        String sex = entity.sex;
        int __id8 = sex != null ? __ID_sex : 0;

        // Flag 1 marks the first of the two calls; it passes 0L as the id and its return value is
        // dropped, since only the last call's result is used.
        collect400000(cursor, 0L, 1 /* Flags for first call */, __id5, userid, __id6, username, __id7, header, __id8, sex);

        String age = entity.age;
        int __id9 = age != null ? __ID_age : 0;

        // Flag 2 marks the last call: entity.id is passed here, isComing becomes 1L or 0L, and the
        // unused slots are filled with 0, null and zero values.
        long __assignedId = collect313311(cursor, entity.id, 2 /* Flags for last call */, __id9, age, 0, null, 0, null, 0, null, __ID_startTime, entity.startTime, __ID_activeTime, entity.activeTime, __ID_isComing, entity.isComing ? 1L : 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        // Written back so the caller's object holds the id that put returns.
        entity.id = __assignedId;

        return __assignedId;
    }

    /**
     * @hide
     */
    @Internal
    static final class Factory implements CursorFactory<CallRecord> {
        @Override
        public Cursor<CallRecord> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new CallRecordCursor(tx, cursor, boxStoreForEntities);
        }
    }
}
