package com.talnotix.liaoliaoba.database.Entity;

import com.tormeria.vu;

import io.objectbox.d;
import io.objectbox.i;
import io.objectbox.internal.b;
import io.objectbox.internal.c;

public final class CallRecord_ implements d<CallRecord> {
    public final static String __ENTITY_NAME = "CallRecord";
    /**
     * Must equal the entity number 8 that MyObjectBox.getModel gives CallRecord.
     */
    public final static int __ENTITY_ID = 8;
    public final static Class<CallRecord> __ENTITY_CLASS = CallRecord.class;
    public final static String __DB_NAME = "CallRecord";
    public final static b<CallRecord> __CURSOR_FACTORY = new CallRecordCursor.Factory();
    @vu
    static final CallRecordIdGetter __ID_GETTER = new CallRecordIdGetter();

    /**
     * The first argument is the position in __ALL_PROPERTIES (0 to 8). The second is the model's
     * property number (1 to 9). Both must stay in step with getModel. Only this property passes
     * true and a second name.
     */
    public final static i id = new i(0, 1, long.class, "id", true,
            "id");
    public final static i startTime = new i(1, 2, long.class, "startTime");
    public final static i isComing = new i(2, 3, boolean.class, "isComing");
    public final static i activeTime = new i(3, 4, long.class, "activeTime");
    public final static i userid = new i(4, 5, String.class, "userid");
    public final static i username = new i(5, 6, String.class, "username");
    public final static i header = new i(6, 7, String.class, "header");
    public final static i sex = new i(7, 8, String.class, "sex");
    public final static i age = new i(8, 9, String.class, "age");

    /**
     * The order here follows the first constructor argument of each property.
     */
    public final static i[] __ALL_PROPERTIES = new i[]{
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

    public final static i __ID_PROPERTY = id;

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
    public b<CallRecord> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public c<CallRecord> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public i getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public i[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public final static CallRecord_ __INSTANCE = new CallRecord_();

    @vu
    static final class CallRecordIdGetter implements c<CallRecord> {
        @Override
        public long getId(CallRecord object) {
            // This is the same field that CallRecordCursor.put writes the assigned id back into.
            return object.id;
        }
    }
}
