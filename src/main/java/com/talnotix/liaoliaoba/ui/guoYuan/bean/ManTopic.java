package com.talnotix.liaoliaoba.ui.guoYuan.bean;

import java.io.Serializable;

/**
 * 话题 (an element of GWomenInfo's Topic list; nothing reads its fields)
 */
public class ManTopic implements Serializable {
}
