/*
 * Describes the SystemBean entity to ObjectBox with eighteen property descriptors: the id plus
 * seventeen data fields, each given an ordinal and a property id. These are bundled with the
 * entity's names, its id getter and its cursor factory. __INSTANCE is created first so each
 * property constructor gets a non-null owner. The static block then builds the property array and
 * picks the id property. SystemBeanCursor reads the property ids from here on every put, and each
 * EntityInfo getter returns one of these static values.
 */
package com.talnotix.liaoliaoba.database.Entity;

import io.objectbox.annotation.apihint.Internal;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class SystemBean_ implements EntityInfo<SystemBean> {

    public static final SystemBean_ __INSTANCE = new SystemBean_();

    /**
     * Ordinals run 0 to 17 and property ids run 1 to 18 in the declaration order here, which
     * differs from the field order in SystemBean. The cursor passes the property id to the store,
     * not the field position.
     */
    public static final Property<SystemBean> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final Property<SystemBean> shield = new Property<>(__INSTANCE, 1, 2, String.class, "shield");
    public static final Property<SystemBean> yebinyun = new Property<>(__INSTANCE, 2, 3, String.class, "yebinyun");
    public static final Property<SystemBean> putgift = new Property<>(__INSTANCE, 3, 4, String.class, "putgift");
    public static final Property<SystemBean> putshop = new Property<>(__INSTANCE, 4, 5, String.class, "putshop");
    /**
     * By ordinal the int properties sit between putshop and the checkkey strings, though
     * SystemBeanCursor writes them in its last call.
     */
    public static final Property<SystemBean> quietlyNews = new Property<>(__INSTANCE, 5, 6, int.class, "quietlyNews");
    public static final Property<SystemBean> quietlyPhoto = new Property<>(__INSTANCE, 6, 7, int.class, "quietlyPhoto");
    public static final Property<SystemBean> chattime = new Property<>(__INSTANCE, 7, 8, int.class, "chattime");
    public static final Property<SystemBean> ordertime = new Property<>(__INSTANCE, 8, 9, int.class, "ordertime");
    public static final Property<SystemBean> checkkeyStatus = new Property<>(__INSTANCE, 9, 10, String.class, "checkkeyStatus");
    public static final Property<SystemBean> checkkeySecretid = new Property<>(__INSTANCE, 10, 11, String.class, "checkkeySecretid");
    public static final Property<SystemBean> checkkeySecretkey = new Property<>(__INSTANCE, 11, 12, String.class, "checkkeySecretkey");
    public static final Property<SystemBean> checkkeyTextid = new Property<>(__INSTANCE, 12, 13, String.class, "checkkeyTextid");
    public static final Property<SystemBean> checkkeyImageid = new Property<>(__INSTANCE, 13, 14, String.class, "checkkeyImageid");
    public static final Property<SystemBean> chattips = new Property<>(__INSTANCE, 14, 15, String.class, "chattips");
    public static final Property<SystemBean> goddesspower = new Property<>(__INSTANCE, 15, 16, String.class, "goddesspower");
    public static final Property<SystemBean> goddessown = new Property<>(__INSTANCE, 16, 17, String.class, "goddessown");
    public static final Property<SystemBean> keywords = new Property<>(__INSTANCE, 17, 18, String.class, "keywords");

public static final Property[] __ALL_PROPERTIES;

public static final Class<SystemBean> __ENTITY_CLASS = SystemBean.class;

public static final Property __ID_PROPERTY;

public static final String __DB_NAME = "SystemBean";

public static final int __ENTITY_ID = 5;

public static final String __ENTITY_NAME = "SystemBean";

@Internal
static final SystemBeanIdGetter __ID_GETTER;

public static final CursorFactory<SystemBean> __CURSOR_FACTORY;

static {
    __CURSOR_FACTORY = new SystemBeanCursor.Factory();
    @SuppressWarnings("UnnecessaryLocalVariable")
    final SystemBeanIdGetter __idGetter = new SystemBeanIdGetter();
    __ID_GETTER = __idGetter;
    // Entries must follow the ordinals above, so index 5 holds quietlyNews and index 17 holds
    // keywords.
    __ALL_PROPERTIES = new Property[] {
        __INSTANCE.id,
        __INSTANCE.shield,
        __INSTANCE.yebinyun,
        __INSTANCE.putgift,
        __INSTANCE.putshop,
        __INSTANCE.quietlyNews,
        __INSTANCE.quietlyPhoto,
        __INSTANCE.chattime,
        __INSTANCE.ordertime,
            __INSTANCE.checkkeyStatus,
            __INSTANCE.checkkeySecretid,
            __INSTANCE.checkkeySecretkey,
            __INSTANCE.checkkeyTextid,
            __INSTANCE.checkkeyImageid,
        __INSTANCE.chattips,
        __INSTANCE.goddesspower,
        __INSTANCE.goddessown,
        __INSTANCE.keywords
    };
    // The id property is the entry at ordinal 0, matching the true id flag on its constructor.
    __ID_PROPERTY = __INSTANCE.id;
}

@Override
public Class<SystemBean> getEntityClass() {
    return __ENTITY_CLASS;
}

@Override
public String getEntityName() {
    return __ENTITY_NAME;
}

@Override
public String getDbName() {
    return __DB_NAME;
}

/**
 * Returns the shared static array itself, so a caller that changes an element changes it for every
 * other user.
 */
@Override
public Property[] getAllProperties() {
    return __ALL_PROPERTIES;
}

@Override
public Property getIdProperty() {
    return __ID_PROPERTY;
}

@Override
public IdGetter<SystemBean> getIdGetter() {
    return __ID_GETTER;
}

@Override
public CursorFactory<SystemBean> getCursorFactory() {
    return __CURSOR_FACTORY;
}

@Override
public int getEntityId() {
    return __ENTITY_ID;
}

/**
 * SystemBeanCursor.getId reaches this through the static __ID_GETTER. It returns the public field,
 * so a null object throws NullPointerException.
 */
@Internal
static final class SystemBeanIdGetter implements IdGetter<SystemBean> {
    @Override
    public long getId(SystemBean object) {
        return object.id;
    }
}
}
