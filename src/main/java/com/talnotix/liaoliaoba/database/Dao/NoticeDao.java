/*
 * Stores and reads a Notice through one Box: addNotice empties the Box and then puts the given
 * Notice, so a second addNotice replaces the first, while findNotice reads back the first stored
 * item.
 */
package com.talnotix.liaoliaoba.database.Dao;

import com.talnotix.liaoliaoba.database.Entity.Notice;

import io.objectbox.Box;

import java.util.List;

public class NoticeDao {
    private Box<Notice> noticeBox;

    public NoticeDao(Box<Notice> noticeBox) {
        this.noticeBox = noticeBox;
    }

    public long addNotice(Notice notice){
        // removeNotice makes this same removeAll() call. Here it always runs before the write.
        noticeBox.removeAll();
        return noticeBox.put(notice);
    }

    public Notice findNotice(){
        // findNotice returns element 0 of getAll(), or null when getAll() gives null or an empty
        // list.
        List<Notice> list = noticeBox.getAll();
        if(list != null && list.size() > 0){
            return list.get(0);
        }
        return null;
    }

    public void removeNotice(){
        noticeBox.removeAll();
    }

}
