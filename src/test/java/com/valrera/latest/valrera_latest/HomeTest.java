/*
 * Starts the app from its launcher and checks the home screen: the language choice and what it
 * stores, the category grid and its lock, the warning dialog and interstitial before a category
 * opens, the rate prompt after several visits, the drawer's targets and the back-button exit.
 * Robolectric only records activities that the code starts, so each step builds the next screen
 * from the recorded intent with next().
 */
package com.valrera.latest.valrera_latest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


/** Jobs 1 to 4 and 15 to 17: start, language, categories, rate prompt, drawer and back. */
public class HomeTest extends AppDriver {

    @Test
    public void launcherOpensLanguageChoiceAndExitExtraFinishesIt() {
        SplashScreenActivity splash = Robolectric.setupActivity(SplashScreenActivity.class);
        assertEquals(LangActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        Intent exit = new Intent(app(), SplashScreenActivity.class).putExtra("EXIT", true);
        splash = Robolectric.buildActivity(SplashScreenActivity.class, exit).setup().get();
        // With EXIT true the launcher finishes at once and starts no other screen.
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void chosenLanguageTitlesHomeAndFirstVisitSchedulesReminder() {
        Home1Activity home = startHome("हिन्दी");

        // The Hindi button stores "Hin" under Lang, and both the home title and the drawer items
        // come out in Hindi.
        assertEquals("Hin", prefs().getString("Lang", ""));
        assertEquals("ग्रुप लिंक", home.getTitle().toString());
        NavigationView nav = home.findViewById(R.id.nav_view);
        assertEquals("अपना ग्रुप डाले", nav.getMenu().findItem(R.id.nav_add_group).getTitle().toString());
        // On a first visit Noti has no value and becomes "1", with one reminder alarm scheduled;
        // ReminderTest covers a visit where Noti is already "0".
        assertEquals("1", prefs().getString("Noti", ""));
        assertEquals(1, shadowOf(home.getSystemService(android.app.AlarmManager.class)).getScheduledAlarms().size());
    }

    @Test
    public void gridShowsEveryCategoryWithItsImage() {
        GridView grid = startHome("English").findViewById(R.id.lv_home1);

        // All 17 categories are in the grid, and the first has its image set and its lock icon
        // hidden.
        assertEquals(17, grid.getAdapter().getCount());
        View first = grid.getChildAt(0);
        assertNotNull(((ImageView) first.findViewById(R.id.iv_home_img)).getDrawable());
        assertEquals(View.GONE, first.findViewById(R.id.iv_lock).getVisibility());
    }

    @Test
    public void lockedCategoryShowsLockAndIgnoresTaps() {
        // Locks category _id 1 in the app's Database before the home screen opens, so the grid
        // reads the lock on its first load.
        new Database(app()).getWritableDatabase().execSQL("update Category set IsLock = '1' where _id = 1");
        GridView grid = startHome("English").findViewById(R.id.lv_home1);

        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.iv_lock).getVisibility());
        tap(grid, 0);
        // A tap on a locked cell brings up no warning dialog, so the category cannot be opened.
        assertNull(shownDialog());
    }

    /**
     * Taps a home cell, accepts the warning dialog and builds the category screen that was
     * started.
     */
    private static Home10Activity openCategory(Home1Activity home, int position) {
        tap(home.findViewById(R.id.lv_home1), position);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        return next(home, Home10Activity.class);
    }

    @Test
    public void categoryOpensAfterWarningAndThroughInterstitialOnceCounterReachesTwo() {
        Home1Activity home = startHome("English");

        Intent opened = openCategory(home, 1).getIntent();
        // Grid position 1 opens category id "2", named Funny, with IsHindi "0" because English was
        // chosen.
        assertEquals("2", opened.getStringExtra("CatId"));
        assertEquals("Funny", opened.getStringExtra("CatName"));
        assertEquals("0", opened.getStringExtra("IsHindi"));
        openCategory(home, 0);
        // After two visits the interstitial has loaded and is ready for the next one.
        assertTrue(home.ad_home1_to_home2.isLoaded());

        // This third visit goes through the shown interstitial and still opens category 1.
        assertEquals("1", openCategory(home, 0).getIntent().getStringExtra("CatId"));
        // The counter went back to 0 (1 with this visit), and the shown interstitial loads again.
        assertEquals(0, DatabaseAccess.getInstance(app()).CheckUserAddPopUpshow());
        assertTrue(home.ad_home1_to_home2.isLoaded());
        openCategory(home, 0);
        // An interstitial that could not load does not keep the category shut.
        home.ad_home1_to_home2 = new InterstitialAd(home);
        openCategory(home, 0);
    }

