/*
 * Robolectric tests of the train detail screen and the train map. They cover the name, description
 * and station list with its dialog, the cards that open lists and links, and the markers and
 * camera fitting on both maps. They also cover live updates under live_data/<trainId>, screens
 * that have been closed, and the kemence train with no stations or links. openTrain loads sample
 * data, signs in, starts TrainDetailActivity for a train id and follows into it. openMap clicks
 * the open-maps button, checks the pending intent without consuming it and follows into
 * TrainMapActivity. STATIONS and LIVE list the expected szalajka coordinates in the order their
 * markers must appear.
 */
package com.calnoto.infoklaszter.kisvasutakapp.trains;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.calnoto.infoklaszter.kisvasutakapp.AppTestSupport;
import com.calnoto.infoklaszter.kisvasutakapp.R;
import com.calnoto.infoklaszter.kisvasutakapp.accomodations.AccomodationsListActivity;
import com.calnoto.infoklaszter.kisvasutakapp.location.Location;
import com.calnoto.infoklaszter.kisvasutakapp.sights.SightsListActivity;
import com.calnoto.infoklaszter.kisvasutakapp.trains.detail.TrainDetailActivity;
import com.calnoto.infoklaszter.kisvasutakapp.trains.detail.TrainMapActivity;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TrainScreensTest extends AppTestSupport {

    /**
     * The three szalajka stations, in the order they appear as markers and in the station text.
     */
    private static final List<LatLng> STATIONS = Arrays.asList(new LatLng(48.1012, 20.3905),
            new LatLng(48.0921, 20.3874), new LatLng(48.0829, 20.3851));
    /**
     * The two sample live positions. The first is the record under key -N0017000000000001, which
     * the live-update tests overwrite.
     */
    private static final List<LatLng> LIVE = Arrays.asList(new LatLng(48.0975, 20.389),
            new LatLng(48.086, 20.3858));
    /**
     * Camera target used, at zoom 5, when a train has no stations.
     */
    private static final LatLng HUNGARY = new LatLng(47.0122582, 19.0959911);
    /**
     * Shown in the station text and the station dialog, and toasted for a missing link.
     */
    private static final String NO_DATA = "Nincsenek elérhető adatok";

    private static Activity openTrain(String trainId) throws Exception {
        loadSampleData();
        Activity main = startSignedIn();
        TrainDetailActivity.start(main, trainId);
        return follow(main);
    }

    private static Activity openMap(Activity detail) throws Exception {
        detail.findViewById(R.id.bt_open_maps).performClick();
        idle();
        // peekNextStartedActivity leaves the intent queued, so follow(detail) can still use it
        // after the checks.
        Intent intent = shadowOf(detail).peekNextStartedActivity();
        assertEquals(TrainMapActivity.class.getName(), intent.getComponent().getClassName());
        // The map must be opened for the same train id that the detail screen itself was started
        // with.
        assertEquals(intent.getStringExtra(TrainDetailActivity.KEY_TRAIN_ID),
                detail.getIntent().getStringExtra(TrainDetailActivity.KEY_TRAIN_ID));
        return follow(detail);
    }


    /**
     * Marker positions in the order the map holds them, so tests can compare the exact sequence.
     */
    private static List<LatLng> positions(MapboxMap map) {
        List<LatLng> positions = new ArrayList<>();
        for (MarkerOptions marker : map.getMarkers()) {
            positions.add(marker.getPosition());
        }
        return positions;
    }

    /**
     * Returns the intent the click started, or null when it started none; missingLinkOpensNothing
     * relies on the null.
     */
    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The camera must have been fitted to bounds rather than moved to a single target, and every
     * given point must lie inside those bounds.
     */
    private static void assertFitted(CameraUpdate camera, List<LatLng> points) {
        assertNotNull(camera.getBounds());
        for (LatLng point : points) {
            assertTrue(camera.getBounds().contains(point));
        }
    }

    /** Job 9: the details show the train's name, description and stations, and the stations dialog. */
    @Test
    public void detailsShowTheTrain() throws Exception {
        Activity detail = openTrain("szalajka");

        CollapsingToolbarLayout toolbar = detail.findViewById(R.id.collapsingToolbar);
        assertEquals("Szalajka-völgyi Erdei Vasút", toolbar.getTitle().toString());
        assertTrue(((TextView) detail.findViewById(R.id.tv_description)).getText().toString()
                .startsWith("Keskeny nyomközű erdei vasút Szilvásváradtól"));
        // Each station on its own line as " • name", with newlines between them and none at the
        // end.
        String stations = " • Szilvásvárad\n • Fenyves\n • Szalajka-Fátyolvízesés";
        TextView tvStations = detail.findViewById(R.id.tv_stations);
        assertEquals(stations, tvStations.getText().toString());

        // Clicking the station text opens a dialog that repeats the same list.
        tvStations.performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(stations, ((TextView) dialog.findViewById(R.id.dialog_tv_stations)).getText().toString());
    }

    /** Job 9: the sights and accommodations cards open their lists, the link cards the train's links. */
    @Test
    public void detailCardsOpenListsAndLinks() throws Exception {
        Activity detail = openTrain("szalajka");

        Intent sights = click(detail, R.id.cv_sights);
        assertEquals(SightsListActivity.class.getName(), sights.getComponent().getClassName());
        assertEquals("szalajka", sights.getStringExtra(SightsListActivity.KEY_TRAIN_ID));
        Intent accomodations = click(detail, R.id.cv_accomodations);
        assertEquals(AccomodationsListActivity.class.getName(), accomodations.getComponent().getClassName());
        assertEquals("szalajka", accomodations.getStringExtra(AccomodationsListActivity.KEY_TRAIN_ID));

        // Parallel arrays: clicking cards[i] must open the URL ending in links[i], so both must
        // keep the same order.
        int[] cards = {R.id.cv_prizing, R.id.cv_schedule, R.id.cv_events, R.id.cv_actual_events,
                R.id.cv_informations};
        String[] links = {"jegyarak", "menetrend", "esemenyek", "aktualis", "informaciok"};
        for (int i = 0; i < cards.length; i++) {
            Intent link = click(detail, cards[i]);
            assertEquals(Intent.ACTION_VIEW, link.getAction());
            // The URL is the train's link base followed by the train id and that card's path
            // segment.
            assertEquals("http://localhost/szalajka/" + links[i], link.getDataString());
        }
    }

    /** Job 9: the preview map holds the stations and live positions, fitted; the button opens the train map. */
    @Test
    public void detailMapShowsStationsAndLivePositions() throws Exception {
        Activity detail = openTrain("szalajka");

        MapboxMap map = map(detail);
        List<LatLng> all = new ArrayList<>(STATIONS);
        all.addAll(LIVE);
        // Stations come first, then the live positions.
        assertEquals(all, positions(map));
        // Index 3 is the first live marker, which carries the train's name as its title.
        assertEquals("Szalajka-völgyi Erdei Vasút", map.getMarkers().get(3).getTitle());
        // The preview map is fitted around all five points.
        assertFitted(map.getCamera(), all);
        assertEquals(View.GONE, detail.findViewById(R.id.rellay_nolocation).getVisibility());

        openMap(detail);
    }

    /** Job 10: the train map shows every station and live position, with the camera fitted. */
    @Test
    public void trainMapShowsStationsAndLivePositions() throws Exception {
        Activity trainMap = openMap(openTrain("szalajka"));

        MapboxMap map = map(trainMap);
        List<LatLng> all = new ArrayList<>(STATIONS);
        all.addAll(LIVE);
        assertEquals(all, positions(map));
        // Here only the stations are required to lie inside the fitted bounds.
        assertFitted(map.getCamera(), STATIONS);
    }

    /** Job 10: a live update redraws the markers but leaves the camera where the first load put it. */
    @Test
    public void liveUpdateRedrawsWithoutMovingTheCamera() throws Exception {
        Activity trainMap = openMap(openTrain("szalajka"));
        MapboxMap map = map(trainMap);
        // The camera from the first load is kept for the identity check below.
        CameraUpdate camera = map.getCamera();

        // Overwrites LIVE.get(0)'s record with a point far outside the first fit.
        FirebaseDatabase.getInstance().getReference().child("live_data").child("szalajka")
                .child("-N0017000000000001").child("location").setValue(new Location(47.5, 19.5));
        idle();

        List<LatLng> all = new ArrayList<>(STATIONS);
        all.add(new LatLng(47.5, 19.5));
        all.add(LIVE.get(1));
        // The moved point stays in the first live slot and the other live marker is unchanged.
        assertEquals(all, positions(map));
        // The very same CameraUpdate object is still set, so the redraw did not apply a new
        // camera.
        assertSame(camera, map.getCamera());
        // The new point lies outside the old bounds, which it would not after a refit.
        assertFalse(camera.getBounds().contains(new LatLng(47.5, 19.5)));
    }

    /** Rule: more live positions than marker colours are all drawn on both maps, the colours repeating. */
    @Test
    public void moreLivePositionsThanColoursAreAllDrawn() throws Exception {
        Activity detail = openTrain("szalajka");
        DatabaseReference live = FirebaseDatabase.getInstance().getReference().child("live_data").child("szalajka");
        // i / 1000.0 is double division, so the nine longitudes run from 20.380 to 20.388 in steps
        // of 0.001.
        for (int i = 0; i < 9; i++) {
            live.push().child("location").setValue(new Location(48.09, 20.38 + i / 1000.0));
        }
        idle();

        // 3 stations + 2 sample live positions + 9 pushed = 14 markers, checked on the detail map
        // and then on the train map opened from it.
        assertEquals(14, map(detail).getMarkers().size());
        assertEquals(14, map(openMap(detail)).getMarkers().size());
    }

    /** Rule: closed train screens no longer follow the live positions. */
    @Test
    public void closedTrainScreensStopFollowingLivePositions() throws Exception {
        loadSampleData();
        Activity main = startSignedIn();
        TrainDetailActivity.start(main, "szalajka");
        ActivityController<? extends Activity> detail = controller(shadowOf(main).getNextStartedActivity());
        // The click is made without idle(); the map intent is taken straight away and turned into
        // its own controller.
        detail.get().findViewById(R.id.bt_open_maps).performClick();
        ActivityController<? extends Activity> trainMap = controller(shadowOf(detail.get()).getNextStartedActivity());
        // The map screen is destroyed first, then the detail screen, before the live position
        // moves.
        trainMap.pause().stop().destroy();
        detail.pause().stop().destroy();

        LatLng moved = new LatLng(47.5, 19.5);
        FirebaseDatabase.getInstance().getReference().child("live_data").child("szalajka")
                .child("-N0017000000000001").child("location").setValue(new Location(47.5, 19.5));
        idle();
        // Neither closed screen may have redrawn its markers to the moved position.
        assertFalse(positions(map(detail.get())).contains(moved));
        assertFalse(positions(map(trainMap.get())).contains(moved));
    }

    /** Rule: a train without stations shows the notice, the overlay and Hungary on both maps. */
    @Test
    public void trainWithoutStationsShowsHungary() throws Exception {
        Activity detail = openTrain("kemence");

        TextView tvStations = detail.findViewById(R.id.tv_stations);
        assertEquals(NO_DATA, tvStations.getText().toString());
        // With no stations, the notice is centred in the text view.
        assertEquals(Gravity.CENTER, tvStations.getGravity());
        tvStations.performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(NO_DATA, ((TextView) dialog.findViewById(R.id.dialog_tv_stations)).getText().toString());
        // The dialog is dismissed before the overlay on the detail screen is checked.
        dialog.dismiss();
        idle();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rellay_nolocation).getVisibility());

        // The array is built by calling openMap, so both the detail preview and the train map
        // opened from it are checked the same way.
        for (Activity activity : new Activity[] {detail, openMap(detail)}) {
            MapboxMap map = map(activity);
            assertTrue(map.getMarkers().isEmpty());
            assertEquals(HUNGARY, map.getCamera().getTarget());
            assertEquals(5.0, map.getCamera().getZoom(), 0);
        }
    }

    /** Rule: a missing link opens nothing and toasts that there is no data. */
    @Test
    public void missingLinkOpensNothing() throws Exception {
        Activity detail = openTrain("kemence");

        // kemence has no pricing link, so the click starts nothing and click() returns null.
        assertNull(click(detail, R.id.cv_prizing));
        assertEquals(NO_DATA, ShadowToast.getTextOfLatestToast());
    }
}
