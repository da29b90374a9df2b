/*
 * Describes the UserChatInfo entity to ObjectBox: its name, entity id 2, its 33 Property
 * descriptors, the keyId id property and the links to its id getter and cursor factory.
 * UserChatInfoCursor reads the property ids from here when its class loads, and query code can use
 * the public Property fields as column handles. The single __INSTANCE is passed into every
 * Property, and the EntityInfo methods return the static constants. The order and numbering of the
 * properties must stay as they are, because the cursor and the stored data rely on them.
 */
package com.talnotix.liaoliaoba.database;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.EntityInfo;
import io.objectbox.Property;

public final class UserChatInfo_ implements EntityInfo<UserChatInfo> {
    public static final String __DB_NAME = "UserChatInfo";
    /**
     * Entity id 2 separates this type from User, whose User_ uses 1.
     */
    public static final int __ENTITY_ID = 2;
    public static final String __ENTITY_NAME = __DB_NAME;
    public static final Class<UserChatInfo> __ENTITY_CLASS = UserChatInfo.class;
    /**
     * Connects the schema to UserChatInfoCursor.Factory, so cursors for this entity are created
     * through it.
     */
    public static final CursorFactory<UserChatInfo> __CURSOR_FACTORY = new UserChatInfoCursor.Factory();
    static final UserChatInfoIdGetter __ID_GETTER = new UserChatInfoIdGetter();
    /**
     * __INSTANCE is declared before the Property fields because Java runs static initializers in
     * text order. If it were declared after them, each Property below would receive null as its
     * entity.
     */
    public final static UserChatInfo_ __INSTANCE = new UserChatInfo_();

    /**
     * The arguments are the property's position (ordinal), its id, its Java type, its name and,
     * for keyId only, an id-property flag and a stored name. Every property here has an id one
     * greater than its ordinal, for example age is ordinal 5 and id 6.
     */
    public final static Property<UserChatInfo> keyId = new Property<>(__INSTANCE, 0, 1, long.class, "keyId", true, "keyId");
    public final static Property<UserChatInfo> accid = new Property<>(__INSTANCE, 1, 2, String.class, "accid");
    public final static Property<UserChatInfo> userid = new Property<>(__INSTANCE, 2, 3, String.class, "userid");
    public final static Property<UserChatInfo> nickname = new Property<>(__INSTANCE, 3, 4, String.class, "nickname");
    public final static Property<UserChatInfo> icon = new Property<>(__INSTANCE, 4, 5, String.class, "icon");
    public final static Property<UserChatInfo> age = new Property<>(__INSTANCE, 5, 6, int.class, "age");
    public final static Property<UserChatInfo> sex = new Property<>(__INSTANCE, 6, 7, int.class, "sex");

    public final static Property<UserChatInfo> city = new Property<>(__INSTANCE, 7, 8, String.class, "city");
    public final static Property<UserChatInfo> height = new Property<>(__INSTANCE, 8, 9, String.class, "height");
    public final static Property<UserChatInfo> birthday = new Property<>(__INSTANCE, 9, 10, String.class, "birthday");
    public final static Property<UserChatInfo> voicesign = new Property<>(__INSTANCE, 10, 11, String.class, "voicesign");
    public final static Property<UserChatInfo> txtsign = new Property<>(__INSTANCE, 11, 12, String.class, "txtsign");
    public final static Property<UserChatInfo> job = new Property<>(__INSTANCE, 12, 13, String.class, "job");
    public final static Property<UserChatInfo> Callsuccesrate = new Property<>(__INSTANCE, 13, 14, String.class, "Callsuccesrate");
    public final static Property<UserChatInfo> talent = new Property<>(__INSTANCE, 14, 15, String.class, "talent");
    public final static Property<UserChatInfo> charm = new Property<>(__INSTANCE, 15, 16, String.class, "charm");
    public final static Property<UserChatInfo> money = new Property<>(__INSTANCE, 16, 17, String.class, "money");
    public final static Property<UserChatInfo> follow = new Property<>(__INSTANCE, 17, 18, String.class, "follow");
    public final static Property<UserChatInfo> fans = new Property<>(__INSTANCE, 18, 19, String.class, "fans");
    public final static Property<UserChatInfo> isfollow = new Property<>(__INSTANCE, 19, 20, String.class, "isfollow");
    public final static Property<UserChatInfo> vorates = new Property<>(__INSTANCE, 20, 21, String.class, "vorates");
    public final static Property<UserChatInfo> vostatus = new Property<>(__INSTANCE, 21, 22, String.class, "vostatus");
    public final static Property<UserChatInfo> virates = new Property<>(__INSTANCE, 22, 23, String.class, "virates");
    public final static Property<UserChatInfo> goddess = new Property<>(__INSTANCE, 23, 24, String.class, "goddess");
    public final static Property<UserChatInfo> goddessval = new Property<>(__INSTANCE, 24, 25, String.class, "goddessval");
    public final static Property<UserChatInfo> vistatus = new Property<>(__INSTANCE, 25, 26, String.class, "vistatus");
    public final static Property<UserChatInfo> chat = new Property<>(__INSTANCE, 26, 27, String.class, "chat");
    public final static Property<UserChatInfo> isauth = new Property<>(__INSTANCE, 27, 28, String.class, "isauth");
    public final static Property<UserChatInfo> isvip = new Property<>(__INSTANCE, 28, 29, int.class, "isvip");
    public final static Property<UserChatInfo> level = new Property<>(__INSTANCE, 29, 30, int.class, "level");
    public final static Property<UserChatInfo> Secretphoto = new Property<>(__INSTANCE, 30, 31, String.class, "Secretphoto");
    public final static Property<UserChatInfo> Secretvideo = new Property<>(__INSTANCE, 31, 32, String.class, "Secretvideo");
    public final static Property<UserChatInfo> Status = new Property<>(__INSTANCE, 32, 33, String.class, "Status");

    /**
     * The listing follows the ordinals 0 to 32, so each entry's index equals its Property's
     * ordinal.
     */
    public final static Property<UserChatInfo>[] __ALL_PROPERTIES = new Property[]{
            keyId,
            accid,
            userid,
            nickname,
            icon,
            age,
            sex,
            city,
            height,
            birthday,
            voicesign,
            txtsign,
            job,
            Callsuccesrate,
            talent,
            charm,
            money,
            follow,
            fans,
            isfollow,
            vorates,
            vostatus,
            virates,
            goddess,
            goddessval,
            vistatus,
            chat,
            isauth,
            isvip,
            level,
            Secretphoto,
            Secretvideo,
            Status
    };

    /**
     * keyId is the id property; UserChatInfoIdGetter reads the same field.
     */
    public final static Property<UserChatInfo> __ID_PROPERTY = keyId;



    /**
     * These overrides return the static constants above, so each call returns the same objects.
     */
    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<UserChatInfo> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<UserChatInfo>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<UserChatInfo> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<UserChatInfo> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<UserChatInfo> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Reads keyId straight from the entity. A value of 0 is what UserChatInfoCursor.put passes for
     * an object that has not been stored yet.
     */
    static final class UserChatInfoIdGetter implements IdGetter<UserChatInfo> {


        @Override
        public long getId(UserChatInfo object) {
            return object.keyId;
        }
    }
}
