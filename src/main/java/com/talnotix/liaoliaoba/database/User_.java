/*
 * Describes the User entity to ObjectBox: its name, entity id 1, its 34 Property descriptors with
 * keyid as the id property, and the links to its id getter and cursor factory. UserCursor copies
 * the property ids from here when its class loads. The public Property fields can also serve as
 * query columns. All Property objects share __INSTANCE, and the EntityInfo overrides return the
 * static constants, so the schema is fixed once the class has loaded.
 */
package com.talnotix.liaoliaoba.database;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.EntityInfo;
import io.objectbox.Property;

public final class User_ implements EntityInfo<User> {

    public static final String __DB_NAME = "User";
    /**
     * Entity id 1 keeps this type apart from UserChatInfo, whose UserChatInfo_ uses 2.
     */
    public static final int __ENTITY_ID = 1;
    public static final String __ENTITY_NAME = __DB_NAME;
    public static final Class<User> __ENTITY_CLASS = User.class;
    public static final CursorFactory<User> __CURSOR_FACTORY = new UserCursor.Factory();
    static final UserIdGetter __ID_GETTER = new UserIdGetter();
    /**
     * __INSTANCE must be declared before the Property fields, which take it as their entity during
     * static initialization. If it came later, they would capture null.
     */
    public final static User_ __INSTANCE = new User_();

    /**
     * The arguments are the ordinal, the property id, the type and the name, with the id flag and
     * stored name given only for keyid. Every id is the ordinal plus one, for example money is
     * ordinal 21 and id 22.
     */
    public final static Property<User> keyid = new Property<>(__INSTANCE, 0, 1, long.class, "keyid", true, "keyid");
    public final static Property<User> userid = new Property<>(__INSTANCE, 1, 2, String.class, "userid");
    public final static Property<User> account = new Property<>(__INSTANCE, 2, 3, String.class, "account");
    public final static Property<User> openid = new Property<>(__INSTANCE, 3, 4, String.class, "openid");
    public final static Property<User> password = new Property<>(__INSTANCE, 4, 5, String.class, "password");
    public final static Property<User> currpassword = new Property<>(__INSTANCE, 5, 6, String.class, "currpassword");
    public final static Property<User> sessionid = new Property<>(__INSTANCE, 6, 7, String.class, "sessionid");
    public final static Property<User> token = new Property<>(__INSTANCE, 7, 8, String.class, "token");
    public final static Property<User> unicode = new Property<>(__INSTANCE, 8, 9, String.class, "unicode");
    public final static Property<User> accid = new Property<>(__INSTANCE, 9, 10, String.class, "accid");
    public final static Property<User> imtoken = new Property<>(__INSTANCE, 10, 11, String.class, "imtoken");
    public final static Property<User> nickname = new Property<>(__INSTANCE, 11, 12, String.class, "nickname");

    public final static Property<User> icon = new Property<>(__INSTANCE, 12, 13, String.class, "icon");
    public final static Property<User> age = new Property<>(__INSTANCE, 13, 14, int.class, "age");
    public final static Property<User> sex = new Property<>(__INSTANCE, 14, 15, int.class, "sex");

    public final static Property<User> city = new Property<>(__INSTANCE, 15, 16, String.class, "city");
    public final static Property<User> isauth = new Property<>(__INSTANCE, 16, 17, String.class, "isauth");
    public final static Property<User> isvip = new Property<>(__INSTANCE, 17, 18, int.class, "isvip");
    public final static Property<User> isbind = new Property<>(__INSTANCE, 18, 19, int.class, "isbind");
    public final static Property<User> isok = new Property<>(__INSTANCE, 19, 20, int.class, "isok");
    public final static Property<User> level = new Property<>(__INSTANCE, 20, 21, int.class, "level");
    /**
     * money is the only float property, which is why UserCursor sends it through the float slot of
     * its mixed collect call.
     */
    public final static Property<User> money = new Property<>(__INSTANCE, 21, 22, float.class, "money");
    public final static Property<User> icon_one = new Property<>(__INSTANCE, 22, 23, String.class, "icon_one");
    public final static Property<User> icon_two = new Property<>(__INSTANCE, 23, 24, String.class, "icon_two");
    public final static Property<User> icon_thress = new Property<>(__INSTANCE, 24, 25, String.class, "icon_thress");
    public final static Property<User> icon_four = new Property<>(__INSTANCE, 25, 26, String.class, "icon_four");
    public final static Property<User> icon_five = new Property<>(__INSTANCE, 26, 27, String.class, "icon_five");
    public final static Property<User> walltime = new Property<>(__INSTANCE, 27, 28, String.class, "walltime");
    public final static Property<User> shaield = new Property<>(__INSTANCE, 28, 29, String.class, "shaield");
    public final static Property<User> activity_time = new Property<>(__INSTANCE, 29, 30, String.class, "activity_time");
    public final static Property<User> chattime = new Property<>(__INSTANCE, 30, 31, String.class, "chattime");
    /**
     * time is the only long field besides keyid, and it takes the first long slot in
     * UserCursor.put.
     */
    public final static Property<User> time = new Property<>(__INSTANCE, 31, 32, long.class, "time");
    public final static Property<User> Secretphoto = new Property<>(__INSTANCE, 32, 33, String.class, "Secretphoto");
    public final static Property<User> Secretvideo = new Property<>(__INSTANCE, 33, 34, String.class, "Secretvideo");

    /**
     * The entries follow ordinals 0 to 33, so each Property's array index matches its ordinal.
     */
    public final static Property<User>[] __ALL_PROPERTIES = new Property[]{
            keyid,
            userid,
            account,
            openid,
            password,
            currpassword,
            sessionid,
            token,
            unicode,
            accid,
            imtoken,
            nickname,
            icon,
            age,
            sex,
            city,
            isauth,
            isvip,
            isbind,
            isok,
            level,
            money,
            icon_one,
            icon_two,
            icon_thress,
            icon_four,
            icon_five,
            walltime,
            shaield,
            activity_time,
            chattime,
            time,
            Secretphoto,
            Secretvideo
    };

    /**
     * keyid is the id property, and the same field is read by UserIdGetter and written back by
     * UserCursor.put.
     */
    public final static Property<User> __ID_PROPERTY = keyid;



    /**
     * Each override returns one of the static constants, so repeated calls return the same values.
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
    public Class<User> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<User>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<User> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<User> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<User> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Returns keyid as stored on the object; 0 means the object has not been assigned an id by a
     * put yet.
     */
    static final class UserIdGetter implements IdGetter<User> {


        @Override
        public long getId(User object) {
            return object.keyid;
        }
    }
}
