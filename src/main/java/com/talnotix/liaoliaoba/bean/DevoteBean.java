package com.talnotix.liaoliaoba.bean;

import java.io.Serializable;

/**
 * One giver on a user's contribution list: who, and the gold they gave in all.
 */
public class DevoteBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String Userid;
    private String Nickname;
    private String Icon;
    private String Money;

    public String getUserid() {
        return Userid;
    }

    public String getNickname() {
        return Nickname;
    }

    public String getIcon() {
        return Icon;
    }

    public String getMoney() {
        return Money;
    }
}
