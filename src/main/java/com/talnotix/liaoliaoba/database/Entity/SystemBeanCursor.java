/*
 * Writes a SystemBean into ObjectBox by splitting its fields across four native collect calls,
 * because each call offers only a fixed number of slots. The first three calls carry four strings
 * each. The last call carries the keywords string, the four int fields and the id. Flags chain the
 * calls so the store treats them as one row write. Property ids are cached from SystemBean_ in
 * static fields, and the id the store returns is written back onto the entity.
 */
package com.talnotix.liaoliaoba.database.Entity;

import io.objectbox.annotation.apihint.Internal;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class SystemBeanCursor extends Cursor<SystemBean> {

    private final static SystemBean_.SystemBeanIdGetter ID_GETTER = SystemBean_.__ID_GETTER;

    private final static int __ID_shield = SystemBean_.shield.id;
    private final static int __ID_yebinyun = SystemBean_.yebinyun.id;
    private final static int __ID_putgift = SystemBean_.putgift.id;
    private final static int __ID_putshop = SystemBean_.putshop.id;
    private final static int __ID_chattime = SystemBean_.chattime.id;
    private final static int __ID_ordertime = SystemBean_.ordertime.id;
    private final static int __ID_chattips = SystemBean_.chattips.id;
    private final static int __ID_goddesspower = SystemBean_.goddesspower.id;
    private final static int __ID_goddessown = SystemBean_.goddessown.id;
    private final static int __ID_keywords = SystemBean_.keywords.id;

    /**
     * The int properties get no null check, so their ids are passed on every put and their values
     * are always written.
     */
    private static final int __ID_quietlyNews = SystemBean_.quietlyNews.id;
    private static final int __ID_quietlyPhoto = SystemBean_.quietlyPhoto.id;

    private final static int __ID_checkkeyStatus = SystemBean_.checkkeyStatus.id;
    private final static int __ID_checkkeySecretid = SystemBean_.checkkeySecretid.id;
    private final static int __ID_checkkeySecretkey = SystemBean_.checkkeySecretkey.id;
    private final static int __ID_checkkeyTextid = SystemBean_.checkkeyTextid.id;
    private final static int __ID_checkkeyImageid = SystemBean_.checkkeyImageid.id;

    public SystemBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, SystemBean_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(SystemBean entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(SystemBean entity) {
        String shield = entity.getShield();
        // A null string gets property id 0, which makes the native side skip that slot; each
        // string below follows the same pattern.
        int __id1 = shield != null ? __ID_shield : 0;
        String yebinyun = entity.getYebinyun();
        int __id2 = yebinyun != null ? __ID_yebinyun : 0;
        String putgift = entity.getPutgift();
        int __id3 = putgift != null ? __ID_putgift : 0;
        String putshop = entity.getPutshop();
        int __id4 = putshop != null ? __ID_putshop : 0;
        // Flag 1 opens the multi-call put; the key argument is 0 here because only the completing
        // call carries the entity id.
        collect400000(cursor, 0, 1, __id1, shield, __id2, yebinyun, __id3, putgift, __id4, putshop);

        // chattime and ordertime are read here but written only in the final call, which holds the
        // numeric slots.
        int chattime = entity.getChattime();
        int ordertime = entity.getOrdertime();
        String checkkeyStatus = entity.getCheckkeyStatus();
        int __id5 = checkkeyStatus != null ? __ID_checkkeyStatus : 0;
        String checkkeySecretid = entity.getCheckkeySecretid();
        int __id6 = checkkeySecretid != null ? __ID_checkkeySecretid : 0;
        String checkkeySecretkey = entity.getCheckkeySecretkey();
        int __id7 = checkkeySecretkey != null ? __ID_checkkeySecretkey : 0;
        String checkkeyTextid = entity.getCheckkeyTextid();
        int __id8 = checkkeyTextid != null ? __ID_checkkeyTextid : 0;
        // Flag 0 continues the put opened above; a middle call must neither open nor complete it.
        collect400000(cursor,0, 0, __id5, checkkeyStatus, __id6, checkkeySecretid, __id7, checkkeySecretkey, __id8, checkkeyTextid);

        String checkkeyImageid = entity.getCheckkeyImageid();
        int __id9 = checkkeyImageid != null ? __ID_checkkeyImageid : 0;
        String chattips = entity.getChattips();
        int __id10 = chattips != null ? __ID_chattips : 0;
        String goddesspower = entity.getGoddesspower();
        int __id11 = goddesspower != null ? __ID_goddesspower : 0;
        String goddessown = entity.getGoddessown();
        int __id12 = goddessown != null ? __ID_goddessown : 0;
        collect400000(cursor,0, 0, __id9, checkkeyImageid, __id10, chattips, __id11, goddesspower, __id12, goddessown);

        String keywords = entity.getKeywords();
        int __id13 = keywords != null ? __ID_keywords : 0;
        // Flag 2 completes the put, with entity.id as the key, and 0 makes the store assign a new
        // id. The numeric slots carry quietlyNews, quietlyPhoto, chattime and ordertime with their
        // ids, and the remaining pairs are zeros.
        long __assignedId = collect313311(cursor, entity.id, 2, __id13, keywords, 0, null, 0, null, 0, null,
                __ID_quietlyNews, entity.getQuietlyNews(), __ID_quietlyPhoto, entity.getQuietlyPhoto(), __ID_chattime, chattime,
                __ID_ordertime, ordertime, 0, 0, 0, 0, 0, 0, 0, 0);
        // Writing the id back ties the object to its stored row, so a second put of the same
        // object updates that row instead of inserting again.
        entity.id = __assignedId;
        return __assignedId;
    }

    @Internal
    static final class Factory implements CursorFactory<SystemBean> {
        @Override
        public Cursor<SystemBean> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new SystemBeanCursor(tx, cursor, boxStore);
        }
    }

}
