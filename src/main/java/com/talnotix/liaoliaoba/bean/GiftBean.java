package com.talnotix.liaoliaoba.bean;

import java.io.Serializable;

/**
 * A gift: in the gift list of the send screen with its price, on a profile with the number got.
 */
public class GiftBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String Giftid;
    private String Name;
    private String Icon;
    private String Price;
    private String Count;

    public String getGiftid() {
        return Giftid;
    }

    public String getName() {
        return Name;
    }

    public String getIcon() {
        return Icon;
    }

    public String getPrice() {
        return Price;
    }

    public String getCount() {
        return Count;
    }
}
