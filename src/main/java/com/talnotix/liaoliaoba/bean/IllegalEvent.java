package com.talnotix.liaoliaoba.bean;

/**
 * 违规通知: the system account said the user broke the rules (violation#blackScreen).
 */
public class IllegalEvent {
}
