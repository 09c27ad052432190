/*
 * A type that also holds child types; children stays null until setChildren, which buildType
 * always calls with a non-null list.
 */
package com.pellelix.atimeloggerapp.model;

import java.util.List;
import java.util.Map;

public class Group extends ActivityType {
    private List<ActivityType> children;

    public Group(Map<String, Object> typeMap) {
        super(typeMap);
    }

    public List<ActivityType> getChildren() {
        return children;
    }

    public void setChildren(List<ActivityType> children) {
        this.children = children;
    }
}
