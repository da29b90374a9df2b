package com.talnotix.liaoliaoba.bean.response;

import com.talnotix.liaoliaoba.bean.UserInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 打招呼: the users recommended for today's greeting.
 */
public class HelloResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<UserInfo> List;

    public List<UserInfo> getList() {
        return List;
    }
}
