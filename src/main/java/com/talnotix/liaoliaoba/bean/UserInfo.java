package com.talnotix.liaoliaoba.bean;

import java.io.Serializable;

/**
 * A user's profile as the server sends it. Every value is a String, numbers included.
 */
public class UserInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String Userid;
    private String Nickname;
    private String Icon;
    private String Sex;
    private String Age;
    private String City;
    private String Job;
    private String Txtsign;
    private String Isok;
    private String Isbind;
    private String Isauth;
    private String Isvip;
    private String Level;
    private String Money;
    private String Point;
    private String Chat;
    private String Goddesability;
    private String Secretphoto;
    private String Secretvideo;
    private String Vorates;
    private String Vostatus;
    private String Virates;
    private String Vistatus;
    private String Chatstatus;
    private String Chatforbid;
    private String Goddess;
    private String Goddessval;
    private String Goddesstatus;
    private String Vipexpired;
    private String Charm;
    private String Enjoyplay;
    private String Callsuccesrate;
    private String Voicecalltime;
    private String Videocalltime;

    public String getUserid() {
        return Userid;
    }

    public String getNickname() {
        return Nickname;
    }

    public String getIcon() {
        return Icon;
    }

    public String getSex() {
        return Sex;
    }

    public String getAge() {
        return Age;
    }

    public String getCity() {
        return City;
    }

    public String getJob() {
        return Job;
    }

    public String getTxtsign() {
        return Txtsign;
    }

    public String getIsok() {
        return Isok;
    }

    public String getIsbind() {
        return Isbind;
    }

    public String getIsauth() {
        return Isauth;
    }

    public String getIsvip() {
        return Isvip;
    }

    public String getLevel() {
        return Level;
    }

    public String getMoney() {
        return Money;
    }

    public String getPoint() {
        return Point;
    }

    public String getChat() {
        return Chat;
    }

    public String getGoddesability() {
        return Goddesability;
    }

    public String getSecretphoto() {
        return Secretphoto;
    }

    public String getSecretvideo() {
        return Secretvideo;
    }

    public String getVorates() {
        return Vorates;
    }

    public String getVostatus() {
        return Vostatus;
    }

    public String getVirates() {
        return Virates;
    }

    public String getVistatus() {
        return Vistatus;
    }

    public String getChatstatus() {
        return Chatstatus;
    }

    public String getChatforbid() {
        return Chatforbid;
    }

    public String getGoddess() {
        return Goddess;
    }

    public String getGoddessval() {
        return Goddessval;
    }

    public String getGoddesstatus() {
        return Goddesstatus;
    }

    public String getVipexpired() {
        return Vipexpired;
    }

    public String getCharm() {
        return Charm;
    }

    public String getEnjoyplay() {
        return Enjoyplay;
    }

    public String getCallsuccesrate() {
        return Callsuccesrate;
    }

    public String getVoicecalltime() {
        return Voicecalltime;
    }

    public String getVideocalltime() {
        return Videocalltime;
    }

    public void setIsauth(String isauth) {
        Isauth = isauth;
    }
}
