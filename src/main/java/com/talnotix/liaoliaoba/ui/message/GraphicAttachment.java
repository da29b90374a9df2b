/*
 * Maps an image-and-text custom attachment, type code 7, to four string fields: image, msg, target
 * and time. parseData stores the received object as JSON text in content before copying and
 * logging the four keys, and packData rebuilds an object from those four keys only.
 */
package com.talnotix.liaoliaoba.ui.message;

import com.alibaba.fastjson.JSONObject;
import com.tormeria.Logger;
import com.netease.nim.demo.session.extension.CustomAttachment;

/**
 * 图文消息类型
 */

public class GraphicAttachment extends CustomAttachment {

    private String image;//图文图片
    private String msg;//消息标题
    private String target;//跳转页面
    /**
     * Kept as a string here, unlike the long time in GiftAttachment; any JSON value is read in its
     * string form.
     */
    private String time;//发表时间

    /**
     * Raw received JSON; unlike in GiftAttachment it has a setter, but packData still leaves it
     * out, so setting it changes nothing that is sent.
     */
    private String content;

    @Override
    protected void parseData(JSONObject data) {
        content = data.toJSONString();
        toJson(true);
        try {
            if (data != null && !"".equals(data)) {
                image = data.getString("image");
                msg = data.getString("msg");
                target = data.getString("target");
                time = data.getString("time");
                Logger.getInstance().log("image : " + image + "  msg : " + msg + "  target : " + target + "  time : " + time);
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
            jsonObject.put("image", getImage());
            jsonObject.put("msg", getMsg());
            jsonObject.put("target", getTarget());
            jsonObject.put("time", getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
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
     * Type code 7 is handed to CustomAttachment.
     */
    public GraphicAttachment() {
        super(7);
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "GraphicAttachment{" +
                "image='" + image + '\'' +
                ", msg='" + msg + '\'' +
                ", target='" + target + '\'' +
                ", time='" + time + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
