/*
 * Holds the data for one item in an expandable list: an int icon, a title, a progress text and an
 * int array of content. isSpread starts false and is only changed through setSpread.
 */
package com.talnotix.liaoliaoba.ui.guoYuan.bean;

import java.io.Serializable;

public class Strategy implements Serializable {

    private int raiders_icon;//图标
    private String raiders_text;//标题
    private String raiders_text_pro;//进度
    /**
     * getContent returns this same array and setContent keeps the caller's array, so changes on
     * either side show through.
     */
    private int[] content;
    /**
     * The getter and setter are named isSpread/setSpread rather than following the field name.
     */
    private boolean isSpread = false;//是否展开

    public int getRaiders_icon() {
        return raiders_icon;
    }

    public void setRaiders_icon(int raiders_icon) {
        this.raiders_icon = raiders_icon;
    }

    public String getRaiders_text() {
        return raiders_text;
    }

    public void setRaiders_text(String raiders_text) {
        this.raiders_text = raiders_text;
    }

    public String getRaiders_text_pro() {
        return raiders_text_pro;
    }

    public void setRaiders_text_pro(String raiders_text_pro) {
        this.raiders_text_pro = raiders_text_pro;
    }

    public boolean isSpread() {
        return isSpread;
    }

    public void setSpread(boolean spread) {
        isSpread = spread;
    }

    public int[] getContent() {
        return content;
    }

    public void setContent(int[] content) {
        this.content = content;
    }
}
