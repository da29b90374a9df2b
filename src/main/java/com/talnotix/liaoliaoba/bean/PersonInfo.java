package com.talnotix.liaoliaoba.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A user's profile page as the server sends it: the user, who gave to them, the gifts they got
 * and the comments on them.
 */
public class PersonInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private UserInfo Userinfo;
    private List<DevoteBean> Devoteinfo;
    private List<GiftBean> Giftinfo;
    private List<String> Commentinfo;

    public UserInfo getUserinfo() {
        return Userinfo;
    }

    public List<DevoteBean> getDevoteinfo() {
        return Devoteinfo;
    }

    public List<GiftBean> getGiftinfo() {
        return Giftinfo;
    }

    public List<String> getCommentinfo() {
        return Commentinfo;
    }
}
