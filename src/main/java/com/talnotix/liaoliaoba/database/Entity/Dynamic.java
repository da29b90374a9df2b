/*
 * Stores one dynamicid string under a keyid that, being assignable, the caller may set rather than
 * the store.
 */
package com.talnotix.liaoliaoba.database.Entity;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class Dynamic {

    @Id(assignable = true)
    public long keyid;

    public String dynamicid;

    public Dynamic() {
    }

    public Dynamic(String id) {
        this.dynamicid = id;
    }
}
