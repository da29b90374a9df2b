package com.talnotix.liaoliaoba.ui.guoYuan.bean;

import java.io.Serializable;

/**
 * 动态 (an element of GWomenInfo's Event list; nothing reads its fields)
 */
public class EvenInfo implements Serializable {
}
