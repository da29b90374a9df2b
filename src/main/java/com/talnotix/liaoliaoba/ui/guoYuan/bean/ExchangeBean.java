/*
 * A serializable holder for one exchangeable product: its id, name, a text field named Prohot,
 * several URL strings, and a point price and a money price. All values are Strings with plain
 * accessors and no validation, so Point and Money must be parsed by whoever uses them.
 */
package com.talnotix.liaoliaoba.ui.guoYuan.bean;

import java.io.Serializable;

public class ExchangeBean implements Serializable {

    /**
     * This fixed value matches CardInfo's number. Changing it makes earlier serialized instances
     * unreadable.
     */
    private static final long serialVersionUID = 122227425L;

    private String Proid;
    /**
     * Unlike the other fields, this one starts in lower case, and its setter needs "this." because
     * the parameter has the same name.
     */
    private String proname;
    private String Prohot;
    private String Picurl;
    private String Detailsurl;
    private String Paraurl;
    private String Storyurl;
    private String Point;
    private String Money;
    private String Topurl;

    public String getProid() {
        return Proid;
    }

    public void setProid(String proid) {
        Proid = proid;
    }

    public String getProname() {
        return proname;
    }

    public void setProname(String proname) {
        this.proname = proname;
    }

    public String getProhot() {
        return Prohot;
    }

    public void setProhot(String prohot) {
        Prohot = prohot;
    }

    public String getPicurl() {
        return Picurl;
    }

    public void setPicurl(String picurl) {
        Picurl = picurl;
    }

    public String getDetailsurl() {
        return Detailsurl;
    }

    public void setDetailsurl(String detailsurl) {
        Detailsurl = detailsurl;
    }

    public String getParaurl() {
        return Paraurl;
    }

    public void setParaurl(String paraurl) {
        Paraurl = paraurl;
    }

    public String getStoryurl() {
        return Storyurl;
    }

    public void setStoryurl(String storyurl) {
        Storyurl = storyurl;
    }

    public String getPoint() {
        return Point;
    }

    public void setPoint(String point) {
        Point = point;
    }

    public String getMoney() {
        return Money;
    }

    public void setMoney(String money) {
        Money = money;
    }

    public String getTopurl() {
        return Topurl;
    }

    public void setTopurl(String topurl) {
        Topurl = topurl;
    }
}
