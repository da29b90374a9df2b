package com.talnotix.liaoliaoba.database;

import io.objectbox.a.a_2;
import io.objectbox.a.b_2;
import io.objectbox.c_2;
import io.objectbox.h;

/**
 * Static metadata for User: name, entity id 1, one entry per stored field, the id getter and the
 * cursor factory. Every getter returns the same static instance.
 */
public final class User_ implements c_2<User> {

    public static final String __DB_NAME = "User";
    public static final int __ENTITY_ID = 1;
    public static final String __ENTITY_NAME = __DB_NAME;
    public static final Class<User> __ENTITY_CLASS = User.class;
    public static final a_2<User> __CURSOR_FACTORY = new UserCursor.Factory();
    static final UserIdGetter __ID_GETTER = new UserIdGetter();

    /**
     * keyid is the only entry built with the extra true and name arguments, and it is also
     * __ID_PROPERTY. UserCursor writes the stored id into the entity field of the same name.
     */
    public final static h keyid = new h(0, 1, long.class, "keyid", true, "keyid");
    /**
     * The first constructor argument runs 0 to 33 in declaration order and matches each entry's
     * position in __ALL_PROPERTIES.
     */
    public final static h userid = new h(1, 2, String.class, "userid");
    public final static h account = new h(2, 3, String.class, "account");
    public final static h openid = new h(3, 4, String.class, "openid");
    public final static h password = new h(4, 5, String.class, "password");
    public final static h currpassword = new h(5, 6, String.class, "currpassword");
    public final static h sessionid = new h(6, 7, String.class, "sessionid");
    public final static h token = new h(7, 8, String.class, "token");
    public final static h unicode = new h(8, 9, String.class, "unicode");
    public final static h accid = new h(9, 10, String.class, "accid");
    public final static h imtoken = new h(10, 11, String.class, "imtoken");
    public final static h nickname = new h(11, 12, String.class, "nickname");

    public final static h icon = new h(12, 13, String.class, "icon");
    public final static h age = new h(13, 14, int.class, "age");
    public final static h sex = new h(14, 15, int.class, "sex");

    public final static h city = new h(15, 16, String.class, "city");
    public final static h isauth = new h(16, 17, String.class, "isauth");
    public final static h isvip = new h(17, 18, int.class, "isvip");
    public final static h isbind = new h(18, 19, int.class, "isbind");
    public final static h isok = new h(19, 20, int.class, "isok");
    public final static h level = new h(20, 21, int.class, "level");
    /**
     * Here money is a float, while UserChatInfo_ declares money as a String. Values do not carry
     * over between the two entities as the same type.
     */
    public final static h money = new h(21, 22, float.class, "money");
    public final static h icon_one = new h(22, 23, String.class, "icon_one");
    public final static h icon_two = new h(23, 24, String.class, "icon_two");
    public final static h icon_thress = new h(24, 25, String.class, "icon_thress");
    public final static h icon_four = new h(25, 26, String.class, "icon_four");
    public final static h icon_five = new h(26, 27, String.class, "icon_five");
    public final static h walltime = new h(27, 28, String.class, "walltime");
    public final static h shaield = new h(28, 29, String.class, "shaield");
    public final static h activity_time = new h(29, 30, String.class, "activity_time");
    public final static h chattime = new h(30, 31, String.class, "chattime");
    /**
     * time is the only long besides keyid, and UserCursor passes it in the mixed call.
     */
    public final static h time = new h(31, 32, long.class, "time");
    public final static h Secretphoto = new h(32, 33, String.class, "Secretphoto");
    public final static h Secretvideo = new h(33, 34, String.class, "Secretvideo");

    /**
     * The order matches the first constructor argument, with keyid at 0. getAllProperties returns
     * this array without copying, so changing an element affects every caller.
     */
    public final static h[] __ALL_PROPERTIES = new h[]{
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

    public final static h __ID_PROPERTY = keyid;

    public final static User_ __INSTANCE = new User_();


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
    public h[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public h getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public b_2<User> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public a_2<User> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Returns whatever keyid holds. UserCursor.put sets it to the stored id.
     */
    static final class UserIdGetter implements b_2<User> {


        @Override
        public long getId(User object) {
            return object.keyid;
        }
    }
}
