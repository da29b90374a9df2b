package com.talnotix.liaoliaoba.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encodings the app and its server share. encrypt(byte[]) and decode(byte[]) are Base64 (the
 * Authorization header, the stored password); the keyed forms are AES/CBC with the session's keys.
 */
public class CryptoUtils {

    public static String encrypt(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(byte[] data) {
        return Base64.decode(data, Base64.NO_WRAP);
    }

    /** MD5 in lower-case hex */
    public static String sign(String data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** AES/CBC with the key as given and its first 16 characters as iv, Base64 */
    public static String encrypt(String data, String key) {
        try {
            Cipher cipher = cipher(Cipher.ENCRYPT_MODE, key, key.substring(0, 16));
            return encrypt(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return "";
        }
    }

    public static String decrypt(String data, String key, String iv) throws Exception {
        Cipher cipher = cipher(Cipher.DECRYPT_MODE, key, iv);
        return new String(cipher.doFinal(decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, String key, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }
}
