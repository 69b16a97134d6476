package com.cysalia.bmsauditorpro;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubs.StandIns;

/**
 * Host glue, not a test: starts the stand-ins in stubs/, then the app under Robolectric as Android
 * does, follows each screen it opens (tapping the guide's Start and registering the address in
 * -Demail), prints each screen and saves a picture of it under target/screens/. Run with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private static Activity show(Activity activity, String name) throws Exception {
        System.out.println("screen: " + activity.getClass().getSimpleName() + " -> " + Screens.save(activity, name));
        return activity;
    }

    @Test
    public void start() throws Exception {
        StandIns.start();
        try {
            run();
        } finally {
            StandIns.stop();
        }
    }

    private static void run() throws Exception {
        Activity screen = Screens.launch();
        int step = 1;
        show(screen, step + "-" + screen.getClass().getSimpleName());
        while (!(screen instanceof HomeActivity)) {
            if (screen.findViewById(R.id.guide_start) != null) {
                screen.findViewById(R.id.guide_start).performClick();
            } else if (screen.findViewById(R.id.register_email) != null) {
                ((EditText) screen.findViewById(R.id.register_email)).setText(System.getProperty("email", "auditor@example.com"));
                screen.findViewById(R.id.register_done).performClick();
            }
            screen = Screens.next(screen);
            show(screen, ++step + "-" + screen.getClass().getSimpleName());
        }
        for (int id : HomeActivity.BAR) {
            screen.findViewById(id).performClick();
            for (int i = 0; i < 40; i++) { // two seconds for the screen's downloads
                Screens.idle(50);
            }
            String name = screen.getResources().getResourceEntryName(id);
            show(screen, ++step + "-home-" + name);
        }
    }
}
