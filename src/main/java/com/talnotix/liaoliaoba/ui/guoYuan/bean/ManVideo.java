package com.talnotix.liaoliaoba.ui.guoYuan.bean;

import java.io.Serializable;

/**
 * 视频 (an element of GWomenInfo's Video list; nothing reads its fields)
 */
public class ManVideo implements Serializable {
}
