package com.talnotix.liaoliaoba.b;

/**
 * Types of the lists the server feeds.
 */
public class Constants {
    /** footprints: the people I visited */
    public static final String ME_SEE_WHO_TYPE = "1";
    /** footprints: the people who visited me */
    public static final String WHO_SEE_ME_TYPE = "2";
    /** posts: every kind ("1" picture and "2" video posts alike) */
    public static final String ALL_EVENT_TYPE = "";
}
