/*
 * Robolectric tests of the watch's main screen against a Phone that is fed the JSON below and
 * records every message the watch sends. Each test starts the screen and waits for its five rows
 * (three activities, then the root types Work and Sport). It then taps rows, feeds dialog results
 * back or sends messages from the phone, and checks what the phone received, the row texts and the
 * rows' text sizes.
 */
package com.pellelix.atimeloggerapp.ui;

import static com.pellelix.atimeloggerapp.ui.WatchScreen.rows;
import static com.pellelix.atimeloggerapp.ui.WatchScreen.texts;
import static com.pellelix.atimeloggerapp.ui.WatchScreen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.pellelix.atimeloggerapp.R;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import phone.Phone;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * One hour before the test starts, so activity 7's timer reads 01:00:0x.
     */
    private final long hourAgo = System.currentTimeMillis() - 3600 * 1000;
    // Work and Sport at the root; Sport holds Running and the group Ball games, which holds
    // Football. Activity 7 runs (it has a start), 8 is paused with 15 minutes logged in two
    // intervals, 9's type is unknown.
    private final String data = ("{'types': ["
            + "{'guid': 'work', 'name': 'Work', 'image_id': '1', 'color': '-16776961'},"
            + "{'guid': 'sport', 'name': 'Sport', 'image_id': '2', 'color': '-65536', 'group': true,"
            + " 'children': [{'guid': 'run', 'name': 'Running', 'image_id': '3', 'color': '-65536'},"
            + "  {'guid': 'ball', 'name': 'Ball games', 'image_id': '4', 'color': '0', 'group': true,"
            + "   'children': [{'guid': 'foot', 'name': 'Football', 'image_id': '5', 'color': '0'}]}]}],"
            + " 'activities': [{'id': '7', 'guid': 'a7', 'type': 'work', 'start': '" + hourAgo + "'},"
            + "  {'id': '8', 'guid': 'a8', 'type': 'run', 'intervals': [{'start': '0', 'end': '600000'},"
            + "   {'start': '900000', 'end': '1200000'}]}, {'id': '9', 'guid': 'a9', 'type': 'gone'}]}")
            .replace('\'', '"');
    private Phone phone;
    private ActivityController<MainActivity> controller;
    private MainActivity watch;

    @Before
    public void startWatch() {
        // The phone is created before the screen, so the screen's first request reaches it.
        phone = new Phone(RuntimeEnvironment.getApplication(), data);
        controller = WatchScreen.start();
        watch = controller.get();
    }

    @After
    public void stopWatch() {
        // Runs the screen through its full shutdown so that nothing from one test carries on into
        // the next.
        controller.pause().stop().destroy();
    }

    private void synced() throws Exception {
        // waitFor gives up after 5 s and returns false, which fails the assert.
        assertTrue(waitFor(() -> texts(watch).size() == 5));
    }

    private void tap(int row) {
        rows(watch).get(row).performClick();
        // Runs the work the click queued on the main thread, so the list shows its new rows before
        // they are read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps an activity row, checks the dialog it opens, picks a button, hands the choice back. */
    private void choose(int row, String typeName, String firstButton, int button) {
        tap(row);
        // Robolectric records the started intent instead of launching anything, so the dialog is
        // built here from that intent.
        Intent request = shadowOf(watch).getNextStartedActivityForResult().intent;
        ActivityLogDialogActivity dialog =
                Robolectric.buildActivity(ActivityLogDialogActivity.class, request).setup().get();
        assertEquals(typeName, ((TextView) dialog.findViewById(R.id.dialog_type_name)).getText());
        assertEquals(firstButton,
                ((TextView) dialog.findViewById(R.id.dialog_pause_resume)).getText());
        dialog.findViewById(button).performClick();
        assertTrue(dialog.isFinishing());
        // Delivers the dialog's result code and intent to the watch, as if the dialog had
        // returned.
        shadowOf(watch).receiveResult(request, shadowOf(dialog).getResultCode(),
                shadowOf(dialog).getResultIntent());
    }

    @Test
    public void startAsksThePhoneForItsData() throws Exception {
        // The screen's first request for data is the /activities message.
        assertTrue(waitFor(() -> phone.getReceived().contains("/activities")));
    }

    @Test
    public void syncListsTheActivitiesThenTheRootTypes() throws Exception {
        synced();
        // T for each timer: an activity row shows its type's name, or none when the type is unknown.
        assertEquals("[Work T, Running T,  T, Work, Sport]",
                texts(watch).toString().replaceAll("\\d\\d:\\d\\d:\\d\\d", "T"));
    }

    @Test
    public void groupsOpenWithABackRowAndBackGoesUpOneLevel() throws Exception {
        synced();
        // Row 4 is Sport, a group whose children follow a Back row.
        tap(4);
        assertEquals("[Back, Running, Ball games]", texts(watch).toString());
        // Row 2 is Ball games, nested inside Sport.
        tap(2);
        assertEquals("[Back, Football]", texts(watch).toString());
        // Back from Football's level returns to Sport's level, not to the root.
        tap(0);
        assertEquals("[Back, Running, Ball games]", texts(watch).toString());
        tap(0);
        // The second Back returns to the root list of five rows.
        assertEquals(5, texts(watch).size());
        assertEquals("Sport", texts(watch).get(4));
    }

    @Test
    public void tappingAPlainTypeStartsIt() throws Exception {
        synced();
        // Row 3 is Work, a plain type, and the message names its guid.
        tap(3);
        assertTrue(waitFor(() -> phone.getReceived().contains("/start work")));
    }

    @Test
    public void activityRowsOfferPauseStopOrResumeStopAndSendTheChoice() throws Exception {
        synced();
        // Activity 7 has a start, so its dialog offers Pause; activity 8 has none, so it offers
        // Resume. Each message carries the activity's id.
        choose(0, "Work", "Pause", R.id.dialog_pause_resume);
        assertTrue(waitFor(() -> phone.getReceived().contains("/pause 7")));
        choose(1, "Running", "Resume", R.id.dialog_pause_resume);
        assertTrue(waitFor(() -> phone.getReceived().contains("/resume 8")));
        choose(1, "Running", "Resume", R.id.dialog_stop);
        assertTrue(waitFor(() -> phone.getReceived().contains("/stop 8")));
        // The type of activity 9 is unknown: its row opens nothing.
        tap(2);
        assertNull(shadowOf(watch).getNextStartedActivityForResult());
    }

    @Test
    public void phoneMessagesAskForDataAgainOrFlushTheLog() throws Exception {
        synced();
        // /change makes the watch send /activities again, which becomes the second message
        // received.
        phone.send("/change");
        assertTrue(waitFor(() -> phone.getReceived().size() == 2));
        assertEquals("/activities", phone.getReceived().get(1));
        // /logFile makes the watch flush its log to app.log in the app's files directory; the file
        // is read until the flush line appears.
        phone.send("/logFile");
        File log = watch.getFileStreamPath("app.log");
        assertTrue(waitFor(() -> read(log).contains("Flushing log outputstream")));
    }

    private static String read(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Test
    public void timersCountFromTheStartAndTheCentreRowGrows() throws Exception {
        synced();
        // The seconds depend on how long setup took, hence the \d.
        assertTrue(texts(watch).get(0).matches("Work 01:00:0\\d"));
        // The paused activity shows its logged total: 600000 ms plus (1200000 - 900000) ms is
        // 900000 ms, or 15 minutes.
        assertEquals("Running 00:15:00", texts(watch).get(1));
        // The third row is at the list's centre: its timer is 30 sp, the others' 24, and type
        // rows off the centre shrink from 20 px to 14. In the opened group the last row is there.
        assertEquals("[24.0, 24.0, 30.0, 14.0, 14.0]", sizes());
        tap(4);
        assertEquals("[14.0, 14.0, 20.0]", sizes());
    }

    /**
     * Reads the timer's size for activity rows and the name's size for type rows, in list order.
     */
    private String sizes() {
        List<Float> sizes = new ArrayList<>();
        for (View row : rows(watch)) {
            sizes.add(((TextView) row.findViewById(row instanceof ActivityItemView
                    ? R.id.activity_row_timer : R.id.text)).getTextSize());
        }
        return sizes.toString();
    }
}
