/*
 * A serializable holder for one user's card data, where every value, including age, level and the
 * auth and VIP flags, is kept as text. Each field has a plain getter and setter that store and
 * return the value with no checks or conversion, so any parsing falls to the callers.
 */
package com.talnotix.liaoliaoba.ui.guoYuan.bean;

import java.io.Serializable;

public class CardInfo implements Serializable {

    /**
     * Fixed value, so instances serialized earlier stay readable after unrelated edits.
     * ExchangeBean uses the same number, which does no harm because the value is only compared
     * within a single class.
     */
    private static final long serialVersionUID = 122227425L;

    /**
     * Java serialization keys data by field name, so renaming any field here, including the
     * misspelled Dispaly, changes the serialized form.
     */
    private String Userid;

    private String Nickname;

    private String Icon;

    private String Dispaly;

    private String Show;

    private String Age;

    private String Sex;

    private String Txtsign;

    private String Voicesign;

    private String Isauth;

    private String Isvip;

    private String Level;

    /**
     * This is the only field whose name starts in lower case.
     */
    private String attention;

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

    public String getDispaly() {
        return Dispaly;
    }

    public void setDispaly(String dispaly) {
        Dispaly = dispaly;
    }

    public String getShow() {
        return Show;
    }

    public void setShow(String show) {
        Show = show;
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

    public String getTxtsign() {
        return Txtsign;
    }

    public void setTxtsign(String txtsign) {
        Txtsign = txtsign;
    }

    public String getVoicesign() {
        return Voicesign;
    }

    public void setVoicesign(String voicesign) {
        Voicesign = voicesign;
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

    public String getLevel() {
        return Level;
    }

    public void setLevel(String level) {
        Level = level;
    }

    public String getAttention() {
        return attention;
    }

    /**
     * The parameter shadows the field, so "this." is needed; without it the assignment would only
     * change the parameter.
     */
    public void setAttention(String attention) {
        this.attention = attention;
    }
}
