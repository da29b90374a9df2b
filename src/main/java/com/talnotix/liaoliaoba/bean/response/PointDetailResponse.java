package com.talnotix.liaoliaoba.bean.response;

import com.talnotix.liaoliaoba.net.Pager;
import com.talnotix.liaoliaoba.ui.user.bean.PointDetailBean;

/**
 * One page of the user's point records.
 */
public class PointDetailResponse extends Pager<PointDetailBean> {
    private static final long serialVersionUID = 1L;
}
