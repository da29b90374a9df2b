/*
 * Writes User objects into an ObjectBox store, using the property ids held in User_. put sends 24
 * string fields in six batches of four, then one mixed batch carrying the last string together
 * with time, five int fields and the float money, and finally a batch holding level. The first
 * call opens the record, and the last call finishes it, returns the stored id and has that id
 * written back into keyid. The order of these calls matters within one put. User_ exposes the
 * nested Factory, which ObjectBox calls to build a cursor per transaction.
 */
package com.talnotix.liaoliaoba.database;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class UserCursor extends Cursor<User> {

    /**
     * Shared getter from User_ that reads keyid; getId delegates to it.
     */
    private static final User_.UserIdGetter ID_GETTER = User_.__ID_GETTER;

    /**
     * Property ids are read once from User_, for example userid resolves to 2 and Secretvideo to
     * 34.
     */
    private static final int __ID_userid = User_.userid.id;

    private static final int __ID_account = User_.account.id;

    private static final int __ID_openid = User_.openid.id;

    private static final int __ID_password = User_.password.id;

    private static final int __ID_currpassword = User_.currpassword.id;

    private static final int __ID_sessionid = User_.sessionid.id;

    private static final int __ID_token = User_.token.id;

    private static final int __ID_unicode = User_.unicode.id;

    private static final int __ID_accid = User_.accid.id;

    private static final int __ID_imtoken = User_.imtoken.id;

    private static final int __ID_nickname = User_.nickname.id;

    private static final int __ID_icon = User_.icon.id;

    private static final int __ID_age = User_.age.id;

    private static final int __ID_sex = User_.sex.id;

    private static final int __ID_city = User_.city.id;

    private static final int __ID_isauth = User_.isauth.id;

    private static final int __ID_isvip = User_.isvip.id;

    private static final int __ID_isbind = User_.isbind.id;

    private static final int __ID_isok = User_.isok.id;

    private static final int __ID_level = User_.level.id;

    private static final int __ID_money = User_.money.id;

    private static final int __ID_icon_one = User_.icon_one.id;

    private static final int __ID_icon_two = User_.icon_two.id;

    private static final int __ID_icon_thress = User_.icon_thress.id;

    private static final int __ID_icon_four = User_.icon_four.id;

    private static final int __ID_icon_five = User_.icon_five.id;

    private static final int __ID_walltime = User_.walltime.id;

    private static final int __ID_shaield = User_.shaield.id;

    private static final int __ID_activity_time = User_.activity_time.id;

    private static final int __ID_chattime = User_.chattime.id;

    private static final int __ID_time = User_.time.id;

    private static final int __ID_Secretphoto = User_.Secretphoto.id;

    private static final int __ID_Secretvideo = User_.Secretvideo.id;

    /**
     * Built by Factory, and passes User_.__INSTANCE as the schema of the entity being written.
     */
    public UserCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, User_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(User entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(User entity) {
        String userid = entity.userid;
        int __id1 = userid != null ? __ID_userid : 0;
        String account = entity.account;
        int __id2 = account != null ? __ID_account : 0;
        String openid = entity.openid;
        int __id3 = openid != null ? __ID_openid : 0;
        String password = entity.password;
        int __id4 = password != null ? __ID_password : 0;

        collect400000(cursor, 0,
                1, __id1, userid, __id2, account, __id3, openid, __id4, password);

        String currpassword = entity.currpassword;
        int __id5 = currpassword != null ? __ID_currpassword : 0;
        String sessionid = entity.sessionid;
        int __id6 = sessionid != null ? __ID_sessionid : 0;
        String token = entity.token;
        int __id7 = token != null ? __ID_token : 0;
        String unicode = entity.unicode;
        int __id8 = unicode != null ? __ID_unicode : 0;

        collect400000(cursor, 0,
                0, __id5, currpassword, __id6, sessionid, __id7, token, __id8, unicode);

        String accid = entity.accid;
        int __id9 = accid != null ? __ID_accid : 0;
        String imtoken = entity.imtoken;
        int __id10 = imtoken != null ? __ID_imtoken : 0;
        String nickname = entity.nickname;
        int __id11 = nickname != null ? __ID_nickname : 0;
        String icon = entity.icon;
        int __id12 = icon != null ? __ID_icon : 0;

        collect400000(cursor, 0,
                0, __id9, accid, __id10, imtoken, __id11, nickname, __id12, icon);

        // The strings are batched in field order with numeric fields skipped, so the ids in this
        // batch are not consecutive: city 16, isauth 17, then icon_one 23.
        String city = entity.city;
        int __id14 = city != null ? __ID_city : 0;
        String isauth = entity.isauth;
        int __id15 = isauth != null ? __ID_isauth : 0;
        String icon_one = entity.icon_one;
        int __id23 = icon_one != null ? __ID_icon_one : 0;
        String icon_two = entity.icon_two;
        int __id24 = icon_two != null ? __ID_icon_two : 0;

        collect400000(cursor, 0,
                0, __id14, city, __id15, isauth, __id23, icon_one, __id24, icon_two);

        String icon_thress = entity.icon_thress;
        int __id25 = icon_thress != null ? __ID_icon_thress : 0;
        String icon_four = entity.icon_four;
        int __id26 = icon_four != null ? __ID_icon_four : 0;
        String icon_five = entity.icon_five;
        int __id27 = icon_five != null ? __ID_icon_five : 0;
        String walltime = entity.walltime;
        int __id28 = walltime != null ? __ID_walltime : 0;

        collect400000(cursor, 0,
                0, __id25, icon_thress, __id26, icon_four, __id27, icon_five, __id28, walltime);

        String shaield = entity.shaield;
        int __id29 = shaield != null ? __ID_shaield : 0;
        String activity_time = entity.activity_time;
        int __id30 = activity_time != null ? __ID_activity_time : 0;
        String chattime = entity.chattime;
        int __id31 = chattime != null ? __ID_chattime : 0;
        String Secretphoto = entity.Secretphoto;
        int __id32 = Secretphoto != null ? __ID_Secretphoto : 0;

        collect400000(cursor, 0,
                0, __id29, shaield, __id30, activity_time, __id31, chattime, __id32, Secretphoto);

        String Secretvideo = entity.Secretvideo;
        int __id33 = Secretvideo != null ? __ID_Secretvideo : 0;

        // This call takes three strings, one byte array, three longs, three ints, one float and
        // one double. Only Secretvideo fills a string slot, and the other string slots and the
        // byte array slot are off with id 0. The long slots hold time, age and sex, with the ints
        // widened to long, and the int slots hold isvip, isbind and isok. money fills the float
        // slot, and the double slot is off.
        collect313311(cursor, 0,
                0, __id33, Secretvideo, 0, null, 0, null, 0, null, __ID_time, entity.time, __ID_age, entity.age, __ID_sex, entity.sex,
                __ID_isvip, entity.isvip, __ID_isbind, entity.isbind, __ID_isok, entity.isok, __ID_money, entity.money, 0, 0.0);

        // Flag 2 ends the put with the entity's keyid and the one field still unsent, level. The
        // other three slots are off with id 0. A keyid of 0 makes ObjectBox assign a new id, while
        // a nonzero keyid overwrites that record.
        long __id17 = collect004000(cursor, entity.keyid,
                2, __ID_level, entity.level, 0, 0, 0, 0, 0, 0);
        // Writing the id back lets the same object be put again as an update rather than a new
        // insert.
        entity.keyid = __id17;
        return __id17;
    }

    /**
     * Exposed as User_.__CURSOR_FACTORY so ObjectBox can build this cursor directly.
     */
    static final class Factory implements CursorFactory<User> {
        @Override
        public Cursor<User> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new UserCursor(tx, cursor, boxStore);
        }
    }
}
