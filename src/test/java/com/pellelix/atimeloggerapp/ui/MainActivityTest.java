package com.pellelix.atimeloggerapp.ui;

import static com.pellelix.atimeloggerapp.ui.WatchScreen.texts;
import static com.pellelix.atimeloggerapp.ui.WatchScreen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import phone.Phone;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final long hourAgo = System.currentTimeMillis() - 3600 * 1000;
    // Work and Sport at the root; Sport holds Running and the group Ball games, which holds
    // Football. Activity 7 runs (it has a start), 8 is paused, 9's type is unknown.
    private final String data = ("{'types': ["
            + "{'guid': 'work', 'name': 'Work', 'image_id': '1', 'color': '-16776961'},"
            + "{'guid': 'sport', 'name': 'Sport', 'image_id': '2', 'color': '-65536', 'group': true,"
            + " 'children': [{'guid': 'run', 'name': 'Running', 'image_id': '3', 'color': '-65536'},"
            + "  {'guid': 'ball', 'name': 'Ball games', 'image_id': '4', 'color': '0', 'group': true,"
            + "   'children': [{'guid': 'foot', 'name': 'Football', 'image_id': '5', 'color': '0'}]}]}],"
            + " 'activities': [{'id': '7', 'guid': 'a7', 'type': 'work', 'start': '" + hourAgo + "'},"
            + "  {'id': '8', 'guid': 'a8', 'type': 'run'}, {'id': '9', 'guid': 'a9', 'type': 'gone'}]}")
            .replace('\'', '"');
    private Phone phone;
    private ActivityController<MainActivity> controller;
    private MainActivity watch;

    @Before
    public void startWatch() {
        phone = new Phone(RuntimeEnvironment.getApplication(), data);
        controller = WatchScreen.start();
        watch = controller.get();
    }

    @After
    public void stopWatch() {
        controller.pause().stop().destroy();
    }

    @Test
    public void startAsksThePhoneForItsData() throws Exception {
        assertTrue(waitFor(() -> phone.getReceived().contains("/activities")));
    }

    @Test
    public void syncListsTheActivitiesThenTheRootTypes() throws Exception {
        assertTrue(waitFor(() -> texts(watch).size() == 5));
        // T for each timer: an activity row shows its type's name, or none when the type is unknown.
        assertEquals("[Work T, Running T,  T, Work, Sport]",
                texts(watch).toString().replaceAll("\\d\\d:\\d\\d:\\d\\d", "T"));
    }
}
