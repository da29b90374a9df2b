package com.talnotix.liaoliaoba.database.Entity;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Index;

/**
 * One search text. SearchHistoryDao looks records up by history, not by id.
 */
@Entity
public class SearchHistory {
    @Id
    public long id;

    @Index
    public String history;
}
