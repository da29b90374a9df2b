package com.talnotix.liaoliaoba.database.Entity;

import io.objectbox.annotation.apihint.Internal;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Describes the Dynamic entity for ObjectBox: two Property statics for keyid and dynamicid, keyid
 * chosen as the id property, and EntityInfo getters that return these statics together with the
 * DynamicCursor factory and a getter that reads keyid. DynamicCursor takes its property id and id
 * getter from here when writing a Dynamic.
 */
public final class Dynamic_ implements EntityInfo<Dynamic> {
    public final static String __ENTITY_NAME = "Dynamic";
    /**
     * Entity number 3 is the same number given to the Dynamic block in MyObjectBox.getModel.
     */
    public final static int __ENTITY_ID = 3;
    public final static Class<Dynamic> __ENTITY_CLASS = Dynamic.class;
    public final static String __DB_NAME = "Dynamic";
    public final static CursorFactory<Dynamic> __CURSOR_FACTORY = new DynamicCursor.Factory();
    @Internal
    static final DynamicIdGetter __ID_GETTER = new DynamicIdGetter();
    /**
     * Must be initialized before keyid and dynamicid, which pass it to their constructors;
     * declared after them it would still be null.
     */
    public final static Dynamic_ __INSTANCE = new Dynamic_();

    /**
     * keyid has index 0 and number 1, dynamicid index 1 and number 2, matching the keyid and
     * dynamicid lines in MyObjectBox.getModel.
     */
    public final static Property<Dynamic> keyid = new Property<>(__INSTANCE, 0, 1, long.class, "keyid", true,
            "keyid");
    public final static Property<Dynamic> dynamicid = new Property<>(__INSTANCE, 1, 2, String.class, "dynamicid");

    /**
     * Order follows the index arguments, keyid at 0 and dynamicid at 1.
     */
    public final static Property<Dynamic>[] __ALL_PROPERTIES = new Property[]{
            keyid,
            dynamicid
    };

    public final static Property<Dynamic> __ID_PROPERTY = keyid;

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
    public CursorFactory<Dynamic> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<Dynamic> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public Property<Dynamic> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public Property<Dynamic>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }


    @Internal
    static final class DynamicIdGetter implements IdGetter<Dynamic> {
        @Override
        public long getId(Dynamic object) {
            // Returns keyid rather than a field named id; DynamicCursor.put sends this value and
            // writes the value it gets back into keyid.
            return object.keyid;
        }
    }
}
