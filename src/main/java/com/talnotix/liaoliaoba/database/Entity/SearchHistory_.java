/*
 * Describes the SearchHistory entity to ObjectBox with two property descriptors: the primary-key
 * id and the history string. The shared __INSTANCE is created before the properties that reference
 * it. The static block then fills the property array, the id property, the id getter and the
 * cursor factory that the EntityInfo getters return. SearchHistoryCursor reads the history
 * property id from here when it writes rows.
 */
package com.talnotix.liaoliaoba.database.Entity;

import io.objectbox.annotation.apihint.Internal;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class SearchHistory_ implements EntityInfo<SearchHistory> {

    public static final SearchHistory_ __INSTANCE = new SearchHistory_();

    /**
     * Ordinal 0 and property id 1; the true flag marks this as the id property.
     */
    public static final Property<SearchHistory> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final Property<SearchHistory> history = new Property<>(__INSTANCE, 1, 2, String.class, "history");

public static final Property[] __ALL_PROPERTIES;

public static final Class<SearchHistory> __ENTITY_CLASS = SearchHistory.class;

public static final Property __ID_PROPERTY;

public static final String __DB_NAME = "SearchHistory";

public static final int __ENTITY_ID = 7;

public static final String __ENTITY_NAME = "SearchHistory";

@Internal
static final SearchHistoryIdGetter __ID_GETTER;

public static final CursorFactory<SearchHistory> __CURSOR_FACTORY;

static {
    __CURSOR_FACTORY = new SearchHistoryCursor.Factory();
    @SuppressWarnings("UnnecessaryLocalVariable")
    final SearchHistoryIdGetter __idGetter = new SearchHistoryIdGetter();
    __ID_GETTER = __idGetter;
    // Array order must follow the ordinals given above: id at index 0 and history at index 1.
    __ALL_PROPERTIES = new Property[] {
        __INSTANCE.id,
        __INSTANCE.history
    };
    __ID_PROPERTY = __INSTANCE.id;
}

@Override
public Class<SearchHistory> getEntityClass() {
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
public IdGetter<SearchHistory> getIdGetter() {
    return __ID_GETTER;
}

@Override
public CursorFactory<SearchHistory> getCursorFactory() {
    return __CURSOR_FACTORY;
}

@Override
public int getEntityId() {
    return __ENTITY_ID;
}

@Internal
static final class SearchHistoryIdGetter implements IdGetter<SearchHistory> {
    /**
     * Reads the public field directly, so a null object throws NullPointerException.
     */
    @Override
    public long getId(SearchHistory object) {
        return object.id;
    }
}
}
