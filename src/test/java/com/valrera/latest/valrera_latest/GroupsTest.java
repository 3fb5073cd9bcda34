/*
 * Drives the group screens against a GroupServer started before each test and filled through
 * HttpHandler.insert_Group. Tests add groups on the drawer's add screen and read back what reached
 * the server with get_LastGroup, open category 1 from the home grid past its warning dialog,
 * filter its groups by language, and open one group to share, join and report it. Stopping the
 * server mid-test checks each screen's "Try after some time" path.
 */
package com.valrera.latest.valrera_latest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.squareup.picasso.Downloader;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Jobs 5 to 10, through the stand-in server: browse, view, share, join, report and add groups. */
public class GroupsTest extends AppDriver {

    @Before
    public void startGroupServer() throws Exception {
        startServer();
    }

    /**
     * Returns the category's last group by sort_id as a JSON object, or null when the server's
     * array is empty because nothing was added to that category.
     */
    private static JSONObject lastGroup(String catId) throws Exception {
        JSONArray groups = new JSONArray(new HttpHandler().get_LastGroup(catId));
        return groups.length() == 0 ? null : groups.getJSONObject(0);
    }

    private static AddGroupActivity addGroupScreen() {
        Intent addGroup = drawer(startHome("English"), R.id.nav_add_group);
        return Robolectric.buildActivity(AddGroupActivity.class, addGroup).setup().get();
    }

    /** Friendship (id 1) in Hindi (id 9). */
    private static void submit(AddGroupActivity add, String name, String link) {
        ((Spinner) add.findViewById(R.id.textFonts)).setSelection(18);
        ((Spinner) add.findViewById(R.id.drl_lang1)).setSelection(2);
        // Spinner selections reach their listener through the main looper, so it is idled before
        // the fields are filled and the button clicked.
        idle();
        ((TextView) add.findViewById(R.id.etv_group_name)).setText(name);
        ((TextView) add.findViewById(R.id.etv_grouplink)).setText(link);
        click(add, "Add Group");
    }

    @Test
    public void addedGroupTakesNextSortIdWithItsCategoryAndLanguage() throws Exception {
        AddGroupActivity add = addGroupScreen();
        // After this first group the category's last sort_id is 1, so the second submit is
        // expected to send 1 + 1 = 2.
        submit(add, "Old Friends", "https://chat.whatsapp.com/First1");
        submit(add, "नए दोस्त", "https://chat.whatsapp.com/invite/Second_2#");

        assertEquals("Group Add Sucessfully", ShadowToast.getTextOfLatestToast());
        JSONObject last = lastGroup("1");
        assertEquals("नए दोस्त", last.getString("group_name"));
        assertEquals("Second_2", last.getString("group_link"));
        assertEquals("2", last.getString("sort_id"));
        assertEquals("9", last.getString("lang_id"));
    }

    @Test
    public void addGroupChecksNameAndLinkAndExplainsTheLink() throws Exception {
        AddGroupActivity add = addGroupScreen();
        submit(add, "", "https://chat.whatsapp.com/First1");
        // An empty name and an empty link each get their own toast ending in a space, while a link
        // on another host gets the message without it.
        assertEquals("Enter Valid Group Name ", ShadowToast.getTextOfLatestToast());
        submit(add, "Old Friends", "");
        assertEquals("Enter Valid Group Link ", ShadowToast.getTextOfLatestToast());
        submit(add, "Old Friends", "https://example.com/First1");
        assertEquals("Enter Valid Group Link", ShadowToast.getTextOfLatestToast());
        // None of the three rejected submits reached the server, so category 1 still has no last
        // group.
        assertEquals(null, lastGroup("1"));
        server.stop();
        submit(add, "Old Friends", "https://chat.whatsapp.com/First1");
        assertEquals("Try after some time", ShadowToast.getTextOfLatestToast());

        click(add, "How to get the link");
        assertNotNull(shownDialog());
    }

    /**
     * Taps the home grid's first cell, which opens category id 1, accepts the warning dialog and
     * builds the category screen that the tap started.
     */
    private static Home10Activity openFriendship() {
        Home1Activity home = startHome("English");
        tap(home.findViewById(R.id.lv_home1), 0);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        return next(home, Home10Activity.class);
    }

