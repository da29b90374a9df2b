package com.talnotix.liaoliaoba.ui.guoYuan.bean;

import java.io.Serializable;

/**
 * 推荐 (an element of GWomenInfo's Recommend list; nothing reads its fields)
 */
public class GuoRecommend implements Serializable {
}
