package com.talnotix.liaoliaoba.ui.user.bean;

import java.io.Serializable;

/**
 * One footprint: the user visited (or who visited) and when.
 */
public class FeetBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String Userid;
    private String Nickname;
    private String Icon;
    private String Age;
    private String City;
    private String Time;

    public String getUserid() {
        return Userid;
    }

    public String getNickname() {
        return Nickname;
    }

    public String getIcon() {
        return Icon;
    }

    public String getAge() {
        return Age;
    }

    public String getCity() {
        return City;
    }

    public String getTime() {
        return Time;
    }
}
