/*
 * Holds one record of settings as an ObjectBox entity: a public numeric id plus private strings
 * and ints reached through plain getters and setters. SystemBeanCursor reads every field through
 * the getters when storing. The id field is read and written directly by the cursor and by
 * SystemBean_'s id getter.
 */
package com.talnotix.liaoliaoba.database.Entity;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class SystemBean {
    /**
     * Public because the cursor writes the store-assigned id straight into this field after a put;
     * 0 means the object has not been stored yet.
     */
    @Id
    public long id;

    /**
     * ObjectBox reaches these private fields through the matching getters and setters, so renaming
     * one side without the other breaks reads or writes. A null string is skipped by
     * SystemBeanCursor.put instead of being stored.
     */
    private String shield;
    private String yebinyun;
    private String putgift;
    private String putshop;
    /**
     * Int fields default to 0 and are written on every put, so a stored 0 cannot be told apart
     * from a value that was never set.
     */
    private int chattime;
    private int ordertime;
    private String chattips;
    private String goddesspower;
    private String goddessown;
    private String keywords;
    private int quietlyNews;
    private int quietlyPhoto;

    /**
     * Stored as text; nothing in this class interprets its value.
     */
    private String checkkeyStatus;//是否启用内容检测
    private String checkkeySecretid;//检测服务 id
    private String checkkeySecretkey;//检测服务密钥
    private String checkkeyTextid;//文本检测 businessId
    private String checkkeyImageid;//图片检测 businessId



    public long getId() {
        return id;
    }

    /**
     * A nonzero id set before a put makes that put target this id instead of assigning a new one.
     */
    public void setId(long id) {
        this.id = id;
    }

    public String getShield() {
        return shield;
    }

    public void setShield(String shield) {
        this.shield = shield;
    }

    public String getYebinyun() {
        return yebinyun;
    }

    public void setYebinyun(String yebinyun) {
        this.yebinyun = yebinyun;
    }

    public String getPutgift() {
        return putgift;
    }

    public void setPutgift(String putgift) {
        this.putgift = putgift;
    }

    public String getPutshop() {
        return putshop;
    }

    public void setPutshop(String putshop) {
        this.putshop = putshop;
    }

    public int getChattime() {
        return chattime;
    }

    public void setChattime(int chattime) {
        this.chattime = chattime;
    }

    public int getOrdertime() {
        return ordertime;
    }

    public void setOrdertime(int ordertime) {
        this.ordertime = ordertime;
    }

    public String getChattips() {
        return chattips;
    }

    public void setChattips(String chattips) {
        this.chattips = chattips;
    }

    public String getGoddesspower() {
        return goddesspower;
    }

    public void setGoddesspower(String goddesspower) {
        this.goddesspower = goddesspower;
    }

    public String getGoddessown() {
        return goddessown;
    }

    public void setGoddessown(String goddessown) {
        this.goddessown = goddessown;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public int getQuietlyNews() {
        return quietlyNews;
    }

    public void setQuietlyNews(int quietlyNews) {
        this.quietlyNews = quietlyNews;
    }

    public int getQuietlyPhoto() {
        return quietlyPhoto;
    }

    public void setQuietlyPhoto(int quietlyPhoto) {
        this.quietlyPhoto = quietlyPhoto;
    }

    public String getCheckkeyStatus() {
        return checkkeyStatus;
    }

    public void setCheckkeyStatus(String checkkeyStatus) {
        this.checkkeyStatus = checkkeyStatus;
    }

    public String getCheckkeySecretid() {
        return checkkeySecretid;
    }

    public void setCheckkeySecretid(String checkkeySecretid) {
        this.checkkeySecretid = checkkeySecretid;
    }

    public String getCheckkeySecretkey() {
        return checkkeySecretkey;
    }

    public void setCheckkeySecretkey(String checkkeySecretkey) {
        this.checkkeySecretkey = checkkeySecretkey;
    }

    public String getCheckkeyTextid() {
        return checkkeyTextid;
    }

    public void setCheckkeyTextid(String checkkeyTextid) {
        this.checkkeyTextid = checkkeyTextid;
    }

    public String getCheckkeyImageid() {
        return checkkeyImageid;
    }

    public void setCheckkeyImageid(String checkkeyImageid) {
        this.checkkeyImageid = checkkeyImageid;
    }
}
