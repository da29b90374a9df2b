package com.talnotix.liaoliaoba.bean.response;

import java.io.Serializable;

/**
 * The token a video call needs.
 */
public class NERTCTokenBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String Token;

    public String getToken() {
        return Token;
    }
}
