package com.talnotix.liaoliaoba.net;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a list the server answers.
 */
public class Pager<T> implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<T> List;

    public List<T> getList() {
        return List;
    }
}
