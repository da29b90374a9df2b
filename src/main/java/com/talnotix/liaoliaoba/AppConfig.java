package com.talnotix.liaoliaoba;

import com.talnotix.liaoliaoba.bean.response.LoginSystemBean;
import com.talnotix.liaoliaoba.bean.response.NoticeBean;

/**
 * The server's settings and newest notice from the last login, held while the app runs.
 */
public class AppConfig {

    private static AppConfig instance;

    private LoginSystemBean system;
    private NoticeBean notice;

    public static AppConfig getInstance() {
        if (instance == null)
            instance = new AppConfig();
        return instance;
    }

    public void setSystem(LoginSystemBean system) {
        this.system = system;
    }

    public void setNotice(NoticeBean notice) {
        this.notice = notice;
    }

    public void clearNotice() {
        this.notice = null;
    }
}
