package com.talnotix.liaoliaoba.bean.response;

import com.talnotix.liaoliaoba.bean.UserInfo;

import java.io.Serializable;

/**
 * The answer to a login: the session, the user's profile, the server's settings and tab icons.
 */
public class LoginResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    private String Userid;
    private String Accid;
    private String Token;
    private String Imtoken;
    private String Unicode;
    private UserInfo Userinfo;
    private LoginSystemBean System;
    private Icon Icon;
    private NoticeBean Notice;

    public String getUserid() {
        return Userid;
    }

    public String getAccid() {
        return Accid;
    }

    public String getToken() {
        return Token;
    }

    public String getImToken() {
        return Imtoken;
    }

    public String getUnicode() {
        return Unicode;
    }

    public UserInfo getUserinfo() {
        return Userinfo;
    }

    public LoginSystemBean getSystem() {
        return System;
    }

    public Icon getIcon() {
        return Icon;
    }

    public NoticeBean getNotice() {
        return Notice;
    }
}
