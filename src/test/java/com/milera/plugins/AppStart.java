package com.milera.plugins;

import com.milera.plugins.activity.MainActivity;
import com.milera.plugins.engine.xwalkengineinit.XWalkEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in Robolectric, its host here: mvn -q test -Dtest=AppStart [-Dcalls=FILE] [-Dwifi=true].
 * Each line of FILE is "Service action [json args]" or "back"; the callback messages are printed.
 * With wifi the device is on Wi-Fi, so the app asks the store for the Crosswalk core.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Wi-Fi is set before the activity starts, because the app checks the network while
        // starting.
        if (Boolean.getBoolean("wifi")) {
            WebPage.setWifi();
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebPage page = new WebPage(activity);
        System.out.println("loaded " + page.appView.getUrl() + " with " + page.appView.getEngine().getClass().getName()
                + " over " + page.webView.getClass().getName());
        WebPage.runStartedServices();
        System.out.println("core files " + Arrays.toString(new File(XWalkEnvironment.getExtractedCoreDir()).list()));
        String calls = System.getProperty("calls");
        if (calls == null) {
            return;
        }
        for (String line : Files.readAllLines(Paths.get(calls))) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            System.out.println("> " + line);
            if (line.equals("back")) {
                activity.onBackPressed();
                // Back gets no reply of its own; the messages it queued are polled.
                System.out.println(page.poll());
                continue;
            }
            // Splits into at most three parts, so the JSON args may contain spaces. Without args,
            // an empty array is sent.
            String[] parts = line.split("\\s+", 3);
            System.out.println(page.exec(parts[0], parts[1], parts.length > 2 ? parts[2] : "[]"));
            // A call may start services, so they run before the next line is read.
            WebPage.runStartedServices();
        }
    }
}
