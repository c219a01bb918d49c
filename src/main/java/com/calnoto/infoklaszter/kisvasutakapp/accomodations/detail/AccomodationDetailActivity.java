/*
 * Detail screen for one accomodation, showing a header image, title, description and a small
 * non-interactive map. start() passes the train and accomodation ids. onCreate initialises Mapbox,
 * binds the views, requests the record from AccomodationsDbRepository and sets up the MapView.
 * When the record arrives it is kept in a field and drawn into the views. The map is centred on
 * the record's location or, without one, on a fallback point, with a note shown in place of the
 * open-maps button.
 */
package com.calnoto.infoklaszter.kisvasutakapp.accomodations.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calnoto.infoklaszter.kisvasutakapp.R;
import com.calnoto.infoklaszter.kisvasutakapp.accomodations.Accomodation;
import com.calnoto.infoklaszter.kisvasutakapp.accomodations.AccomodationsDbRepository;
import com.calnoto.infoklaszter.kisvasutakapp.base.MapBaseActivity;
import com.calnoto.infoklaszter.kisvasutakapp.location.Location;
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

public class AccomodationDetailActivity extends MapBaseActivity {
    @NonNls public static final String LOGTAG = "AccomodDetailActivity";
    public static final String KEY_TRAIN_ID = "TRAIN_ID";
    public static final String KEY_ACCOMODATION_ID = "ACCOMODATION_ID";

    private String mTrainId;
    private String mAccomodationId;
    /**
     * Null until the repository callback runs; onMapClicked relies on this to ignore taps before
     * loading finishes.
     */
    private Accomodation accomodation;
    MapView mapView;
    @BindView(R.id.iv_header) ImageView iv_header;
    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.collapsingToolbar) CollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(R.id.tv_description) TextView tv_description;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Mapbox must be initialised before setContentView inflates the layout's MapView.
        Mapbox.getInstance(this, "YOUR_MAPBOX_ACCESS_TOKEN");

        setContentView(R.layout.activity_accomodation_detail);
        ButterKnife.bind(this);
        initToolbar();

        Bundle data = getIntent().getExtras();
        if (data != null) {
            mTrainId = (String) data.get(KEY_TRAIN_ID);
            mAccomodationId = (String) data.get(KEY_ACCOMODATION_ID);
            Log.d(LOGTAG, "Got Train ID:" + mTrainId + "  accomodation id:" + mAccomodationId);
            // The load is asynchronous and Firebase delivers its callbacks on the main thread, so
            // mapView below is assigned before loadMap can use it.
            loadUiData(mTrainId, mAccomodationId);
        }

        mapView = findViewById(R.id.mapView);
        mapView.onCreate(savedInstanceState);
        // Disabling every gesture keeps the map a static preview; the open-maps button is the way
        // to a full map.
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(MapboxMap mapboxMap) {
                mapboxMap.getUiSettings().setAllGesturesEnabled(false);
            }
        });
    }

    // MAPBOX
    //============
    @Override
    public void onStart() {
        super.onStart();
        // Every lifecycle callback from here down is forwarded to mapView after super, which the
        // Mapbox SDK needs so the map starts, pauses and frees its resources in step with the
        // activity.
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
        // The map saves its own state into the same bundle that onCreate later passes back to
        // mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }


    private void initToolbar() {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    private void loadUiData(String trainId, String accomodationId) {
        AccomodationsDbRepository.getInstance().loadAccomodationById(trainId, accomodationId, new AccomodationsDbRepository.DbItemLoadingListener() {
            @Override
            public void onItemLoaded(Accomodation loadedAccomodation) {
                // Stored so the open-maps click handler can use the loaded location and name
                // later.
                accomodation = loadedAccomodation;
                loadUiDataByModel(loadedAccomodation);
            }
        });
    }

    private void loadUiDataByModel(Accomodation accomodation) {
        Picasso.get().load(accomodation.getImgUrl()).into(iv_header);
        tv_description.setText(accomodation.getDescription());
        mCollapsingToolbarLayout.setTitle(accomodation.getName());

        loadMap(accomodation.getLocation());
    }

    /**
     * Example: with a null location the camera goes to HUNGARY_CENTER at ZOOM_CONTINENT with no
     * marker, the no-location panel is shown and the button is hidden. With a location, a marker
     * is placed at its lat/lng at ZOOM_STREET, the panel is hidden and the button is shown.
     */
    private void loadMap(final @Nullable Location location) {
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(MapboxMap mapboxMap) {
                Location locationToShow = location != null ? location : HUNGARY_CENTER;
                final LatLng latLng = new LatLng(locationToShow.getLat(), locationToShow.getLng());
                // Clearing first removes any marker from an earlier call, so only the current
                // location is marked.
                mapboxMap.clear();
                if (location != null) {
                    mapboxMap.addMarker(new MarkerOptions()
                            .position(latLng));
                }
                mapboxMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, location == null ? MapConstants.ZOOM_CONTINENT : MapConstants.ZOOM_STREET));
            }
        });

        // These visibility switches run at once, not inside the map callback, so the panel and
        // button match the record even before the map is ready.
        findViewById(R.id.rellay_nolocation).setVisibility(location == null ? View.VISIBLE : View.GONE);
        findViewById(R.id.bt_open_maps).setVisibility(location == null ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.bt_open_maps)
    public void onMapClicked(View view) {
        // Both checks are needed: the record may not be loaded yet, and a loaded record may have
        // no location.
        if (accomodation != null && accomodation.getLocation() != null) {
            openMaps(accomodation.getLocation(), accomodation.getName());
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    // ===============
    // START
    // ===============
    public static void start(Context context, String trainId, String accomodationId) {
        // A null context only logs an error. Otherwise both ids go into the intent under the keys
        // onCreate reads.
        if (context == null) {
            Log.e(LOGTAG, "Cannot start activity, context is null, return");
            return;
        }
        Intent intent = new Intent(context, AccomodationDetailActivity.class);
        intent.putExtra(KEY_TRAIN_ID, trainId);
        intent.putExtra(KEY_ACCOMODATION_ID, accomodationId);
        context.startActivity(intent);
    }
}
