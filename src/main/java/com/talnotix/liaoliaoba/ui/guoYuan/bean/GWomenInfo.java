/*
 * A serializable container for five lists (Event, Video, Topic, Recommend and Task) with plain
 * getters and setters. No serialVersionUID is declared, so the JVM derives one from the class
 * shape and any structural edit breaks earlier serialized data. Serializing an instance only
 * succeeds if every list and every element inside it is Serializable as well.
 */
package com.talnotix.liaoliaoba.ui.guoYuan.bean;

import java.io.Serializable;
import java.util.List;

public class GWomenInfo implements Serializable{

    private List<EvenInfo> Event;
    private List<ManVideo> Video;
    private List<ManTopic> Topic;

    private List<GuoRecommend> Recommend;

    private List<GuoTask> Task;

    public List<GuoRecommend> getRecommend() {
        return Recommend;
    }

    public void setRecommend(List<GuoRecommend> recommend) {
        Recommend = recommend;
    }

    public List<GuoTask> getTask() {
        return Task;
    }

    public void setTask(List<GuoTask> task) {
        Task = task;
    }

    public List<EvenInfo> getEvent() {
        return Event;
    }

    public void setEvent(List<EvenInfo> event) {
        Event = event;
    }

    public List<ManVideo> getVideo() {
        return Video;
    }

    public void setVideo(List<ManVideo> video) {
        Video = video;
    }

    public List<ManTopic> getTopic() {
        return Topic;
    }

    public void setTopic(List<ManTopic> topic) {
        Topic = topic;
    }
}
