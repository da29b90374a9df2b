/*
 * Carries one chat user's profile as plain strings, keyed by an accid and a userid.
 * MessagePresenter builds instances in two ways. One is the positional constructor, fed from a
 * cached UserChatInfo row. The other is receiving them inside an AccidBean from the server, after
 * which it overwrites the accid and saves each entry back to that cache. The class is
 * Serializable, as is RecentContactBean, which holds one.
 */
package com.talnotix.liaoliaoba.ui.message.bean;

import java.io.Serializable;

public class AccidInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String Accid;
    private String Userid;
    private String Nickname;
    private String Icon;
    private String Age;
    private String Sex;
    private String Vorates;
    private String Vostatus;
    private String Virates;
    private String Vistatus;
    private String Chat;
    private String Isauth;
    private String Isvip;
    /**
     * These three fields are public while the rest are private, so they can be read and written
     * directly as well as through their accessors.
     */
    public String Secretphoto;
    public String Secretvideo;
    public String Status;
    /**
     * Ispush has no constructor argument, so it stays null on instances built by either
     * constructor until setIspush is called.
     */
    private String Ispush;
    public AccidInfo() {

    }

    /**
     * All sixteen arguments are Strings, so a swapped pair compiles without complaint;
     * MessagePresenter passes them positionally from a UserChatInfo row in exactly this order.
     */
    public AccidInfo(String accid, String userid, String nickname, String icon, String age, String sex, String vorates, String vostatus, String virates, String vistatus, String chat, String isauth, String isvip, String secretphoto, String secretvideo, String status) {
        Accid = accid;
        Userid = userid;
        Nickname = nickname;
        Icon = icon;
        Age = age;
        Sex = sex;
        Vorates = vorates;
        Vostatus = vostatus;
        Virates = virates;
        Vistatus = vistatus;
        Chat = chat;
        Isauth = isauth;
        Isvip = isvip;
        Secretphoto = secretphoto;
        Secretvideo = secretvideo;
        Status = status;
    }

    public String getAccid() {
        return Accid;
    }

    /**
     * MessagePresenter replaces the accid of every fetched entry with "bingo" followed by its
     * userid, so an accid that arrived in the response does not survive that step.
     */
    public void setAccid(String accid) {
        Accid = accid;
    }

    public String getUserid() {
        return Userid;
    }

    public void setUserid(String userid) {
        Userid = userid;
    }

    public String getNickname() {
        return Nickname;
    }

    public void setNickname(String nickname) {
        Nickname = nickname;
    }

    public String getIcon() {
        return Icon;
    }

    public void setIcon(String icon) {
        Icon = icon;
    }

    public String getAge() {
        return Age;
    }

    public void setAge(String age) {
        Age = age;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String sex) {
        Sex = sex;
    }

    public String getVorates() {
        return Vorates;
    }

    public void setVorates(String vorates) {
        Vorates = vorates;
    }

    public String getVostatus() {
        return Vostatus;
    }

    public void setVostatus(String vostatus) {
        Vostatus = vostatus;
    }

    public String getVirates() {
        return Virates;
    }

    public void setVirates(String virates) {
        Virates = virates;
    }

    public String getVistatus() {
        return Vistatus;
    }

    public void setVistatus(String vistatus) {
        Vistatus = vistatus;
    }

    public String getChat() {
        return Chat;
    }

    public void setChat(String chat) {
        Chat = chat;
    }

    public String getIsauth() {
        return Isauth;
    }

    public void setIsauth(String isauth) {
        Isauth = isauth;
    }

    public String getIsvip() {
        return Isvip;
    }

    public void setIsvip(String isvip) {
        Isvip = isvip;
    }

    public String getSecretphoto() {
        return Secretphoto;
    }

    public void setSecretphoto(String secretphoto) {
        Secretphoto = secretphoto;
    }

    public String getSecretvideo() {
        return Secretvideo;
    }

    public void setSecretvideo(String secretvideo) {
        Secretvideo = secretvideo;
    }

    public String getIspush() {
        return Ispush;
    }

    public void setIspush(String ispush) {
        Ispush = ispush;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }
}
