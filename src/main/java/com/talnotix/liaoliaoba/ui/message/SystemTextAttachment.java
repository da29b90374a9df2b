/*
 * Maps a system text custom attachment, type code 6, to six string fields read from and written to
 * the keys fromid, msg, name, newsid, target and time. parseData keeps the received object as JSON
 * text in content, copies the six keys and logs them. packData builds a new object from the same
 * six keys through the getters and leaves content out. A parse followed by a pack therefore yields
 * the same keys, with any missing key carried as null.
 */
package com.talnotix.liaoliaoba.ui.message;

import com.alibaba.fastjson.JSONObject;
import com.tormeria.Logger;
import com.netease.nim.demo.session.extension.CustomAttachment;

/**
 * 系统文本消息类型
 */

public class SystemTextAttachment extends CustomAttachment {

    /**
     * Each field is filled by getString, so a missing key leaves it null and a numeric value
     * arrives in its string form.
     */
    private String fromid;
    private String msg;
    private String name;
    private String newsid;
    private String target;
    private String time;

    /**
     * Raw received JSON as text, set on each parse or through setContent; packData does not send
     * it.
     */
    private String content;

    @Override
    protected void parseData(JSONObject data) {
        content = data.toJSONString();
        toJson(true);
        try {
            if (data != null && !"".equals(data)) {
                fromid = data.getString("fromid");
                msg = data.getString("msg");
                name = data.getString("name");
                newsid = data.getString("newsid");
                target = data.getString("target");
                time = data.getString("time");
                // Logs each parsed field on its own before the whole object is logged again below.
                Logger.getInstance().log("fromid : " + fromid + "  msg : " + msg + "  name : "
                        + name + "  newsid : " + newsid + "  target : " + target + "  time : " + time);
            }
        } catch (Exception e) {
            // A failure partway leaves earlier fields updated and later ones as they were.
            e.printStackTrace();
        }
        Logger.getInstance().log("收到自定义消息--- data：" + data.toString());
    }

    @Override
    protected JSONObject packData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("fromid", getFromid());
            jsonObject.put("msg", getMsg());
            jsonObject.put("name", getName());
            jsonObject.put("newsid", getNewsid());
            jsonObject.put("target", getTarget());
            jsonObject.put("time", getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public String getFromid() {
        return fromid;
    }

    public void setFromid(String fromid) {
        this.fromid = fromid;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNewsid() {
        return newsid;
    }

    public void setNewsid(String newsid) {
        this.newsid = newsid;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Type code 6 is handed to CustomAttachment.
     */
    public SystemTextAttachment() {
        super(6);
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Includes content, so the printed text shows the raw JSON alongside the six parsed fields.
     */
    @Override
    public String toString() {
        return "SystemTextAttachment{" +
                "fromid='" + fromid + '\'' +
                ", msg='" + msg + '\'' +
                ", name='" + name + '\'' +
                ", newsid='" + newsid + '\'' +
                ", target='" + target + '\'' +
                ", time='" + time + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
