package com.talnotix.liaoliaoba.ui.user.bean;

import java.io.Serializable;

/**
 * 黑名单列表的一行 (a row of the blacklist page; IBlackView reads it only through Pager)
 */
public class BlackListBean implements Serializable {
    private static final long serialVersionUID = 1L;
}
