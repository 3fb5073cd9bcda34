/*
 * Checks the screen that downloads new group links into the local stories table, against a
 * GroupServer seeded with two groups, one in category 3 and one in category 1. Each test reaches
 * the screen as a user does, through the English home screen's drawer, and counts stored rows with
 * DatabaseAccess.getSubCategory(0), which these tests rely on to cover every category.
 */
package com.valrera.latest.valrera_latest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Jobs 11 and 18: new group links downloaded into the stories table, and read back. */
public class GetNewGroupTest extends AppDriver {

    @Before
    public void startGroupServer() throws Exception {
        // The server has to run first: HttpHandler reads the valrera.server setting at each call,
        // so inserts made before this would go to the closed port and be lost.
        startServer();
        new HttpHandler().insert_Group("3", "Shayari Club", "Shay1", "1", "9");
        new HttpHandler().insert_Group("1", "Old Friends", "First1", "1", "4");
    }

    /**
     * Robolectric only records the intent the drawer item starts, so the screen is built from that
     * intent.
     */
    private static GetNewGroupActivity getNewGroupScreen() {
        return Robolectric.buildActivity(GetNewGroupActivity.class,
                drawer(startHome("English"), R.id.nav_GetNewStory)).setup().get();
    }

    private static int storedLinks() {
        Cursor all = DatabaseAccess.getInstance(app()).getSubCategory(0);
        int count = all.getCount();
        all.close();
        return count;
    }

    @Test
    public void rewardDownloadsNewGroupsAndTheButtonOnlyNewerOnes() {
        GetNewGroupActivity screen = getNewGroupScreen();
        assertEquals(View.GONE, screen.findViewById(R.id.l_wait).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.l_download).getVisibility());

        click(screen, "Watch Video to Get New Groups");
        assertTrue(ShadowToast.showedToast("New Group Links Download Successfully"));
        assertEquals(2, storedLinks());
        // The next video has loaded, so it can be watched again.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.watch_video).getVisibility());

        new HttpHandler().insert_Group("3", "Poets", "Poet2", "2", "4");
        click(screen, "Get New Groups");
        // Three rows and not five shows that the button stored only the group added after the
        // first download.
        assertEquals(3, storedLinks());
    }

    @Test
    public void storedLinksReadBackByCategoryAndWithCategoryName() {
        click(getNewGroupScreen(), "Get New Groups");
        DatabaseAccess database = DatabaseAccess.getInstance(app());

        Cursor shayari = database.getSubCategory(3);
        shayari.moveToFirst();
        assertEquals(1, shayari.getCount());
        assertEquals("Shay1", shayari.getString(shayari.getColumnIndexOrThrow("full_story")));
        assertEquals("Shayari Club", shayari.getString(shayari.getColumnIndexOrThrow("story_title")));
        // Each downloaded row keeps the group's link code in full_story and its name in
        // story_title, as sent to insert_Group, with IsNew set to "1".
        assertEquals("1", shayari.getString(shayari.getColumnIndexOrThrow("IsNew")));
        int id = shayari.getInt(shayari.getColumnIndexOrThrow("_id"));
        shayari.close();

        // getMessage with the row's _id and category 3 brings back the category's name in its cat
        // column.
        Cursor message = database.getMessage(id, 3);
        message.moveToFirst();
        assertEquals("Shayari", message.getString(message.getColumnIndexOrThrow("cat")));
        message.close();
    }

    @Test
    public void unreachableServerLeavesTheTableAsItWas() {
        // With the server stopped before the screen opens, the request fails, a toast asks to try
        // later and the table keeps its 0 rows.
        server.stop();
        click(getNewGroupScreen(), "Get New Groups");
        assertEquals("Try after some time", ShadowToast.getTextOfLatestToast());
        assertEquals(0, storedLinks());
    }
}
