package com.talnotix.liaoliaoba.bean.response;

import java.io.Serializable;

/**
 * Icons of the five tabs, encoded with the login key.
 */
public class Icon implements Serializable {
    private static final long serialVersionUID = 1L;

    private String One;
    private String Two;
    private String Three;
    private String Four;
    private String Five;

    public String getOne() {
        return One;
    }

    public String getTwo() {
        return Two;
    }

    public String getThree() {
        return Three;
    }

    public String getFour() {
        return Four;
    }

    public String getFive() {
        return Five;
    }
}
