/*
 * Maps a gift custom attachment, type code 5, between the received fastjson object and its fields.
 * parseData first keeps the whole received object as JSON text in content, then copies time,
 * giftId, giftTitle, giftUrl and giftNums. packData writes the same five keys back but not
 * content, which only reflects what was last parsed.
 */
package com.talnotix.liaoliaoba.ui.message;

import com.alibaba.fastjson.JSONObject;
import com.tormeria.Logger;
import com.netease.nim.demo.session.extension.CustomAttachment;

/**
 * 礼物消息类型
 */

public class GiftAttachment extends CustomAttachment {

    private long time;//发件时间
    private String giftId;//礼物id
    private String giftTitle;//礼物标题
    private String giftUrl;//礼物图标
    private String giftNums;//礼物数量

    /**
     * Holds the received object as a JSON string; it has a getter but no setter and is not sent by
     * packData.
     */
    private String content;

    @Override
    protected void parseData(JSONObject data) {
        content = data.toJSONString();
        toJson(true);
        try {
            if (data != null && !"".equals(data)) {
                // getLongValue gives 0 when time is missing, while the string keys below give
                // null.
                time = data.getLongValue("time");
                giftId = data.getString("giftId");
                giftTitle = data.getString("giftTitle");
                giftUrl = data.getString("giftUrl");
                giftNums = data.getString("giftNums");
            }
        } catch (Exception e) {
            // On an exception the fields read so far keep their new values and the rest keep their
            // old ones.
            e.printStackTrace();
        }
        Logger.getInstance().log("收到自定义消息--- data：" + data.toString());
    }

    @Override
    protected JSONObject packData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("time", getTime());
            jsonObject.put("giftId", getGiftId());
            jsonObject.put("giftTitle", getGiftTitle());
            jsonObject.put("giftUrl", getGiftUrl());
            jsonObject.put("giftNums", getGiftNums());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Type code 5 is handed to CustomAttachment.
     */
    public GiftAttachment() {
        super(5);
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public String getGiftTitle() {
        return giftTitle;
    }

    public void setGiftTitle(String giftTitle) {
        this.giftTitle = giftTitle;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public void setGiftUrl(String giftUrl) {
        this.giftUrl = giftUrl;
    }

    public String getGiftNums() {
        return giftNums;
    }

    public void setGiftNums(String giftNums) {
        this.giftNums = giftNums;
    }

    public String getContent() {
        return content;
    }

    /**
     * Includes content, so the printed text repeats the raw JSON next to the parsed fields.
     */
    @Override
    public String toString() {
        return "GiftAttachment{" +
                "time=" + time +
                ", giftId='" + giftId + '\'' +
                ", giftTitle='" + giftTitle + '\'' +
                ", giftUrl='" + giftUrl + '\'' +
                ", giftNums='" + giftNums + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
