/*
 * Unit tests for building the activity type tree from parsed maps and for reading an Activity from
 * a map of string values. The type helper builds map trees in the sync data's shape, where any
 * children make the node a group.
 */
package com.pellelix.atimeloggerapp.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class ModelTest {

    /**
     * The name equals the guid and the color is the string "-1". A node given children gets group
     * set to true and a children list in argument order.
     */
    private static Map<String, Object> type(String guid, Object... children) {
        Map<String, Object> map = new HashMap<>();
        map.put("guid", guid);
        map.put("name", guid);
        map.put("color", "-1");
        if (children.length > 0) {
            map.put("group", true);
            map.put("children", Arrays.asList(children));
        }
        return map;
    }

    @Test
    public void buildTypeMakesGroupsAndGivesChildrenTheirGroupAsParent() {
        Map<String, Object> plain = type("plain");
        // Forcing group to false shows that the flag's value decides, not the key's presence, so
        // this node stays a plain type.
        plain.put("group", false);
        // The second argument becomes the root's parent id, while each child takes its group's
        // guid as parent; the third child is the nested group "inner".
        Group root = (Group) ActivityType.buildType(type("root", type("a"), plain, type("inner", type("b"))), "top");

        assertEquals("top", root.getParentId());
        assertFalse(root.getChildren().get(0) instanceof Group);
        assertFalse(root.getChildren().get(1) instanceof Group);
        assertEquals("root", root.getChildren().get(0).getParentId());
        Group inner = (Group) root.getChildren().get(2);
        assertEquals("root", inner.getParentId());
        assertEquals("inner", inner.getChildren().get(0).getParentId());
        // No "group" key: a plain type.
        assertFalse(ActivityType.buildType(type("lone"), null) instanceof Group);
    }

    @Test
    public void activityReadsIdGuidAndAnOptionalStart() {
        Map<String, Object> map = new HashMap<>();
        // The id arrives as a string and must come out as the long 12.
        map.put("id", "12");
        map.put("guid", "g12");
        Activity paused = new Activity(map);
        assertEquals(12, paused.getId());
        assertEquals("g12", paused.getGuid());
        // With no start key the start stays null and the duration is 0.
        assertNull(paused.getStart());
        assertEquals(0, paused.getDuration());

        map.put("start", "1000");
        assertEquals(1000, new Activity(map).getStart().getTime());
    }
}
