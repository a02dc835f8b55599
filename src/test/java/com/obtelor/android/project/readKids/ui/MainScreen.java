package com.obtelor.android.project.readKids.ui;

import android.app.Activity;
import android.content.Intent;

import com.obtelor.android.project.readKids.TestApp;

import org.robolectric.Robolectric;

/** Test helper: signs in through the login screen and opens the main screen it starts. */
public class MainScreen {

    public static ContactList signIn(String name, String password) throws Exception {
        Activity login = TestApp.launch(null);
        TestApp.signIn(login, name, password);
        Intent main = started(ContactList.class);
        ContactList screen = Robolectric.buildActivity(ContactList.class, main).setup().get();
        TestApp.idle();
        return screen;
    }

    /** Waits for the next started activity and checks its class. */
    public static Intent started(Class<? extends Activity> cls) throws Exception {
        final Intent[] next = new Intent[1];
        TestApp.waitFor(() -> (next[0] = TestApp.nextStarted()) != null);
        if (next[0] == null || !next[0].getComponent().getClassName().equals(cls.getName())) {
            throw new AssertionError("expected " + cls.getSimpleName() + " but got " + next[0]);
        }
        return next[0];
    }

    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        TestApp.idle();
        return activity;
    }
}
