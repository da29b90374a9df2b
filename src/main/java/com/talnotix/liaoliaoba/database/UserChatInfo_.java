package com.talnotix.liaoliaoba.database;

import io.objectbox.a.a_2;
import io.objectbox.a.b_2;
import io.objectbox.c_2;
import io.objectbox.h;

/**
 * Static metadata for UserChatInfo: name, entity id, one entry per stored field, the id getter and
 * the cursor factory. Every getter returns the same static instance.
 */
public final class UserChatInfo_ implements c_2<UserChatInfo> {
    public static final String __DB_NAME = "UserChatInfo";
    /**
     * This differs from User_.__ENTITY_ID, which is 1.
     */
    public static final int __ENTITY_ID = 2;
    public static final String __ENTITY_NAME = __DB_NAME;
    public static final Class<UserChatInfo> __ENTITY_CLASS = UserChatInfo.class;
    public static final a_2<UserChatInfo> __CURSOR_FACTORY = new UserChatInfoCursor.Factory();
    static final UserChatInfoIdGetter __ID_GETTER = new UserChatInfoIdGetter();

    /**
     * keyId is the only entry built with the extra true and name arguments, and it is also
     * __ID_PROPERTY. The cursor writes the stored id into the entity field of the same name.
     */
    public final static h keyId = new h(0, 1, long.class, "keyId", true, "keyId");
    /**
     * The first constructor argument runs 0 to 32 in declaration order and matches each entry's
     * position in __ALL_PROPERTIES. UserChatInfoCursor caches each entry's id for put.
     */
    public final static h accid = new h(1, 2, String.class, "accid");
    public final static h userid = new h(2, 3, String.class, "userid");
    public final static h nickname = new h(3, 4, String.class, "nickname");
    public final static h icon = new h(4, 5, String.class, "icon");
    public final static h age = new h(5, 6, int.class, "age");
    public final static h sex = new h(6, 7, int.class, "sex");

    public final static h city = new h(7, 8, String.class, "city");
    public final static h height = new h(8, 9, String.class, "height");
    public final static h birthday = new h(9, 10, String.class, "birthday");
    public final static h voicesign = new h(10, 11, String.class, "voicesign");
    public final static h txtsign = new h(11, 12, String.class, "txtsign");
    public final static h job = new h(12, 13, String.class, "job");
    public final static h Callsuccesrate = new h(13, 14, String.class, "Callsuccesrate");
    public final static h talent = new h(14, 15, String.class, "talent");
    public final static h charm = new h(15, 16, String.class, "charm");
    public final static h money = new h(16, 17, String.class, "money");
    public final static h follow = new h(17, 18, String.class, "follow");
    public final static h fans = new h(18, 19, String.class, "fans");
    public final static h isfollow = new h(19, 20, String.class, "isfollow");
    public final static h vorates = new h(20, 21, String.class, "vorates");
    public final static h vostatus = new h(21, 22, String.class, "vostatus");
    public final static h virates = new h(22, 23, String.class, "virates");
    public final static h goddess = new h(23, 24, String.class, "goddess");
    public final static h goddessval = new h(24, 25, String.class, "goddessval");
    public final static h vistatus = new h(25, 26, String.class, "vistatus");
    public final static h chat = new h(26, 27, String.class, "chat");
    public final static h isauth = new h(27, 28, String.class, "isauth");
    public final static h isvip = new h(28, 29, int.class, "isvip");
    public final static h level = new h(29, 30, int.class, "level");
    public final static h Secretphoto = new h(30, 31, String.class, "Secretphoto");
    public final static h Secretvideo = new h(31, 32, String.class, "Secretvideo");
    public final static h Status = new h(32, 33, String.class, "Status");

    /**
     * The order matches the first constructor argument, with keyId at 0. getAllProperties returns
     * this array without copying, so changing an element affects every caller.
     */
    public final static h[] __ALL_PROPERTIES = new h[]{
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

    public final static h __ID_PROPERTY = keyId;

    public final static UserChatInfo_ __INSTANCE = new UserChatInfo_();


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
    public h[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public h getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public b_2<UserChatInfo> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public a_2<UserChatInfo> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Returns whatever keyId holds. UserChatInfoCursor.put sets it to the stored id.
     */
    static final class UserChatInfoIdGetter implements b_2<UserChatInfo> {


        @Override
        public long getId(UserChatInfo object) {
            return object.keyId;
        }
    }
}
