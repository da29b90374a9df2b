package com.talnotix.liaoliaoba.database.Dao;

import com.talnotix.liaoliaoba.database.Entity.Userinfo;
import com.talnotix.liaoliaoba.database.Entity.Userinfo_;

import io.objectbox.Box;
import io.objectbox.query.QueryBuilder;

import java.util.List;

public class UserinfoDao {
    private Box<Userinfo> mUserinfoDao;



    public UserinfoDao(Box<Userinfo> userinfoDao) {
        this.mUserinfoDao = userinfoDao;
    }

    public long addUser(Userinfo userinfo){
        return mUserinfoDao.put(userinfo);
    }

    public Userinfo findById(String id){
        // Matches the String Userid property, not the long id key. Returns the first match, or
        // null when nothing matches.
        List<Userinfo> list = mUserinfoDao.query().equal(Userinfo_.Userid,id, QueryBuilder.StringOrder.CASE_INSENSITIVE).build().find();
        if(list != null && list.size() > 0){
            return list.get(0);
        }
        return null;
    }


}
