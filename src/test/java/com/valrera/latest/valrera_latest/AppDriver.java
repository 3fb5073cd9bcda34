package com.valrera.latest.valrera_latest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.lang.reflect.Field;

import stubserver.GroupServer;

/**
 * Drives the app as a user would, from its launcher, under Robolectric. Background tasks run in
 * place, and the server setting points at a closed port of this machine unless a test starts the
 * stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppDriver {

    @Before
    public void runTasksInPlace() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        System.setProperty("valrera.server", "http://localhost:1/");
    }

    GroupServer server;

    /** Starts the stand-in server and points the app at it; it stops after the test. */
    void startServer() throws IOException {
        server = new GroupServer();
        System.setProperty("valrera.server", server.url());
    }

    /** DatabaseAccess is a process-wide singleton; each test starts with a new app and database. */
    @After
    public void forgetDatabaseAndServer() throws Exception {
        if (server != null) {
            server.stop();
        }
        Field instance = DatabaseAccess.class.getDeclaredField("instance");
        instance.setAccessible(true);
        DatabaseAccess database = (DatabaseAccess) instance.get(null);
        if (database != null) {
            database.close();
        }
        instance.set(null, null);
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences prefs() {
        return app().getSharedPreferences(Home1Activity.MY_PREFS_NAME, Context.MODE_PRIVATE);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity that from started last, checked to be of the given type, then created and shown. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the app from its launcher and picks a language with its button. */
    static Home1Activity startHome(String language) {
        LangActivity lang = next(Robolectric.setupActivity(SplashScreenActivity.class), LangActivity.class);
        click(lang, language);
        return next(lang, Home1Activity.class);
    }

    /** Clicks the view that shows this text, as the layout binds it. */
    static void click(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        assertNotNull("no view shows " + text, view);
        view.performClick();
        idle();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void tap(GridView grid, int position) {
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        idle();
    }

    static Intent drawer(Home1Activity home, int item) {
        NavigationView nav = home.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(item, 0);
        idle();
        return shadowOf(home).getNextStartedActivity();
    }

    static AlertDialog shownDialog() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof AlertDialog && dialog.isShowing() ? (AlertDialog) dialog : null;
    }

    static void clickDialogButton(int which) {
        shownDialog().getButton(which).performClick();
        idle();
    }
}
