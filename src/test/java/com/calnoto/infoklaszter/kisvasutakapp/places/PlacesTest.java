/*
 * Robolectric tests of the sights and accommodations lists and their detail screens. They cover
 * the cards and their names, favourites written by the heart, the empty view, the lost-connection
 * handling, and the Mapbox map with its marker, camera and geo intent. Most tests go through
 * fromMain, which loads sample data, signs in, lets a lambda start the list from the main activity
 * and follows into the new activity. openCard repeats that step from a list card into its detail
 * screen. Cards are looked up by their tv_name text, and favourite records are read back from
 * users/<uid>/favourites/<id> as maps.
 */
package com.calnoto.infoklaszter.kisvasutakapp.places;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.calnoto.infoklaszter.kisvasutakapp.AppTestSupport;
import com.calnoto.infoklaszter.kisvasutakapp.R;
import com.calnoto.infoklaszter.kisvasutakapp.accomodations.AccomodationsListActivity;
import com.calnoto.infoklaszter.kisvasutakapp.accomodations.detail.AccomodationDetailActivity;
import com.calnoto.infoklaszter.kisvasutakapp.sights.SightsListActivity;
import com.calnoto.infoklaszter.kisvasutakapp.sights.detail.SightsDetailActivity;
import com.dexafree.materialList.view.MaterialListView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public class PlacesTest extends AppTestSupport {

    /** Job 11: a card per sight with its name; the heart writes the favourite; the image opens the sight. */
    @Test
    public void sightsListShowsCardsFavouritesAndOpensSight() throws Exception {
        Activity list = fromMain(main -> SightsListActivity.start(main, "szalajka"));
        // Both sight names are expected in this order, and with cards present the empty view is
        // gone.
        assertEquals(Arrays.asList("Erdei Múzeum", "Fátyol-vízesés"), names(list));
        assertEquals(View.GONE, list.findViewById(R.id.rellay_emptyView).getVisibility());

        // The heart writes a record of type sight owned by szalajka and keyed by the sight's id.
        click(card(list, "Fátyol-vízesés"), R.id.iv_favorite);
        assertEquals("Kedvencekhez adva", ShadowToast.getTextOfLatestToast());
        assertFavourite("fatyolvizeses", "sight", "szalajka");

        click(card(list, "Fátyol-vízesés"), R.id.iv_main);
        // The image click opens the detail screen with both the train id and the sight id as
        // extras.
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(SightsDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("szalajka", open.getStringExtra(SightsDetailActivity.KEY_TRAIN_ID));
        assertEquals("fatyolvizeses", open.getStringExtra(SightsDetailActivity.KEY_SIGHT_ID));
    }

    /** Job 11 rule: a stored favourite shows a ticked heart on a new list; unticking removes it. */
    @Test
    public void tickedHeartShowsOnReopenAndUntickRemovesFavourite() throws Exception {
        Activity list = fromMain(main -> SightsListActivity.start(main, "szalajka"));
        click(card(list, "Erdei Múzeum"), R.id.iv_favorite);
        // A new list is started from the first list. Its heart must come up ticked from the stored
        // favourite, not from state kept in the old screen.
        SightsListActivity.start(list, "szalajka");
        Activity again = follow(list);

        CheckBox heart = card(again, "Erdei Múzeum").findViewById(R.id.iv_favorite);
        assertTrue(heart.isChecked());
        click(card(again, "Erdei Múzeum"), R.id.iv_favorite);
        assertEquals("Eltávolítva a kedvencekből", ShadowToast.getTextOfLatestToast());
        // Unticking deletes the record, so reading it back yields null.
        assertNull(favourite("erdeimuzeum"));
    }

    /** Job 11 branch: a train without sights shows the empty view and no card. */
    @Test
    public void trainWithoutSightsShowsEmptyView() throws Exception {
        // The kemence train has no sights in the sample data.
        Activity list = fromMain(main -> SightsListActivity.start(main, "kemence"));
        assertEquals(0, names(list).size());
        assertEquals(View.VISIBLE, list.findViewById(R.id.rellay_emptyView).getVisibility());
    }

    /** Job 11 error path: a connected broadcast keeps the list; a lost connection closes it with a toast. */
    @Test
    public void lostConnectionClosesListWithToast() throws Exception {
        Activity list = fromMain(main -> SightsListActivity.start(main, "szalajka"));
        // A bare CONNECTIVITY_ACTION broadcast without extras must not close the list; only the
        // null network set below does.
        list.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertFalse(list.isFinishing());

        setNetwork(list, null);
        assertTrue(list.isFinishing());
        // The toast text comes from the accomoditions_no_internet string resource.
        assertEquals(list.getString(R.string.accomoditions_no_internet), ShadowToast.getTextOfLatestToast());
    }

    /** Error path: closed sights and accommodations lists no longer hear a lost connection. */
    @Test
    public void closedListsIgnoreLostConnection() throws Exception {
        loadSampleData();
        Activity main = startSignedIn();
        SightsListActivity.start(main, "szalajka");
        // controller() turns each started intent into a controller, so the test drives both lists
        // through their lifecycle itself.
        ActivityController<? extends Activity> sights = controller(shadowOf(main).getNextStartedActivity());
        AccomodationsListActivity.start(main, "szalajka");
        ActivityController<? extends Activity> accomodations = controller(shadowOf(main).getNextStartedActivity());
        // Both lists are destroyed before the connection drops.
        sights.pause().stop().destroy();
        accomodations.pause().stop().destroy();

        // The toast count is taken first, so the assertion shows the drop added no toast at all.
        int toasts = ShadowToast.shownToastCount();
        setNetwork(main, null);
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    /** Job 12: title, description, one marker at zoom 15; open-maps sends a geo: intent. */
    @Test
    public void sightDetailsShowSightOnMapAndOpenMaps() throws Exception {
        Activity detail = openCard(fromMain(main -> SightsListActivity.start(main, "szalajka")), "Fátyol-vízesés");
        // The sample location of this sight; assertShownAt expects the marker, the camera and the
        // geo intent all at these coordinates.
        assertShownAt(detail, "Fátyol-vízesés", "Mésztufa lépcsőkön alázúduló patak a völgy felső részén.",
                new LatLng(48.0818, 20.3842));
    }

    /** Job 12 branch: without location the map centres on Hungary at zoom 5 with the overlay, no button. */
    @Test
    public void sightWithoutLocationCentresOnHungary() throws Exception {
        // This sight has no location in the sample data.
        Activity detail = openCard(fromMain(main -> SightsListActivity.start(main, "szalajka")), "Erdei Múzeum");
        assertEquals("Szabadtéri kiállítás a Bükk erdőgazdálkodásáról.", text(detail, R.id.tv_description));
        MapboxMap map = map(detail);
        assertEquals(0, map.getMarkers().size());
        // The same fallback point the train screens use as HUNGARY, shown at zoom 5.
        assertEquals(new LatLng(47.0122582, 19.0959911), map.getCamera().getTarget());
        assertEquals(5.0, map.getCamera().getZoom(), 0);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rellay_nolocation).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.bt_open_maps).getVisibility());

        // View.performClick runs the listener even on a GONE view, so this shows the handler
        // itself starts nothing when there is no location.
        click(detail.getWindow().getDecorView(), R.id.bt_open_maps);
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    /** Job 13: a card per accommodation; the heart writes the favourite; the image opens it. */
    @Test
    public void accommodationsListShowsCardsFavouritesAndOpensAccommodation() throws Exception {
        Activity list = fromMain(main -> AccomodationsListActivity.start(main, "szalajka"));
        // szalajka has exactly one accommodation in the sample data.
        assertEquals(Arrays.asList("Patak Panzió"), names(list));

        click(card(list, "Patak Panzió"), R.id.iv_favorite);
        // The record's type is "accommodation", the spelling the model name does not use.
        assertFavourite("patakpanzio", "accommodation", "szalajka");

        click(card(list, "Patak Panzió"), R.id.iv_main);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(AccomodationDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("szalajka", open.getStringExtra(AccomodationDetailActivity.KEY_TRAIN_ID));
        // The accommodation id goes in under KEY_ACCOMODATION_ID, next to the train id.
        assertEquals("patakpanzio", open.getStringExtra(AccomodationDetailActivity.KEY_ACCOMODATION_ID));
    }

    /** Job 14: title, description, one marker at zoom 15; open-maps sends a geo: intent. */
    @Test
    public void accommodationDetailsShowItOnMapAndOpenMaps() throws Exception {
        Activity detail = openCard(fromMain(main -> AccomodationsListActivity.start(main, "szalajka")), "Patak Panzió");
        assertShownAt(detail, "Patak Panzió", "Családias panzió a vasútállomástól öt percre.",
                new LatLng(48.1031, 20.3921));
    }

    /**
     * The starter must launch an activity from main; the result is the activity that follow(main)
     * reaches from that launch.
     */
    private static Activity fromMain(Consumer<Activity> starter) throws Exception {
        loadSampleData();
        Activity main = startSignedIn();
        starter.accept(main);
        return follow(main);
    }

    /**
     * Clicking the card image opens the detail screen, which follow(list) then returns.
     */
    private static Activity openCard(Activity list, String name) throws Exception {
        click(card(list, name), R.id.iv_main);
        return follow(list);
    }

    /**
     * Checks the collapsing title and the description, then the map. There must be exactly one
     * marker on the point, the camera must target that point at zoom 15 and the no-location
     * overlay must be gone. Finally the open-maps intent is checked.
     */
    private static void assertShownAt(Activity detail, String name, String description, LatLng at) {
        assertEquals(name, ((CollapsingToolbarLayout) detail.findViewById(R.id.collapsingToolbar)).getTitle().toString());
        assertEquals(description, text(detail, R.id.tv_description));
        MapboxMap map = map(detail);
        List<MarkerOptions> markers = map.getMarkers();
        assertEquals(1, markers.size());
        assertEquals(at, markers.get(0).getPosition());
        assertEquals(at, map.getCamera().getTarget());
        assertEquals(15.0, map.getCamera().getZoom(), 0);
        assertEquals(View.GONE, detail.findViewById(R.id.rellay_nolocation).getVisibility());

        click(detail.getWindow().getDecorView(), R.id.bt_open_maps);
        Intent geo = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, geo.getAction());
        // Built by double-to-string concatenation; for example 48.0818 and 20.3842 give
        // "48.0818,20.3842", and the expected URI is
        // "geo:48.0818,20.3842?q=48.0818,20.3842(Fátyol-vízesés)".
        String point = at.getLatitude() + "," + at.getLongitude();
        assertEquals("geo:" + point + "?q=" + point + "(" + name + ")", geo.getDataString());
    }


    /**
     * Runs idle() after the click, so toasts, database writes and started intents are in place
     * before the caller checks them.
     */
    private static void click(View in, int id) {
        in.findViewById(id).performClick();
        idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<View> cards(Activity list) {
        return rows((MaterialListView) list.findViewById(R.id.material_listview));
    }

    /**
     * Assumes every card has a tv_name view; a card without one would throw a NullPointerException
     * here.
     */
    private static List<String> names(Activity list) {
        List<String> names = new ArrayList<>();
        for (View card : cards(list)) {
            names.add(((TextView) card.findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    /**
     * indexOf gives the first card with that name; an unknown name gives -1, and get(-1) then
     * throws IndexOutOfBoundsException.
     */
    private static View card(Activity list, String name) {
        return cards(list).get(names(list).indexOf(name));
    }

    /**
     * Checks the three fields every favourite record carries: type, owning train id and the item's
     * own id.
     */
    private static void assertFavourite(String id, String type, String trainId) {
        Map<?, ?> favourite = favourite(id);
        assertEquals(type, favourite.get("type"));
        assertEquals(trainId, favourite.get("trainId"));
        assertEquals(id, favourite.get("itemId"));
    }

    /**
     * The path is built by string concatenation from the current uid, so a user must be signed in.
     */
    private static Map<?, ?> favourite(String id) {
        return read(FirebaseDatabase.getInstance().getReference("users/"
                + FirebaseAuth.getInstance().getCurrentUser().getUid() + "/favourites/" + id), Map.class);
    }
}
