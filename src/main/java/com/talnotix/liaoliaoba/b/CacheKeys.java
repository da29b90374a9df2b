package com.talnotix.liaoliaoba.b;

/**
 * Keys of the objects kept in CacheStore.
 */
public class CacheKeys {
    /** the person-info bundle of a user, followed by the user's id */
    public static final String PERSON_INFO_CACHE_KEY = "PERSON_INFO_";
    /** the first page of "I visited" */
    public static final String ME_SEE_WHO_CACHE_KEY = "ME_SEE_WHO";
    /** the first page of "who visited me" */
    public static final String WHO_SEE_ME_CACHE_KEY = "WHO_SEE_ME";
}
