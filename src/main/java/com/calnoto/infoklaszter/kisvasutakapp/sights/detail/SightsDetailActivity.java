/*
 * Shows one sight: a header image, its description, the sight name as the title, and a static map
 * of its location. start() passes the train and sight ids. onCreate asks the repository for that
 * sight, and the callback fills the views and positions the map. With a location, the map gets a
 * marker at street zoom; without one, it shows a wide default view and a no-location notice. The
 * MapView receives each activity lifecycle callback, and the open-maps button uses the sight kept
 * by the load callback.
 */
package com.calnoto.infoklaszter.kisvasutakapp.sights.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calnoto.infoklaszter.kisvasutakapp.R;
import com.calnoto.infoklaszter.kisvasutakapp.base.MapBaseActivity;
import com.calnoto.infoklaszter.kisvasutakapp.location.Location;
import com.calnoto.infoklaszter.kisvasutakapp.sights.Sight;
import com.calnoto.infoklaszter.kisvasutakapp.sights.SightDbRepository;
import com.calnoto.infoklaszter.kisvasutakapp.utils.MapConstants;
import com.mapbox.mapboxsdk.Mapbox;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.squareup.picasso.Picasso;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.Nullable;

public class SightsDetailActivity extends MapBaseActivity {


    /**
     * Stays null until the repository callback delivers the sight. onMapClicked checks for this.
     */
    private Sight sight;
    private String mTrainId;
    private String mSightId;

    /**
     * Intent extra keys. start() writes them and onCreate reads them back.
     */
    public static final String KEY_TRAIN_ID = "TRAIN_ID";
    public static final String KEY_SIGHT_ID = "SIGHT_ID";

    @NonNls
    public static final String LOGTAG = "SightsDetailActivity";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.collapsingToolbar)
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(R.id.iv_header)
    ImageView iv_header;

    @BindView(R.id.tv_description)
    TextView tv_description;

    MapView mapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Mapbox is initialised before setContentView, because the layout being inflated contains
        // the MapView.
        Mapbox.getInstance(this, "YOUR_MAPBOX_ACCESS_TOKEN");

        setContentView(R.layout.activity_sight_detail);

        ButterKnife.bind(this);
        initToolbar();

        Bundle b = getIntent().getExtras();
        if (b != null) {
            mTrainId = (String) b.get(KEY_TRAIN_ID);
            mSightId = (String) b.get(KEY_SIGHT_ID);
            Log.d(LOGTAG, "Got Train ID:" + mTrainId + "  sight id:" + mSightId);
            // loadMap uses mapView, which is assigned only below. The result arrives through a
            // Firebase listener, which runs after onCreate returns, so mapView is set by then.
            loadUiData(mTrainId, mSightId);
        }
        mapView = findViewById(R.id.mapView);
        mapView.onCreate(savedInstanceState);
        // This first callback only disables gestures, turning the map into a fixed preview.
        // Positioning happens later in loadMap through a second getMapAsync.
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(MapboxMap mapboxMap) {
                mapboxMap.getUiSettings().setAllGesturesEnabled(false);
            }
        });

    }

    // Add the mapView lifecycle to the activity's lifecycle methods
    @Override
    public void onStart() {
        super.onStart();
        mapView.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        mapView.onStop();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the map state so that mapView.onCreate(savedInstanceState) in onCreate can restore
        // it.
        mapView.onSaveInstanceState(outState);
    }

    private void initToolbar() {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    private void loadUiData(String trainId, String sightId) {
        SightDbRepository.getInstance().loadSightById(trainId, sightId, new SightDbRepository.DbItemLoadingListener() {

            @Override
            public void onItemLoaded(Sight retrievedSight) {
                // Kept in a field so that the open-maps click handler can use it later.
                sight = retrievedSight;
                loadUiDataByModel(sight);
            }
        });
    }

    private void loadUiDataByModel(Sight sight) {
        // Picasso loads the image asynchronously into the header view.
        Picasso.get()
                .load(sight.getImgUrl())
                .into(iv_header);
        tv_description.setText(sight.getDescription());
        mCollapsingToolbarLayout.setTitle(sight.getName());
        loadMap(sight.getLocation());
    }

    private void loadMap(@Nullable Location location) {
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(MapboxMap mapboxMap) {
                // A sight without a location falls back to HUNGARY_CENTER, so the camera always
                // has a position.
                Location sightLocation = location != null ? location : HUNGARY_CENTER;
                LatLng mapPosition = new LatLng(sightLocation.getLat(),sightLocation.getLng());
                // Clearing removes markers from any earlier load, so the map shows at most one
                // marker.
                mapboxMap.clear();
                if (location != null) mapboxMap.addMarker(new MarkerOptions().position(mapPosition));
                // With a location, the camera uses street zoom on the marker. Without one, it uses
                // continent zoom on the fallback centre.
                mapboxMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mapPosition, location != null ? MapConstants.ZOOM_STREET : MapConstants.ZOOM_CONTINENT));
            }
        });
        // These toggles run at once rather than waiting for the map. Exactly one of the
        // no-location notice and the open-maps button is visible.
        findViewById(R.id.rellay_nolocation).setVisibility(location == null ? View.VISIBLE : View.GONE);
        findViewById(R.id.bt_open_maps).setVisibility(location == null ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.bt_open_maps)
    public void onMapClicked(View v) {
        // Does nothing if the sight has not loaded yet or has no location.
        if (sight != null && sight.getLocation() != null) openMaps(sight.getLocation(),sight.getName());
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * With a null context it logs an error and returns without starting the activity.
     */
    public static void start(Context context, String trainId, String sightId) {
        if (context == null) {
            Log.e(LOGTAG, "Cannot start activity, context is null, return");
            return;
        }
        Intent starter = new Intent(context, SightsDetailActivity.class);
        starter.putExtra(KEY_TRAIN_ID, trainId);
        starter.putExtra(KEY_SIGHT_ID, sightId);
        context.startActivity(starter);

    }

}
