/*
 * Base for cached records, holding the string Id every helper looks rows up by.
 */
package com.branoro.bugu.db.base;

public abstract class BaseDbModel {

    private String Id;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }
}
