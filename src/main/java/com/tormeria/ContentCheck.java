/*
 * Sends text, or a batch of images, to a remote moderation service by HTTP POST through OkGo and
 * reports one verdict per call through CheckCallback. Each check builds a parameter map from
 * AppSettings credentials, a timestamp, a nonce and the content. It signs the map with SignUtil,
 * then throttles so that requests of one kind start more than a second apart, rescheduling itself
 * on the main looper when they would not. The Gson-parsed reply decides pass or del, and a non-200
 * code or a failed request also ends in del. When the "ischeck" setting is false, nothing is sent
 * and pass is called at once.
 */
package com.tormeria;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class ContentCheck {
    /**
     * Paths are appended to checkHost(), which reads the setting on every call, so a changed host
     * applies to the next request.
     */
    private final static String
            textCheckUrl = "/v3/text/check",
            imageCheckUrl = "/v3/image/check";

    /** The check service's address, a setting whose default is the service's own */
    private static String checkHost() {
        return AppSettings.getString("check_host", "https://as.dun.163yun.com");
    }
    /**
     * 检测回调接口
     */
    public interface CheckCallback {
        /**
         * 检测处理回调
         */
        void pass();

        /**
         * del covers refused content as well as a non-200 reply code or a failed request, while
         * pass covers accepted content and the case where checking is switched off.
         */
        void del();
    }

    /**
     * Both timestamps start two seconds in the past so that the first call of each kind passes the
     * throttle and is sent at once. Text and image requests keep separate timestamps, so they
     * never delay each other.
     */
    private static long lastTextCheckTime = System.currentTimeMillis() - 2000;
    private static long lastImageCheckTime = System.currentTimeMillis() - 2000;

    /**
     * 检测文本内容
     * @param dataId        内容标识
     * @param content       检测文本
     * @param callback      检测回调
     */
    public static void checkText(String dataId, String content, CheckCallback callback) {
        // Checking is on unless "ischeck" is stored as false. When it is off, the else branch
        // calls pass synchronously, before this method returns.
        if (AppSettings.getBoolean("ischeck", true)) {
            Map<String, String> map = new HashMap<>();

            map.put("secretId", AppSettings.getString("secretid", ""));          //产品密钥ID，产品标识
            map.put("businessId", AppSettings.getString("businessid_text", ""));        //产品对应上的一个唯一标识
            map.put("version", "v3.1");                                  //版本号，当前为v3.1
            map.put("timestamp", String.valueOf(System.currentTimeMillis()));   //时间戳，用于防止重放攻击,单位为毫秒
            map.put("nonce", String.valueOf((new Random()).nextInt()));         //随机数，与timestamp联合起来，用于防止重放攻击

            // The empty-string concatenation turns a null id into the text "null" rather than a
            // null map value.
            map.put("dataId", "" + dataId); //数据标识
            map.put("content", content);     //待检测的文本

            String signature = null;
            try {
                // The signature is computed before the "signature" entry is added, so it covers
                // every other parameter but not itself.
                signature = SignUtil.sign(AppSettings.getString("secretkey", ""), map);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            map.put("signature", signature);

            // For example, if the last text request went out 400 ms ago, the retry is posted 1001
            // - 400 = 601 ms later and then finds about 1001 ms elapsed, which passes. The retry
            // calls checkText afresh, rebuilding the timestamp, nonce and signature. If several
            // retries land together, the first one sends and the rest are rescheduled again.
            if ((System.currentTimeMillis() - lastTextCheckTime) <= 1000) {
                //小于1秒不立即提交, 满1秒后再提交
                new Handler(Looper.getMainLooper()).postDelayed(() -> checkText(dataId, content, callback),
                        1001 - (System.currentTimeMillis() - lastTextCheckTime));
                return;
            }
            // The send time is recorded before the request is issued, so a call that arrives while
            // this one is in flight is throttled.
            lastTextCheckTime = System.currentTimeMillis();


            //提交数据发送POST请求
            PostRequest request = OkGo.post(checkHost() + textCheckUrl);
            // Every map entry, the signature included, becomes a form parameter. HashMap order
            // does not matter here because signing sorted the keys.
            for (String keyStr : map.keySet()) {
                String valueStr = map.get(keyStr);
                request.params(keyStr, valueStr, new boolean[0]);
                Logger.getInstance().log("OKGO_json_map: " + keyStr + ":" + valueStr);
            }

            request.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    Logger.getInstance().log("OKGO_json_map_response: " + response.body());


                    // The reply is an object with code and msg. On 200 it also holds result.action
                    // and result.labels, and the labels are only logged.
                    JsonObject jsonObject = (new JsonParser()).parse(response.body()).getAsJsonObject();
                    int code = jsonObject.get("code").getAsInt();
                    String msg = jsonObject.get("msg").getAsString();
                    if (code == 200) {                        //请求处理成功
                        JsonObject resultJson = jsonObject.getAsJsonObject("result");
                        int action = resultJson.get("action").getAsInt();           //审核结果执行动作
                        JsonArray labels = resultJson.getAsJsonArray("labels");   //分类信息
                        // Only action 0 passes, and any other action value is reported as del.
                        if (action == 0) {
                            Logger.getInstance().log("文本查询结果：通过");
                            if (callback != null) {
                                callback.pass();
                            }
                        } else {
                            Logger.getInstance().log("文本查询结果：不通过，分类信息如下" + labels.toString());
                            if (callback != null) {
                                callback.del();
                            }
                        }


                    } else {//请求失败
                        Logger.getInstance().log("ERROR: code=" + code + ", msg=" + msg);
                        if (callback != null) {
                            callback.del();
                        }
                    }
                }
                @Override
                public void onError(Response<String> response) {
                    // A transport or HTTP failure runs the library's default handling and is then
                    // treated as a refusal.
                    super.onError(response);
                    if (callback != null) {
                        callback.del();
                    }
                }
            });

        } else {
            if (callback != null) {
                callback.pass();
            }
        }
    }

    /**
     * 检测图片内容
     * @param names        图片标识
     * @param dataList      图片内容列表
     * @param callback      检测回调
     */
    public static void checkImages(String names, final List<String> dataList, final CheckCallback callback) {
        // Checking is controlled by the same "ischeck" switch as text, and when it is off pass is
        // called immediately.
        if (AppSettings.getBoolean("ischeck", true)) {

            Map<String, String> map = new HashMap<>();

            map.put("secretId", AppSettings.getString("secretid", ""));          //产品密钥ID，产品标识
            map.put("businessId", AppSettings.getString("businessid_image", ""));        //产品对应上的一个唯一标识
            map.put("version", "v3.2");                                  //版本号，当前为v3.2
            map.put("timestamp", String.valueOf(System.currentTimeMillis()));   //时间戳，用于防止重放攻击,单位为毫秒
            map.put("nonce", String.valueOf((new Random()).nextInt()));         //随机数，与timestamp联合起来，用于防止重放攻击

            JsonArray img_json = new JsonArray();

            // Every image gets the same name taken from names, type 2, and its string as data. The
            // whole array travels as one JSON string in the "images" parameter, so it is signed
            // with the rest. An empty list sends "[]".
            for (String image: dataList) {
                JsonObject Obj = new JsonObject();
                Obj.addProperty("name", "" + names); //图片标识
                Obj.addProperty("type", 2);     //图片数据类型
                Obj.addProperty("data", image);
                img_json.add(Obj);
            }

            map.put("images", img_json.toString());

            String signature = null;
            try {
                signature = SignUtil.sign(AppSettings.getString("secretkey", ""), map);
            } catch (UnsupportedEncodingException e) {
                // If signing throws, the method returns without sending anything and without
                // calling the callback.
                return;
            }
            map.put("signature", signature);





            // This uses the same one-second throttle as text but with its own timestamp. The retry
            // rebuilds the image array and signature from the same list.
            if ((System.currentTimeMillis() - lastImageCheckTime) <= 1000) {
                //小于1秒不立即提交, 满1秒后再提交
                new Handler(Looper.getMainLooper()).postDelayed(() -> checkImages(names, dataList, callback),
                        1001 - (System.currentTimeMillis() - lastImageCheckTime));
                return;
            }
            lastImageCheckTime = System.currentTimeMillis();

            //提交数据发送POST请求
            PostRequest request = OkGo.post(checkHost() + imageCheckUrl);
            for (String keyStr : map.keySet()) {
                String valueStr = map.get(keyStr);
                request.params(keyStr, valueStr, new boolean[0]);
                Logger.getInstance().log("OKGO_json_map: " + keyStr + ":" + valueStr);
            }

            request.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    String body = response.body();
                    Logger.getInstance().log("OKGO_json_map_response: " + body);




                    JsonObject jsonObject = (new JsonParser()).parse(body).getAsJsonObject();
                    int code = jsonObject.get("code").getAsInt();
                    String msg = jsonObject.get("msg").getAsString();
                    if (code == 200) {
                        // Here "result" is an array with one entry per image, each holding name,
                        // status, taskId and labels. Only the label levels decide the verdict.
                        JsonArray jsonArray = jsonObject.getAsJsonArray("result");
                        boolean refused = false; // one answer for the whole list: refused if any image is
                        for(JsonElement element: jsonArray) {
                            JsonObject img_result = element.getAsJsonObject();

                            String name = img_result.get("name").getAsString();
                            int status = img_result.get("status").getAsInt();//结果状态
                            String taskId = img_result.get("taskId").getAsString();
                            JsonArray policies = img_result.get("labels").getAsJsonArray();    //图片机器检测标签列表

                            // Starting at -1 means an image with no labels ends at -1, falls into
                            // default and does not refuse the batch.
                            int maxLevel = -1;// 最高等级
                            for (JsonElement ele_policy: policies) {
                                JsonObject policy = ele_policy.getAsJsonObject();

                                int labelInt = policy.get("label").getAsInt();        //分类信息
                                int levelInt = policy.get("level").getAsInt();        //图片机器检测结果等级
                                double rate = policy.get("rate").getAsDouble();            //图片机器检测置信度

                                if (levelInt > maxLevel) {
                                    maxLevel = levelInt;
                                }
                            }

                            // Levels 1 and 2 refuse the whole batch, while 0, -1 and any other
                            // value leave it passing. For example, two images whose top levels are
                            // 0 and 1 set refused to true, so del is called once for the list.
                            switch (maxLevel) {
                                case 0:
                                    Logger.getInstance().log("#图片机器检测结果：最高等级为\"正常\"\n");
                                    break;
                                case 1:
                                    Logger.getInstance().log("#图片机器检测结果：最高等级为\"嫌疑\"\n");
                                    refused = true;
                                    break;
                                case 2:
                                    Logger.getInstance().log("#图片机器检测结果：最高等级为\"不通过\"\n");
                                    refused = true;
                                    break;
                                default:
                                    break;
                            }
                        }
                        // The callback is called once, after every result has been examined, and
                        // an empty result array gives pass.
                        if (callback != null) {
                            if (refused) {
                                callback.del();
                            } else {
                                callback.pass();
                            }
                        }



                    } else {//请求失败
                        // A non-200 code is logged with its message and reported as del.
                        Logger.getInstance().log("ERROR: code=" + code + ", msg=" + msg);
                        if (callback != null) {
                            callback.del();
                        }
                    }
                }
                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    if (callback != null) {
                        callback.del();
                    }
                }
            });

        } else {
            if (callback != null) {
                callback.pass();
            }
        }

    }
}
