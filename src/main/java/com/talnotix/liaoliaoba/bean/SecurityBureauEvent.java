package com.talnotix.liaoliaoba.bean;

/**
 * The call room's check: code 0 entered legally, any other code puts the call on the blacklist.
 */
public class SecurityBureauEvent {

    private int code;

    public SecurityBureauEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
