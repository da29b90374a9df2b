package com.talnotix.liaoliaoba.bean.response;

import java.io.Serializable;

/**
 * The newest notice: an update to a newer version or a message with a link button. Messgae is the server's spelling.
 */
public class NoticeBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String Version;
    private String Target;
    private String Title;
    private String Messgae;
    private String Button;
    private String Force;
    private String Mode;
    private String Url;

    public String getVersion() {
        return Version;
    }

    public String getTarget() {
        return Target;
    }

    public String getTitle() {
        return Title;
    }

    public String getMessgae() {
        return Messgae;
    }

    public String getButton() {
        return Button;
    }

    public String getForce() {
        return Force;
    }

    public String getMode() {
        return Mode;
    }

    public String getUrl() {
        return Url;
    }
}
