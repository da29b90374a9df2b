// Stand-in for the NIM demo class com.netease.nim.demo.session.extension.CustomAttachment (demo sources are not served here).
package com.netease.nim.demo.session.extension;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * An app-defined attachment. It travels as {"type":n,"data":{...}}: packData gives the data
 * object, and CustomAttachParser hands a received one to parseData of a new instance of the
 * class registered for n.
 */
public abstract class CustomAttachment implements MsgAttachment {
    private final int type;

    protected CustomAttachment(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /** {"type":getType(),"data":packData()} as JSON text. */
    @Override
    public String toJson(boolean send) {
        JSONObject json = new JSONObject();
        json.put("type", type);
        json.put("data", packData());
        return json.toJSONString();
    }

    /** Fills this attachment from a received data object (never null). */
    protected abstract void parseData(JSONObject data);

    /** The data object to send. */
    protected abstract JSONObject packData();
}
