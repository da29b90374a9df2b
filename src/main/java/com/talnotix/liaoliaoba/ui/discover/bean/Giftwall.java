package com.talnotix.liaoliaoba.ui.discover.bean;

import java.io.Serializable;

/**
 * 礼物墙: a gift a user got and how many, as the marquee shows it ("B 收到 玫瑰 ×3").
 */
public class Giftwall implements Serializable {
    private static final long serialVersionUID = 1L;

    private String Nickname;    // 收礼人
    private String Giftname;
    private String Count;
    private String Gifturl;

    public String getNickname() {
        return Nickname;
    }

    public void setNickname(String nickname) {
        Nickname = nickname;
    }

    public String getCount() {
        return Count;
    }

    public void setCount(String count) {
        Count = count;
    }

    public String getGiftname() {
        return Giftname;
    }

    public void setGiftname(String giftname) {
        Giftname = giftname;
    }

    public String getGifturl() {
        return Gifturl;
    }

    public void setGifturl(String gifturl) {
        Gifturl = gifturl;
    }
}
