package com.talnotix.liaoliaoba.ui.discover.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A post: its text, topic, and pictures or video.
 */
public class DiscoverBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String Id;
    private String Content;
    private String Topic;
    private List<String> Pics;
    private String Video;
    private String Time;

    public String getId() {
        return Id;
    }

    public String getContent() {
        return Content;
    }

    public String getTopic() {
        return Topic;
    }

    public List<String> getPics() {
        return Pics;
    }

    public String getVideo() {
        return Video;
    }

    public String getTime() {
        return Time;
    }
}
