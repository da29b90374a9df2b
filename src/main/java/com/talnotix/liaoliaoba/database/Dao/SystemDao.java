package com.talnotix.liaoliaoba.database.Dao;

import com.talnotix.liaoliaoba.database.Entity.SystemBean;

import io.objectbox.Box;

import java.util.List;

public class SystemDao {
    private Box<SystemBean> systemBox;

    public SystemDao(Box<SystemBean> systemBox) {
        this.systemBox = systemBox;
    }

    public long addSystem(SystemBean systemBean){
        // Same pattern as NoticeDao.addNotice: removeAll() always runs before put().
        systemBox.removeAll();
        return systemBox.put(systemBean);
    }

    public SystemBean findSystem(){
        List<SystemBean> list = systemBox.getAll();
        // Returns only the first element, or null when getAll() gives null or an empty list.
        if(list != null && list.size() > 0){
            return list.get(0);
        }
        return null;
    }

}
