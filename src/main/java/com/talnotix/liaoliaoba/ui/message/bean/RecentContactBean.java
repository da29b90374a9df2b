/*
 * Pairs an IM SDK RecentContact with the AccidInfo profile of that contact, so one object carries
 * both the conversation entry and the user's display details; both fields stay null until set.
 */
package com.talnotix.liaoliaoba.ui.message.bean;

import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.io.Serializable;

public class RecentContactBean implements Serializable {
    private RecentContact recentContact;

    private AccidInfo userInfo;

    public AccidInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(AccidInfo userInfo) {
        this.userInfo = userInfo;
    }

    public RecentContact getRecentContact() {
        return recentContact;
    }

    public void setRecentContact(RecentContact recentContact) {
        this.recentContact = recentContact;
    }
}
