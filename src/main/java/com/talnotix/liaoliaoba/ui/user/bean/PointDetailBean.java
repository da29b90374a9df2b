package com.talnotix.liaoliaoba.ui.user.bean;

import java.io.Serializable;

/**
 * 积分明细: one change of the user's points.
 */
public class PointDetailBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String Content;//说明
    private String Point;//变动的积分，如 "+10"
    private String Addtime;//时间

    public String getContent() {
        return Content;
    }

    public String getPoint() {
        return Point;
    }

    public String getAddtime() {
        return Addtime;
    }
}
