/*
 * Writes UserChatInfo objects into an ObjectBox store, using the property ids held in
 * UserChatInfo_. put sends the entity's 28 string fields in seven batches of four, then its four
 * int fields in one closing batch. The first batch opens the record and the closing batch finishes
 * it and returns the stored id, so the calls must keep this order within one put. UserChatInfo_
 * exposes the nested Factory, which ObjectBox calls to build a cursor for a transaction and native
 * cursor handle.
 */
package com.talnotix.liaoliaoba.database;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class UserChatInfoCursor extends Cursor<UserChatInfo> {

   /**
    * Shared getter from UserChatInfo_ that reads keyId; getId only delegates to it.
    */
   private static final UserChatInfo_.UserChatInfoIdGetter ID_GETTER = UserChatInfo_.__ID_GETTER;

   /**
    * Each property id is copied from the matching Property in UserChatInfo_ when the class loads,
    * so put needs no lookups. For example, accid resolves to 2 and Status to 33.
    */
   private static final int __ID_accid = UserChatInfo_.accid.id;

   private static final int __ID_userid = UserChatInfo_.userid.id;

   private static final int __ID_nickname = UserChatInfo_.nickname.id;

   private static final int __ID_icon = UserChatInfo_.icon.id;

   private static final int __ID_age = UserChatInfo_.age.id;

   private static final int __ID_sex = UserChatInfo_.sex.id;

   private static final int __ID_city = UserChatInfo_.city.id;

   private static final int __ID_height = UserChatInfo_.height.id;

   private static final int __ID_birthday = UserChatInfo_.birthday.id;

   private static final int __ID_voicesign = UserChatInfo_.voicesign.id;

   private static final int __ID_txtsign = UserChatInfo_.txtsign.id;

   private static final int __ID_job = UserChatInfo_.job.id;

   private static final int __ID_Callsuccesrate = UserChatInfo_.Callsuccesrate.id;

   private static final int __ID_talent = UserChatInfo_.talent.id;

   private static final int __ID_charm = UserChatInfo_.charm.id;

   private static final int __ID_money = UserChatInfo_.money.id;

   private static final int __ID_follow = UserChatInfo_.follow.id;

   private static final int __ID_fans = UserChatInfo_.fans.id;

   private static final int __ID_isfollow = UserChatInfo_.isfollow.id;

   private static final int __ID_vorates = UserChatInfo_.vorates.id;

   private static final int __ID_vostatus = UserChatInfo_.vostatus.id;

   private static final int __ID_virates = UserChatInfo_.virates.id;

   private static final int __ID_goddess = UserChatInfo_.goddess.id;

   private static final int __ID_goddessval = UserChatInfo_.goddessval.id;

   private static final int __ID_vistatus = UserChatInfo_.vistatus.id;

   private static final int __ID_chat = UserChatInfo_.chat.id;

   private static final int __ID_isauth = UserChatInfo_.isauth.id;

   private static final int __ID_isvip = UserChatInfo_.isvip.id;

   private static final int __ID_level = UserChatInfo_.level.id;

   private static final int __ID_Secretphoto = UserChatInfo_.Secretphoto.id;

   private static final int __ID_Secretvideo = UserChatInfo_.Secretvideo.id;

   private static final int __ID_Status = UserChatInfo_.Status.id;

   /**
    * Built by Factory, and passes UserChatInfo_.__INSTANCE so the base Cursor knows the entity's
    * schema.
    */
   public UserChatInfoCursor(Transaction tx, long cursor, BoxStore boxStore) {
       super(tx, cursor, UserChatInfo_.__INSTANCE, boxStore);
   }

   @Override
   public final long getId(UserChatInfo entity) {
       return ID_GETTER.getId(entity);
   }

   @Override
   public final long put(UserChatInfo entity) {
       String accid = entity.accid;
       int __id5 = accid != null ? __ID_accid : 0;

       String userid = entity.userid;
       int __id6 = userid != null ? __ID_userid : 0;

       String nickname = entity.nickname;
       int __id7 = nickname != null ? __ID_nickname : 0;

       String icon = entity.icon;
       int __id8 = icon != null ? __ID_icon : 0;

       // Flag 1 marks the first collect call of this put, and its key argument is 0 because the id
       // is not known until the final call.
       collect400000(cursor, 0,
               1, __id5, accid, __id6, userid, __id7, nickname, __id8, icon);

       String city = entity.city;
       int __id9 = city != null ? __ID_city : 0;

       String height = entity.height;
       int __id10 = height != null ? __ID_height : 0;

       String birthday = entity.birthday;
       int __id11 = birthday != null ? __ID_birthday : 0;

       String voicesign = entity.voicesign;
       int __id12 = voicesign != null ? __ID_voicesign : 0;

       // Flag 0 marks a middle batch that only adds values to the record opened above.
       collect400000(cursor, 0,
               0, __id9, city, __id10, height, __id11, birthday, __id12, voicesign);

       String txtsign = entity.txtsign;
       int __id13 = txtsign != null ? __ID_txtsign : 0;

       String job = entity.job;
       int __id14 = job != null ? __ID_job : 0;

       String Callsuccesrate = entity.Callsuccesrate;
       int __id15 = Callsuccesrate != null ? __ID_Callsuccesrate : 0;

       String talent = entity.talent;
       int __id16 = talent != null ? __ID_talent : 0;

       collect400000(cursor, 0,
               0, __id13, txtsign, __id14, job, __id15, Callsuccesrate, __id16, talent);

       String charm = entity.charm;
       int __id17 = charm != null ? __ID_charm : 0;

       String money = entity.money;
       int __id18 = money != null ? __ID_money : 0;

       String follow = entity.follow;
       int __id19 = follow != null ? __ID_follow : 0;

       String fans = entity.fans;
       int __id20 = fans != null ? __ID_fans : 0;

       collect400000(cursor, 0,
               0, __id17, charm, __id18, money, __id19, follow, __id20, fans);

       String isfollow = entity.isfollow;
       int __id21 = isfollow != null ? __ID_isfollow : 0;

       String vorates = entity.vorates;
       int __id22 = vorates != null ? __ID_vorates : 0;

       String vostatus = entity.vostatus;
       int __id23 = vostatus != null ? __ID_vostatus : 0;

       String virates = entity.virates;
       int __id24 = virates != null ? __ID_virates : 0;

       collect400000(cursor, 0,
               0, __id21, isfollow, __id22, vorates, __id23, vostatus, __id24, virates);

       String goddess = entity.goddess;
       int __id25 = goddess != null ? __ID_goddess : 0;

       String goddessval = entity.goddessval;
       int __id26 = goddessval != null ? __ID_goddessval : 0;

       String vistatus = entity.vistatus;
       int __id27 = vistatus != null ? __ID_vistatus : 0;

       String chat = entity.chat;
       int __id28 = chat != null ? __ID_chat : 0;

       collect400000(cursor, 0,
               0, __id25, goddess, __id26, goddessval, __id27, vistatus, __id28, chat);

       String isauth = entity.isauth;
       int __id29 = isauth != null ? __ID_isauth : 0;

       String Secretphoto = entity.Secretphoto;
       int __id30 = Secretphoto != null ? __ID_Secretphoto : 0;

       String Secretvideo = entity.Secretvideo;
       int __id31 = Secretvideo != null ? __ID_Secretvideo : 0;

       String Status = entity.Status;
       int __id32 = Status != null ? __ID_Status : 0;

       collect400000(cursor, 0,
               0, __id29, isauth, __id30, Secretphoto, __id31, Secretvideo, __id32, Status);

       // Flag 2 marks the closing call. It carries the entity's current keyId and the four int
       // fields (age, sex, isvip, level), which are never null and so are always sent with real
       // ids. A keyId of 0 makes ObjectBox assign a new id, while a nonzero keyId overwrites that
       // record.
       long __id4 = collect004000(cursor, entity.keyId,
               2, __ID_age, entity.age, __ID_sex, entity.sex,
               __ID_isvip, entity.isvip, __ID_level, entity.level);

       // Storing the returned id in the entity means a later put of the same object updates its
       // record instead of inserting another.
       entity.keyId = __id4;
       return __id4;
   }

   /**
    * Registered through UserChatInfo_.__CURSOR_FACTORY so ObjectBox can create this cursor type
    * without reflection.
    */
   static final class Factory implements CursorFactory<UserChatInfo> {
       @Override
       public Cursor<UserChatInfo> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
           return new UserChatInfoCursor(tx, cursor, boxStore);
       }
   }
}
