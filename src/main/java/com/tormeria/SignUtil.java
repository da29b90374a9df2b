/*
 * Builds a request signature by sorting the keys, appending each key followed by its value (null
 * counts as empty), appending the secret key, and hashing the UTF-8 bytes with MD5.getMD5, which
 * is logged and returned.
 */
package com.tormeria;

import com.netease.nim.uikit.common.util.string.MD5;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.Map;

public class SignUtil {
    public static String sign(String secretKey, Map<String, String> paramsMap) throws UnsupportedEncodingException {
        String[] sortedKeys = paramsMap.keySet().toArray(new String[]{});
        Arrays.sort(sortedKeys);

        StringBuffer toSignBuffer = new StringBuffer();
        for (String key : sortedKeys)
        {
            // For example, {b=2, a=1} with secret key k hashes "a1b2k".
            toSignBuffer.append(key).append(paramsMap.get(key) == null ? "" : paramsMap.get(key));
        }
        toSignBuffer.append(secretKey);
        String md5 = MD5.getMD5(toSignBuffer.toString().getBytes("UTF-8"));
        Logger.getInstance().log("MD5:" + md5);
        return md5;
    }
}
