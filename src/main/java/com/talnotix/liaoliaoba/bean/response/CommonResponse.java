package com.talnotix.liaoliaoba.bean.response;

import java.io.Serializable;

/**
 * The server's envelope. Subclass it anonymously to give Gson the type of Values.
 */
public class CommonResponse<T> implements Serializable {
    private static final long serialVersionUID = 1L;
    private String Status;
    private String Message;
    private T Values;

    public String getStatus() {
        return Status;
    }

    public String getMessage() {
        return Message;
    }

    public T getValues() {
        return Values;
    }

    public boolean isSuccess() {
        return "200".equals(Status);
    }
}
