/*
 * Robolectric tests of the signed-in main screen. They cover the drawer, the toolbar title, the
 * trains list and its cards, the favourites list, profile logout, the about screen and the
 * drawer's outgoing intents, plus the records FavouritesDbRepository writes. Each test starts a
 * main activity through the inherited AppTestSupport helpers and clicks views found by id. It then
 * checks one of: the fragment in R.id.content_main, view visibility, the latest toast, the next
 * started intent, or values read back from the user's favourites node. The private helpers at the
 * end find drawer rows by their name text, click them and collect row texts. Favourites live under
 * users/<uid>/favourites, so favourites() only works once startSignedIn has signed a user in.
 */
package com.calnoto.infoklaszter.kisvasutakapp.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.calnoto.infoklaszter.kisvasutakapp.AppTestSupport;
import com.calnoto.infoklaszter.kisvasutakapp.R;
import com.calnoto.infoklaszter.kisvasutakapp.accomodations.Accomodation;
import com.calnoto.infoklaszter.kisvasutakapp.favourites.FavoriteItem;
import com.calnoto.infoklaszter.kisvasutakapp.favourites.FavouritesDbRepository;
import com.calnoto.infoklaszter.kisvasutakapp.favourites.FavouritesFragment;
import com.calnoto.infoklaszter.kisvasutakapp.login.LoginActivity;
import com.calnoto.infoklaszter.kisvasutakapp.main.activities.MainActivity;
import com.calnoto.infoklaszter.kisvasutakapp.profile.ProfileFragment;
import com.calnoto.infoklaszter.kisvasutakapp.sights.Sight;
import com.calnoto.infoklaszter.kisvasutakapp.trains.Train;
import com.calnoto.infoklaszter.kisvasutakapp.trains.detail.TrainDetailActivity;
import com.calnoto.infoklaszter.kisvasutakapp.trains.list.TrainsFragment;
import com.dexafree.materialList.view.MaterialListView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainScreenTest extends AppTestSupport {

    /**
     * Id of the TextView that holds a drawer item's name in the material drawer library's row
     * layout; texts() and clickDrawerItem use it to tell rows apart.
     */
    private static final int DRAWER_NAME = com.mikepenz.materialdrawer.R.id.material_drawer_name;

    /**
     * Job 7: toolbar, drawer items, trains list first; NetworkStateReceiver's broadcasts (disconnected,
     * connected, no network at all) switch between the list and the no-internet text.
     */
    @Test
    public void mainScreenShowsDrawerTrainsAndFollowsConnectivity() throws Exception {
        Activity main = startSignedIn();
        assertEquals("Kisvasutak", ((Toolbar) main.findViewById(R.id.toolbar)).getTitle().toString());
        // Expected top-to-bottom order of the named drawer items; a row without a DRAWER_NAME view
        // adds nothing to texts(), so only named items are compared.
        assertEquals(Arrays.asList("Kisvasutak", "Kedvencek", "Kapcsolat felvétele", "Értékelj", "Megosztás", "Info"),
                texts(drawerRows(main), DRAWER_NAME));
        assertTrue(content(main) instanceof TrainsFragment);

        View list = main.findViewById(R.id.listcontainer);
        View noNet = main.findViewById(R.id.nonet_TV);
        // The order of the three broadcasts matters: connected comes between the two lost states,
        // so the final null step must hide a list that was visible again, showing that missing
        // network info counts as disconnected.
        setNetwork(main, NetworkInfo.State.DISCONNECTED);
        assertEquals(View.INVISIBLE, list.getVisibility());
        assertEquals(View.VISIBLE, noNet.getVisibility());
        setNetwork(main, NetworkInfo.State.CONNECTED);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.INVISIBLE, noNet.getVisibility());
        setNetwork(main, null);
        assertEquals(View.INVISIBLE, list.getVisibility());
        assertEquals(View.VISIBLE, noNet.getVisibility());
    }

    /** Job 8: a card per train; image and "more" open the train; the heart adds and removes it. */
    @Test
    public void trainCardsOpenTrainAndToggleFavourite() throws Exception {
        // Sample data is loaded before the activity starts, and the three train cards below come
        // from it.
        loadSampleData();
        Activity main = startSignedIn();
        List<View> cards = rows(((TrainsFragment) content(main)).materialListView);
        // Cards are expected in this order, so index 2 below is the Szalajka card.
        assertEquals(Arrays.asList("Kemencei Erdei Múzeumvasút", "Lillafüredi Állami Erdei Vasút", "Szalajka-völgyi Erdei Vasút"), texts(cards, R.id.tv_name));
        View card = cards.get(2);

        card.findViewById(R.id.iv_train).performClick();
        // assertOpensTrain consumes the started intent, so the check after the "more" click sees
        // that click's own intent and not the one left by the image click.
        assertOpensTrain(main, "szalajka");
        card.findViewById(R.id.bt_more).performClick();
        assertOpensTrain(main, "szalajka");

        // The favourite is stored under the train's id as its key.
        DatabaseReference fav = favourites().child("szalajka");
        card.findViewById(R.id.iv_favorite).performClick();
        idle();
        assertEquals("Kedvencekhez adva", ShadowToast.getTextOfLatestToast());
        // read() renders the stored map with String.valueOf, so the record shows item id, train id
        // and type in one string.
        assertEquals("{itemId=szalajka, trainId=szalajka, type=train}", read(fav));

        // A second click on the same heart removes the favourite again.
        card.findViewById(R.id.iv_favorite).performClick();
        idle();
        assertEquals("Eltávolítva a kedvencekből", ShadowToast.getTextOfLatestToast());
        // After removal nothing is stored, and String.valueOf of the missing value gives the text
        // "null".
        assertEquals("null", read(fav));
    }

    /** Job 15: "Kedvencek" shows a card per favourite train, sight and accommodation; follows changes. */
    @Test
    public void favouritesShowEachTypeAndFollowChanges() throws Exception {
        loadSampleData();
        Activity main = startSignedIn();
        DatabaseReference favs = favourites();
        // One favourite of each type; the second argument is the owning train and the third the
        // item's own id, which is also the key.
        favs.child("szalajka").setValue(item(FavoriteItem.ItemType.train, "szalajka", "szalajka"));
        favs.child("fatyolvizeses").setValue(item(FavoriteItem.ItemType.sight, "szalajka", "fatyolvizeses"));
        favs.child("erdeilak").setValue(item(FavoriteItem.ItemType.accommodation, "lillafured", "erdeilak"));
        idle();

        clickDrawerItem(main, "Kedvencek");
        MaterialListView list = ((FavouritesFragment) content(main)).materialListView;
        // Cards come out alphabetically by name, not in the order the favourites were written.
        assertEquals(Arrays.asList("Erdei Lak Vendégház", "Fátyol-vízesés", "Szalajka-völgyi Erdei Vasút"), texts(rows(list), R.id.tv_name));

        // The row is removed straight from the database while the fragment is still open, so the
        // list must update without the screen being reopened.
        favs.child("fatyolvizeses").removeValue();
        idle();
        assertEquals(Arrays.asList("Erdei Lak Vendégház", "Szalajka-völgyi Erdei Vasút"), texts(rows(list), R.id.tv_name));
    }

    /** Rule: favourites whose train, sight or accommodation was deleted show no card; the others do. */
    @Test
    public void deletedFavouritesShowNoCard() throws Exception {
        loadSampleData();
        Activity main = startSignedIn();
        DatabaseReference favs = favourites();
        favs.child("szalajka").setValue(item(FavoriteItem.ItemType.train, "szalajka", "szalajka"));
        // Ids that match no sample train, sight or accommodation; a sight and an accommodation
        // point at the existing szalajka train but name items it does not have.
        favs.child("torolt").setValue(item(FavoriteItem.ItemType.train, "torolt", "torolt"));
        favs.child("toroltlatvanyossag").setValue(item(FavoriteItem.ItemType.sight, "szalajka", "toroltlatvanyossag"));
        favs.child("toroltszallas").setValue(item(FavoriteItem.ItemType.accommodation, "szalajka", "toroltszallas"));
        idle();

        clickDrawerItem(main, "Kedvencek");
        MaterialListView list = ((FavouritesFragment) content(main)).materialListView;
        assertEquals(Arrays.asList("Szalajka-völgyi Erdei Vasút"), texts(rows(list), R.id.tv_name));
    }

    /** Rule: favourites left and opened again follow changes through the new screen alone. */
    @Test
    public void reopenedFavouritesLeaveNoListenerBehind() throws Exception {
        loadSampleData();
        Activity main = startSignedIn();
        // Open, leave and reopen the favourites screen before any favourite exists.
        clickDrawerItem(main, "Kedvencek");
        clickDrawerItem(main, "Kisvasutak");
        clickDrawerItem(main, "Kedvencek");

        // The write happens only after the reopen, so only a listener registered at that point can
        // produce the card.
        favourites().child("szalajka").setValue(item(FavoriteItem.ItemType.train, "szalajka", "szalajka"));
        idle();
        MaterialListView list = ((FavouritesFragment) content(main)).materialListView;
        assertEquals(Arrays.asList("Szalajka-völgyi Erdei Vasút"), texts(rows(list), R.id.tv_name));
        // Besides showing exactly one card, nothing may be logged under FavouritesFragment.LOGTAG
        // during the switches and the write.
        assertTrue(ShadowLog.getLogsForTag(FavouritesFragment.LOGTAG).isEmpty());
    }

    /** Rule: a main screen closed before the trains arrive drops them and no longer hears connectivity. */
    @Test
    public void closedMainScreenIgnoresLateTrainsAndConnectivity() throws Exception {
        loadSampleData();
        Activity main = startSignedIn();
        // A second MainActivity built directly with Robolectric, separate from main. It is
        // destroyed before idle() runs, so whatever was still pending when it closed only arrives
        // after it is gone.
        ActivityController<MainActivity> closed = Robolectric.buildActivity(MainActivity.class).create().start().resume();
        closed.pause().stop().destroy();
        idle();

        // The broadcast goes out through main. The closed screen's list must keep its VISIBLE
        // state, while a live screen hides it for a null network, as the first test shows.
        setNetwork(main, null);
        assertEquals(View.VISIBLE, closed.get().findViewById(R.id.listcontainer).getVisibility());
    }

    /** Job 16: the drawer header opens the profile, whose title the next screen replaces; logout asks, "Igen" signs out to LoginActivity. */
    @Test
    public void profileShowsUserAndLogsOutAfterConfirm() throws Exception {
        Activity main = startSignedIn();
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // Clicking the account header opens the profile.
        main.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_account_header_current).performClick();
        idle();
        assertEquals("Profil", toolbar.getTitle().toString());
        clickDrawerItem(main, "Kedvencek");
        // Switching to the favourites item replaces the "Profil" title with "Kisvasutak".
        assertEquals("Kisvasutak", toolbar.getTitle().toString());
        // The profile is opened again so its fields can be checked.
        main.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_account_header_current).performClick();
        idle();
        assertTrue(content(main) instanceof ProfileFragment);
        assertEquals(USER_EMAIL, ((TextView) main.findViewById(R.id.tv_profile_email)).getText().toString());
        // Only the email from USER_EMAIL is shown for this user; the name row is hidden.
        assertEquals(View.GONE, main.findViewById(R.id.tv_profile_name).getVisibility());

        main.findViewById(R.id.bt_profile_logout).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Before the dialog is confirmed, nothing has been started, so the click only asks.
        assertNull(shadowOf(main).getNextStartedActivity());
        // Pressing the positive button confirms the logout.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Sign-out, the LoginActivity start and finishing main must all happen on the one confirm.
        assertTrue(main.isFinishing());
    }

    /** Job 17: drawer "Info" shows the version. */
    @Test
    public void aboutShowsVersion() throws Exception {
        Activity main = startSignedIn();
        clickDrawerItem(main, "Info");
        assertEquals("Verzió: 1.3", ((TextView) main.findViewById(R.id.tv_about_version)).getText().toString());
    }

    /** Job 18: contact, rate and share items send their intents. */
    @Test
    public void contactRateAndShareSendIntents() throws Exception {
        Activity main = startSignedIn();
        clickDrawerItem(main, "Kapcsolat felvétele");
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Action and data are joined into one string, so a single assertion checks both.
        assertEquals(Intent.ACTION_SENDTO + " mailto:kisvasutak@example.com", intent.getAction() + " " + intent.getData());

        clickDrawerItem(main, "Értékelj");
        intent = shadowOf(main).getNextStartedActivity();
        // The rate item opens the store's details page for the app's own package name.
        assertEquals(Intent.ACTION_VIEW + " market://details?id=" + main.getPackageName(), intent.getAction() + " " + intent.getData());

        clickDrawerItem(main, "Megosztás");
        intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        // Only the end of the share text is fixed: it must close with the app's package id.
        assertTrue(intent.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + main.getPackageName()));
    }

    /** Rule: addToFavorites stores a sight's or accommodation's type and train; isFavorited matches by id only. */
    @Test
    public void favouriteRecordsStoreTypeAndMatchById() throws Exception {
        // The favourites node is derived from the signed-in user's uid, so a user must be signed
        // in first.
        startSignedIn();
        FavouritesDbRepository repo = FavouritesDbRepository.getInstance();
        DatabaseReference favs = favourites();
        Sight sight = new Sight();
        sight.setId("hamorito");
        sight.setParentId("lillafured");
        Accomodation acc = new Accomodation();
        acc.setId("patakpanzio");
        acc.setParentId("szalajka");
        // The sight is not favourited before any add.
        assertFalse(repo.isFavorited(sight));
        repo.addToFavorites(sight);
        repo.addToFavorites(acc);
        idle();
        // For a sight, trainId comes from its parentId and type is "sight".
        assertEquals("{itemId=hamorito, trainId=lillafured, type=sight}", read(favs.child("hamorito")));
        assertEquals("{itemId=patakpanzio, trainId=szalajka, type=accommodation}", read(favs.child("patakpanzio")));
        Train sameId = new Train();
        sameId.setId("hamorito");
        Train other = new Train();
        other.setId("kemence");
        assertTrue(repo.isFavorited(sight));
        // A Train that only shares the sight's id also counts as favourited, because the lookup
        // compares ids and ignores the type.
        assertTrue(repo.isFavorited(sameId));
        assertFalse(repo.isFavorited(other));
    }

    /**
     * Builds a favourite record as the tests write it; callers pass type, then owning train id,
     * then the item's own id.
     */
    private static FavoriteItem item(FavoriteItem.ItemType type, String trainId, String itemId) {
        FavoriteItem item = new FavoriteItem();
        item.setTypeAsEnum(type);
        item.setTrainId(trainId);
        item.setItemId(itemId);
        return item;
    }

    /**
     * Reads any stored value as Object and renders it with String.valueOf, so an absent value
     * becomes "null" and a map becomes its toString text.
     */
    private static String read(DatabaseReference ref) {
        return String.valueOf(read(ref, Object.class));
    }

    /**
     * getCurrentUser() is dereferenced directly, so calling this without a signed-in user throws a
     * NullPointerException.
     */
    private static DatabaseReference favourites() {
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        return FirebaseDatabase.getInstance().getReference().child("users").child(uid).child("favourites");
    }

    /**
     * Runs idle() first so the click's intent has been started, then consumes it and checks its
     * target and train id extra.
     */
    private static void assertOpensTrain(Activity main, String trainId) {
        idle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(TrainDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(trainId, intent.getStringExtra(TrainDetailActivity.KEY_TRAIN_ID));
    }

    private static Fragment content(Activity main) {
        // The cast requires the main activity to be an AppCompatActivity; content_main is the
        // container whose fragment the drawer items replace.
        return ((AppCompatActivity) main).getSupportFragmentManager().findFragmentById(R.id.content_main);
    }

    /**
     * Opens the drawer at the start edge without animation before reading the drawer's
     * RecyclerView rows.
     */
    private static List<View> drawerRows(Activity main) {
        ((DrawerLayout) main.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_layout)).openDrawer(GravityCompat.START, false);
        return rows((RecyclerView) main.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_recycler_view));
    }

    /**
     * Clicks the first row whose name text equals name, then runs idle() so the resulting screen
     * change is done before the caller asserts.
     */
    private static void clickDrawerItem(Activity main, String name) {
        for (View row : drawerRows(main)) {
            if (texts(Arrays.asList(row), DRAWER_NAME).contains(name)) {
                row.performClick();
                idle();
                return;
            }
        }
        // A missing or renamed item fails with a clear message instead of silently clicking
        // nothing.
        throw new AssertionError("no drawer item " + name);
    }


    /**
     * Rows lacking a view with this id are skipped, so the result can be shorter than rows; for
     * example, three rows of which one has no name view give two texts.
     */
    private static List<String> texts(List<View> rows, int id) {
        List<String> texts = new ArrayList<>();
        for (View row : rows) {
            TextView text = row.findViewById(id);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }
}
