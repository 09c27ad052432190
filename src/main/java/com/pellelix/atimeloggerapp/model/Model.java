/*
 * A plain mutable holder of the two identifiers; id is 0 and guid null until they are set.
 */
package com.pellelix.atimeloggerapp.model;

/**
 * Base of the synced objects: a numeric id and a guid.
 */
public class Model {
    private long id;
    private String guid;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }
}
