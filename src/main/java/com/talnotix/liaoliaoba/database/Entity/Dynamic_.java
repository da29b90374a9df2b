package com.talnotix.liaoliaoba.database.Entity;

import com.tormeria.vu;

import io.objectbox.d;
import io.objectbox.i;
import io.objectbox.internal.b;
import io.objectbox.internal.c;

public final class Dynamic_ implements d<Dynamic> {
    public final static String __ENTITY_NAME = "Dynamic";
    /**
     * Must equal the entity number 3 that MyObjectBox.getModel gives Dynamic.
     */
    public final static int __ENTITY_ID = 3;
    public final static Class<Dynamic> __ENTITY_CLASS = Dynamic.class;
    public final static String __DB_NAME = "Dynamic";
    public final static b<Dynamic> __CURSOR_FACTORY = new DynamicCursor.Factory();
    @vu
    static final DynamicIdGetter __ID_GETTER = new DynamicIdGetter();

    /**
     * Property numbers 1 and 2 must match the keyid and dynamicid entries in getModel.
     */
    public final static i keyid = new i(0, 1, long.class, "keyid", true,
            "keyid");
    public final static i dynamicid = new i(1, 2, String.class, "dynamicid");

    public final static i[] __ALL_PROPERTIES = new i[]{
            keyid,
            dynamicid
    };

    public final static i __ID_PROPERTY = keyid;

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<Dynamic> getEntityClass() {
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
    public b<Dynamic> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public c<Dynamic> getIdGetter() {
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

    public final static Dynamic_ __INSTANCE = new Dynamic_();

    @vu
    static final class DynamicIdGetter implements c<Dynamic> {
        @Override
        public long getId(Dynamic object) {
            // This is the same field DynamicCursor.put writes back.
            return object.keyid;
        }
    }
}