    /**
     * Appends each PgHome name with a ';' after it, so an empty grid gives "" and the order of the
     * groups is checked as well.
     */
    private static String names(GridView grid) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            names.append(((PgHome) grid.getAdapter().getItem(i)).GetName()).append(';');
        }
        return names.toString();
    }

    @Test
    public void categoryListsItsGroupsByLanguageAndOpensOne() {
        HttpHandler handler = new HttpHandler();
        handler.insert_Group("1", "English Club", "Eng1", "1", "4");
        handler.insert_Group("2", "Elsewhere", "Else1", "1", "4");
        handler.insert_Group("1", "Hindi Club", "Hin1", "2", "9");
        Home10Activity category = openFriendship();
        GridView grid = category.findViewById(R.id.lv_home10);
        // "Elsewhere" belongs to category 2 and is left out, while groups of both language ids
        // show before the language spinner is changed.
        assertEquals("English Club;Hindi Club;", names(grid));

        ((Spinner) category.findViewById(R.id.drp_cate)).setSelection(2);
        // The spinner's selection reaches its listener only when the main looper is idled, and the
        // grid is refilled after that.
        idle();
        // Position 2 of the language spinner leaves only the group saved with lang_id "9".
        assertEquals("Hindi Club;", names(grid));
        tap(grid, 0);
        Intent group = shadowOf(category).getNextStartedActivity();
        assertEquals(Home20Activity.class.getName(), group.getComponent().getClassName());
        // Hindi Club was the third group inserted, and the test relies on its group id being 3 in
        // the GroupId extra.
        assertEquals("3", group.getStringExtra("GroupId"));
    }

    @Test
    public void categoryWithoutServerSaysTryLater() {
        server.stop();
        GridView grid = openFriendship().findViewById(R.id.lv_home10);
        assertEquals("Try after some time", ShadowToast.getTextOfLatestToast());
        assertEquals(0, grid.getAdapter().getCount());
    }

    private static Home20Activity openFirstGroup() {
        Home10Activity category = openFriendship();
        tap(category.findViewById(R.id.lv_home10), 0);
        return next(category, Home20Activity.class);
    }

    @Test
    public void groupShowsNameAndPictureAndIsSharedAndJoined() {
        new HttpHandler().insert_Group("1", "Old Friends", "First1", "1", "4");
        Home20Activity group = openFirstGroup();

        assertEquals("Old Friends", ((TextView) group.findViewById(R.id.tv_groupName)).getText().toString());
        ImageView picture = group.findViewById(R.id.iv_group_photo);
        // A group in category 1 shows the bundled img_group_sam picture, checked by the resource
        // its drawable was made from.
        assertEquals(R.drawable.img_group_sam, shadowOf(picture.getDrawable()).getCreatedFromResId());

        click(group, "Share");
        // The started intent carries the send intent in its EXTRA_INTENT extra, as a chooser does.
        Intent shared = shadowOf(group).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String details = "Group Name :-  Old Friends" + System.lineSeparator() + "Group Link :-  https://chat.whatsapp.com/First1";
        // Subject and text both begin with the name and the full link on separate lines; the
        // stored code "First1" comes back as a complete link.
        assertTrue(shared.getStringExtra(Intent.EXTRA_SUBJECT).startsWith(details));
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).startsWith(details));
        click(group, "Join Group");
        assertEquals("https://chat.whatsapp.com/First1", shadowOf(group).getNextStartedActivity().getDataString());
        // From here Robolectric makes startActivity throw ActivityNotFoundException when nothing
        // can handle the intent, as with the join link, so the second join has to show the error
        // toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(group, "Join Group");
        assertEquals("Try After Some time", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void groupOutsideFirstCategoryHandsItsIconUrlToPicasso() throws Exception {
        List<Uri> asked = new CopyOnWriteArrayList<>();
        // Swaps in a Picasso singleton whose downloader records each requested Uri on Picasso's
        // background thread and then fails, so nothing leaves this machine; the list is
        // copy-on-write because the test thread reads it.
        Picasso.setSingletonInstance(new Picasso.Builder(app()).downloader(new Downloader() {
            @Override
            public Response load(Uri uri, int networkPolicy) throws IOException {
                asked.add(uri);
                throw new IOException("no outside host in tests");
            }

            @Override
            public void shutdown() {
            }
        }).build());
        new HttpHandler().insert_Group("2", "Jokers", "Joke5", "1", "4");
        Intent intent = new Intent(app(), Home20Activity.class).putExtra("CatId", "2").putExtra("GroupId", "1");
        Robolectric.buildActivity(Home20Activity.class, intent).setup();
        // Polls up to 100 times, sleeping 20 ms each time, about 2 s in all, for the background
        // load to ask for its Uri.
        for (int i = 0; i < 100 && asked.isEmpty(); i++) {
            Thread.sleep(20);
        }
        // The icon URL is built from the stored link code, so "Joke5" turns into
        // /invite/icon/Joke5 on the link host.
        assertEquals("https://chat.whatsapp.com/invite/icon/Joke5", asked.get(0).toString());
    }

    @Test
    public void reportedLinkShowsOnNextFetch() throws Exception {
        new HttpHandler().insert_Group("1", "Old Friends", "First1", "1", "4");
        click(openFirstGroup(), "Report Revoked Link");
        assertEquals("Your Request Submit", ShadowToast.getTextOfLatestToast());
        assertEquals("1", new JSONArray(new HttpHandler().get_Group_single(1)).getJSONObject(0).getString("Is_Reworked"));

        // The group screen is opened again so it reads the stored Is_Reworked afresh; the second
        // report then moves it from 1 to 2.
        click(openFirstGroup(), "Report Revoked Link");
        assertEquals("2", new JSONArray(new HttpHandler().get_Group_single(1)).getJSONObject(0).getString("Is_Reworked"));
    }
}
