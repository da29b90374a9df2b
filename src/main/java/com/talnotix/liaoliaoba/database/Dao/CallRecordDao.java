/*
 * Wraps a CallRecord Box supplied by the caller: addCallRecord stores through put, findByStatus
 * filters on the isComing flag, and the two delete methods remove all records or a given list; the
 * class holds no state besides that Box.
 */
package com.talnotix.liaoliaoba.database.Dao;

import com.talnotix.liaoliaoba.database.Entity.CallRecord;
import com.talnotix.liaoliaoba.database.Entity.CallRecord_;

import io.objectbox.Box;

import java.util.List;

public class CallRecordDao {

    private Box<CallRecord> callRecordBox;

    public CallRecordDao(Box<CallRecord> callRecordBox) {
        this.callRecordBox = callRecordBox;
    }

    public long addCallRecord(CallRecord callRecord) {
        return callRecordBox.put(callRecord);
    }

    public List<CallRecord> findByStatus(boolean isComing) {
        // Results are sorted by startTime descending, so a record with startTime 200 comes before
        // one with 100.
        return callRecordBox.query().equal(CallRecord_.isComing, isComing).orderDesc(CallRecord_.startTime).build().find();
    }

    public void deleteAll() {
        callRecordBox.removeAll();
    }

    public void delete (List<CallRecord> callRecords) {
        callRecordBox.remove(callRecords);
    }


}
