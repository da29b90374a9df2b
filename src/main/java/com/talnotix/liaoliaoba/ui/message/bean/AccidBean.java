/*
 * Holds a profile lookup result: a status string, a message and a list of AccidInfo entries.
 * MessagePresenter fills this bean, replaces its list with the merged list, and hands it to the
 * view.
 */
package com.talnotix.liaoliaoba.ui.message.bean;

import java.io.Serializable;
import java.util.List;

public class AccidBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String Status;
    private String Message;
    /**
     * May be null, so callers check it for null and emptiness before reading entries.
     */
    private List<AccidInfo> Userinfo;

    public AccidBean() {
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public List<AccidInfo> getUserinfo() {
        return Userinfo;
    }

    public void setUserinfo(List<AccidInfo> userinfo) {
        Userinfo = userinfo;
    }
}
