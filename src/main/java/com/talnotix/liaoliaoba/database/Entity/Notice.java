package com.talnotix.liaoliaoba.database.Entity;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * The latest announcement. NoticeCursor reads the values through the getters; each field name is
 * a property name in MyObjectBox.getModel, including the misspelt "messgae".
 */
@Entity
public class Notice {
    @Id
    public long id;

    public String title;
    public String messgae;
    public String button;
    public String target;

    public String getTitle() {
        return title;
    }

    public String getMessgae() {
        return messgae;
    }

    public String getButton() {
        return button;
    }

    public String getTarget() {
        return target;
    }
}
