// Stand-in for the NIM demo class com.netease.nim.demo.session.extension.CustomAttachParser (demo sources are not served here).
package com.netease.nim.demo.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

/**
 * Reads {"type":n,"data":{...}} into a new attachment of the class the app registered for n.
 * Register with MsgService.registerCustomAttachmentParser(new CustomAttachParser()).
 */
public class CustomAttachParser implements MsgAttachmentParser {
    private static final Map<Integer, Supplier<? extends CustomAttachment>> factories = new ConcurrentHashMap<>();

    /** Makes attachments of this type with factory (e.g. register(5, GiftAttachment::new)); a later call replaces it. */
    public static void register(int type, Supplier<? extends CustomAttachment> factory) {
        factories.put(type, factory);
    }

    /** The attachment, or null for malformed JSON or a type nobody registered. A missing "data" reads as {}. */
    @Override
    public MsgAttachment parse(String json) {
        try {
            JSONObject object = JSON.parseObject(json);
            if (object == null || !object.containsKey("type")) {
                return null;
            }
            Supplier<? extends CustomAttachment> factory = factories.get(object.getIntValue("type"));
            if (factory == null) {
                return null;
            }
            JSONObject data = object.getJSONObject("data");
            CustomAttachment attachment = factory.get();
            attachment.parseData(data != null ? data : new JSONObject());
            return attachment;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
