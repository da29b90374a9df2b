/*
 * Describes the Notice entity to ObjectBox as one shared instance holding five property
 * descriptors: the id plus four strings. Static state is built in textual order: first the
 * instance, then the properties that point at it, then the static block that fills the property
 * array, the id property, the id getter and the cursor factory. Each EntityInfo getter only
 * returns one of these static values, so nothing is created per call.
 */
package com.talnotix.liaoliaoba.database.Entity;

import io.objectbox.annotation.apihint.Internal;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class Notice_ implements EntityInfo<Notice> {

    /**
     * Must stay declared above the properties, since each Property constructor receives it and a
     * later declaration would leave them holding null.
     */
    public static final Notice_ __INSTANCE = new Notice_();

    /**
     * In each Property the first number is the ordinal, which is the position in __ALL_PROPERTIES,
     * and the second is the property id; the trailing true marks id as the primary key.
     */
    public static final Property<Notice> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final Property<Notice> title = new Property<>(__INSTANCE, 1, 2, String.class, "title");
    public static final Property<Notice> messgae = new Property<>(__INSTANCE, 2, 3, String.class, "messgae");
    public static final Property<Notice> button = new Property<>(__INSTANCE, 3, 4, String.class, "button");
    public static final Property<Notice> target = new Property<>(__INSTANCE, 4, 5, String.class, "target");

public static final Property[] __ALL_PROPERTIES;

public static final Class<Notice> __ENTITY_CLASS = Notice.class;

public static final Property __ID_PROPERTY;

public static final String __DB_NAME = "Notice";

public static final int __ENTITY_ID = 4;

public static final String __ENTITY_NAME = "Notice";

@Internal
static final NoticeIdGetter __ID_GETTER;

public static final CursorFactory<Notice> __CURSOR_FACTORY;

static {
    __CURSOR_FACTORY = new NoticeCursor.Factory();
    @SuppressWarnings("UnnecessaryLocalVariable")
    final NoticeIdGetter __idGetter = new NoticeIdGetter();
    __ID_GETTER = __idGetter;
    __ALL_PROPERTIES = new Property[] {
        __INSTANCE.id,
        __INSTANCE.title,
        __INSTANCE.messgae,
        __INSTANCE.button,
        __INSTANCE.target
    };
    __ID_PROPERTY = __INSTANCE.id;
}

@Override
public Class<Notice> getEntityClass() {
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

@Override
public Property[] getAllProperties() {
    return __ALL_PROPERTIES;
}

@Override
public Property getIdProperty() {
    return __ID_PROPERTY;
}

@Override
public IdGetter<Notice> getIdGetter() {
    return __ID_GETTER;
}

@Override
public CursorFactory<Notice> getCursorFactory() {
    return __CURSOR_FACTORY;
}

@Override
public int getEntityId() {
    return __ENTITY_ID;
}

@Internal
static final class NoticeIdGetter implements IdGetter<Notice> {
    @Override
    public long getId(Notice object) {
        return object.id;
    }
}
}
