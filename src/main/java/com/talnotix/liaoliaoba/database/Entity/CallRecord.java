package com.talnotix.liaoliaoba.database.Entity;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Index;

/**
 * One voice or video call. CallRecordCursor reads these fields directly, and each name is a
 * property name in MyObjectBox.getModel, so a rename has to be made there too.
 */
@Entity
public class CallRecord {
    @Id
    public long id;

    /**
     * CallRecordDao.findByStatus lists the newest first by this value.
     */
    @Index
    public long startTime;

    /**
     * true for a call the user received, false for one the user made.
     */
    public boolean isComing;
    public long activeTime;

    // The other side of the call.
    public String userid;
    public String username;
    public String header;
    public String sex;
    public String age;
}
