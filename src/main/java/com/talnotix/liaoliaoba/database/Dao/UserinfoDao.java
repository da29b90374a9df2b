/*
 * Stores and looks up Userinfo records through the single object passed to the constructor, which
 * both methods use.
 */
package com.talnotix.liaoliaoba.database.Dao;

import com.talnotix.liaoliaoba.database.Entity.Userinfo;
import com.talnotix.liaoliaoba.database.Entity.Userinfo_;

import io.objectbox.a;

import java.util.List;

public class UserinfoDao {
    private a<Userinfo> mUserinfoDao;



    public UserinfoDao(a<Userinfo> userinfoDao) {
        this.mUserinfoDao = userinfoDao;
    }

    public long addUser(Userinfo userinfo){
        return mUserinfoDao.b(userinfo);
    }

    public Userinfo findById(String id){
        // The chained calls receive Userinfo_.Userid and the given id; element 0 of the resulting
        // list is returned, or null when it is null or empty.
        List<Userinfo> list = mUserinfoDao.j().a(Userinfo_.Userid,id).b().e();
        if(list != null && list.size() > 0){
            return list.get(0);
        }
        return null;
    }


}