    /**
     * Four visits to category 1 push the visit count above 3, and going back from the last one
     * builds the Home1Activity that shows the rate prompt.
     */
    private static Home1Activity afterFourVisits() {
        Home1Activity home = startHome("English");
        Home10Activity category = null;
        for (int i = 0; i < 4; i++) {
            category = openCategory(home, 0);
        }
        category.onBackPressed();
        return next(category, Home1Activity.class);
    }

    @Test
    public void ratePromptAfterMoreThanThreeVisitsAndRemindLaterResetsIt() {
        Home1Activity home = afterFourVisits();
        assertNotNull(shownDialog());
        // Remind later resets the count, so a new home screen shows no prompt.
        clickDialogButton(DialogInterface.BUTTON_NEGATIVE);

        Robolectric.buildActivity(Home1Activity.class).setup();
        assertNull(shownDialog());
    }

    @Test
    public void rateUsOpensStorePageAndEndsThePrompt() {
        Home1Activity home = afterFourVisits();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);

        // Rate us opens this package's store page through a market: URI.
        assertEquals("market://details?id=" + app().getPackageName(),
                shadowOf(home).getNextStartedActivity().getData().toString());
        // The count stays above 3; the review flag alone keeps the prompt away.
        Robolectric.buildActivity(Home1Activity.class).setup();
        assertNull(shownDialog());
    }

    @Test
    public void drawerActions() {
        Home1Activity home = startHome("English");

        // Each drawer item is checked by the intent it starts: three screens by class, the store
        // page by its data, and sharing through a wrapped intent whose text is the app's store
        // link.
        assertEquals(AddGroupActivity.class.getName(), drawer(home, R.id.nav_add_group).getComponent().getClassName());
        assertEquals(GetNewGroupActivity.class.getName(), drawer(home, R.id.nav_GetNewStory).getComponent().getClassName());
        assertEquals(SettingActivity.class.getName(), drawer(home, R.id.nav_Setting).getComponent().getClassName());
        assertEquals("market://details?id=" + app().getPackageName(), drawer(home, R.id.nav_FeedBack).getData().toString());
        Intent share = drawer(home, R.id.nav_share).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=" + app().getPackageName(),
                share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(LangActivity.class.getName(), drawer(home, R.id.nav_ChangeLanguage).getComponent().getClassName());
        // The shown interstitial loads again, so the language can be changed once more.
        assertEquals(LangActivity.class.getName(), drawer(home, R.id.nav_ChangeLanguage).getComponent().getClassName());
    }

    @Test
    public void doubleBackWithinTwoSecondsExits() {
        Home1Activity home = startHome("English");
        home.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        // 2001 ms is past the 2-second window, so the next back counts as a first press again and
        // starts nothing.
        ShadowLooper.idleMainLooper(2001, java.util.concurrent.TimeUnit.MILLISECONDS);
        home.onBackPressed();
        assertNull(shadowOf(home).getNextStartedActivity());

        // This press comes within the window of the last one, so it starts SplashScreenActivity
        // with EXIT and CLEAR_TOP.
        home.onBackPressed();
        Intent exit = shadowOf(home).getNextStartedActivity();
        assertTrue(exit.getBooleanExtra("EXIT", false));
        assertTrue((exit.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals(SplashScreenActivity.class.getName(), exit.getComponent().getClassName());
    }

    @Test
    public void backFromCategoryAndFromGetNewGroupGoesHome() {
        Home1Activity home = startHome("English");
        Home10Activity category = openCategory(home, 0);
        // Back from a category starts Home1Activity again.
        category.onBackPressed();
        next(category, Home1Activity.class);

        GetNewGroupActivity getNew = Robolectric.buildActivity(GetNewGroupActivity.class,
                drawer(home, R.id.nav_GetNewStory)).setup().get();
        getNew.onBackPressed();
        Intent back = shadowOf(getNew).getNextStartedActivity();
        assertEquals(Home1Activity.class.getName(), back.getComponent().getClassName());
        // Back from the download screen also returns home, with CLEAR_TOP set on the intent.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
