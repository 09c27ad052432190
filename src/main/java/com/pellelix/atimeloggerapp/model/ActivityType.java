/*
 * Builds activity types from string-keyed maps: entries flagged as groups become Group objects
 * whose children are built recursively, and other entries become plain types. Each child gets its
 * enclosing group's guid as its parent id, and top-level entries get whatever parentId the caller
 * passes. The color arrives as a decimal string and is parsed to an int. backType creates a
 * standalone type with guid "back" and name "Back".
 */
package com.pellelix.atimeloggerapp.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActivityType extends Model {

    // Builds a type or, for group entries, a Group with its children built recursively
    public static ActivityType buildType(Map<String, Object> typeMap, String parentId) {
        ActivityType type;
        // A missing or null "group" flag means a plain type, and a non-Boolean value fails the
        // cast.
        if (typeMap.get("group") != null && (boolean) typeMap.get("group")) {
            Group group = new Group(typeMap);
            type = group;
            group.setParentId(parentId);
            List<Map<String, Object>> children = (List) typeMap.get("children");
            List<ActivityType> childTypes = new ArrayList<>();
            // A group without "children" still gets an empty list, never null.
            if (children != null)
                for (Map<String, Object> child : children) {
                    // Recursion follows the map's nesting to any depth, passing each group's guid
                    // down as the children's parent id.
                    childTypes.add(buildType(child, group.getGuid()));
                }
            group.setChildren(childTypes);
        } else {
            type = new ActivityType(typeMap);
            type.setParentId(parentId);
        }
        return type;
    }

    public ActivityType() {
    }

    public ActivityType(Map<String, Object> typeMap) {
        setGuid((String) typeMap.get("guid"));
        setName((String) typeMap.get("name"));
        setImageId((String) typeMap.get("image_id"));
        // "color" is required: a missing or non-numeric value makes Integer.parseInt throw.
        setColor(Integer.parseInt((String) typeMap.get("color")));
    }

    /**
     * The result has no image id, no parent id and color 0.
     */
    public static ActivityType backType() {
        ActivityType type = new ActivityType();
        type.setGuid("back");
        type.setName("Back");
        return type;
    }

    private String name;
    private int color;
    private String imageId;
    private String parentId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
}
