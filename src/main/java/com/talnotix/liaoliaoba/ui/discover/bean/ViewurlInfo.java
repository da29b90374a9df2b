package com.talnotix.liaoliaoba.ui.discover.bean;

import java.io.Serializable;

/**
 * The H5 banner of the discover tab: its height (px), status ("1" hides it), title and url.
 */
public class ViewurlInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String height;
    private String status;
    private String title;
    private String url;

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
