package com.talnotix.liaoliaoba.ui.guoYuan.bean;

import java.io.Serializable;

/**
 * 任务 (an element of GWomenInfo's Task list; nothing reads its fields)
 */
public class GuoTask implements Serializable {
}
