package com.talnotix.liaoliaoba.database.Entity;

import io.objectbox.annotation.apihint.Internal;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Describes the CallRecord entity for ObjectBox: nine static Property objects name the fields with
 * an index and a number, __ALL_PROPERTIES lists them, id is the id property, and the EntityInfo
 * getters return these statics along with the CallRecordCursor factory and an id reader.
 * CallRecordCursor takes its property ids and id getter from here, and CallRecordDao builds its
 * query from isComing and startTime.
 */
public final class CallRecord_ implements EntityInfo<CallRecord> {
    public final static String __ENTITY_NAME = "CallRecord";
    /**
     * Entity number 8 is the same number given to the CallRecord block in MyObjectBox.getModel.
     */
    public final static int __ENTITY_ID = 8;
    public final static Class<CallRecord> __ENTITY_CLASS = CallRecord.class;
    public final static String __DB_NAME = "CallRecord";
    public final static CursorFactory<CallRecord> __CURSOR_FACTORY = new CallRecordCursor.Factory();
    @Internal
    static final CallRecordIdGetter __ID_GETTER = new CallRecordIdGetter();
    /**
     * __INSTANCE is initialized before the Property fields below because each passes it to its
     * constructor; a Property declared above this line would receive null.
     */
    public final static CallRecord_ __INSTANCE = new CallRecord_();

    /**
     * The second argument runs 0 to 8 in declaration order and the third runs 1 to 9, matching the
     * numbers each property gets in MyObjectBox.getModel; only id passes the extra true argument
     * and a column name.
     */
    public final static Property<CallRecord> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true,
            "id");
    public final static Property<CallRecord> startTime = new Property<>(__INSTANCE, 1, 2, long.class, "startTime");
    public final static Property<CallRecord> isComing = new Property<>(__INSTANCE, 2, 3, boolean.class, "isComing");
    public final static Property<CallRecord> activeTime = new Property<>(__INSTANCE, 3, 4, long.class, "activeTime");
    public final static Property<CallRecord> userid = new Property<>(__INSTANCE, 4, 5, String.class, "userid");
    public final static Property<CallRecord> username = new Property<>(__INSTANCE, 5, 6, String.class, "username");
    public final static Property<CallRecord> header = new Property<>(__INSTANCE, 6, 7, String.class, "header");
    public final static Property<CallRecord> sex = new Property<>(__INSTANCE, 7, 8, String.class, "sex");
    public final static Property<CallRecord> age = new Property<>(__INSTANCE, 8, 9, String.class, "age");

    /**
     * Listed in the same order as the index arguments 0 to 8; a new field would also have to be
     * sent in CallRecordCursor.put to be stored.
     */
    public final static Property<CallRecord>[] __ALL_PROPERTIES = new Property[]{
            id,
            startTime,
            isComing,
            activeTime,
            userid,
            username,
            header,
            sex,
            age
    };

    public final static Property<CallRecord> __ID_PROPERTY = id;

    /**
     * Each getter returns one of the static fields above, so every caller shares the same
     * instances.
     */
    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<CallRecord> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public CursorFactory<CallRecord> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<CallRecord> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public Property<CallRecord> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public Property<CallRecord>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }


    @Internal
    static final class CallRecordIdGetter implements IdGetter<CallRecord> {
        @Override
        public long getId(CallRecord object) {
            // Reads the public id field, the same field CallRecordCursor.put writes the assigned
            // id into.
            return object.id;
        }
    }
}
