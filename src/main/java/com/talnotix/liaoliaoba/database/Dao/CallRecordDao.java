package com.talnotix.liaoliaoba.database.Dao;

import com.talnotix.liaoliaoba.database.Entity.CallRecord;
import com.talnotix.liaoliaoba.database.Entity.CallRecord_;

import io.objectbox.a;

import java.util.List;

/**
 * Thin wrapper over the box passed in. Nothing is checked, so a null box fails only on the first
 * call.
 */
public class CallRecordDao {

    private a<CallRecord> callRecordBox;

    public CallRecordDao(a<CallRecord> callRecordBox) {
        this.callRecordBox = callRecordBox;
    }

    public long addCallRecord(CallRecord callRecord) {
        return callRecordBox.b(callRecord);
    }

    public List<CallRecord> findByStatus(boolean isComing) {
        // Matches isComing against the argument. CallRecordCursor stores that flag as 1L or 0L.
        return callRecordBox.j().a(CallRecord_.isComing, isComing).b(CallRecord_.startTime).b().e();
    }

    public void deleteAll() {
        callRecordBox.h();
    }

    public void delete (List<CallRecord> callRecords) {
        callRecordBox.c(callRecords);
    }


}
