/*
 * Runs as a JUnit test only so that Robolectric can host the app. It loads the JSON, starts the
 * screen, waits up to 5 s for the first rows, then prints the rows followed by the phone's
 * messages.
 */
package com.pellelix.atimeloggerapp.ui;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import phone.Phone;

/**
 * The start: the watch app under Robolectric, with the stand-in phone answering from the JSON
 * file named by -Dphone.json. Prints the rows the watch shows and what the phone received.
 */
@RunWith(RobolectricTestRunner.class)
public class StartWatch {

    @Test
    public void start() throws Exception {
        // Without the property, the path is stubs/phone.json, resolved against the working
        // directory.
        String json = new String(Files.readAllBytes(Paths.get(System.getProperty("phone.json",
                "stubs/phone.json"))), StandardCharsets.UTF_8);
        Phone phone = new Phone(RuntimeEnvironment.getApplication(), json);
        MainActivity watch = WatchScreen.start().get();
        // The result is ignored, so after a timeout it prints whatever rows exist, possibly none.
        WatchScreen.waitFor(() -> !WatchScreen.rows(watch).isEmpty());
        for (String row : WatchScreen.texts(watch)) {
            System.out.println("row: " + row);
        }
        for (String message : phone.getReceived()) {
            System.out.println("phone received: " + message);
        }
    }
}
