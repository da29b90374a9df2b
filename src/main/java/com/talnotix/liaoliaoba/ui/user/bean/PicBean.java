package com.talnotix.liaoliaoba.ui.user.bean;

import java.io.Serializable;

/**
 * 相册中的一张照片, as the server sends it. Private is "1" for a private photo; selected is only
 * the tick on screen.
 */
public class PicBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String Picid;
    private String Url;
    private String Private;
    private boolean selected;

    public String getPicid() {
        return Picid;
    }

    public String getUrl() {
        return Url;
    }

    public String getPrivate() {
        return Private;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
