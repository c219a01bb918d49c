/*
 * Shows one train's detail screen. It has a header image, description, station list, and a small
 * non-interactive map of stations and live positions. Buttons lead to sights, accommodation, a
 * station dialog, the full map and the train's web links. onCreate reads the train id from the
 * intent and asks TrainDbRepository for the train; when the train arrives, loadUiDataByTrainModel
 * fills the views, stores the links and subscribes to live data. Each live update redraws the
 * whole map through loadMapData, onDestroy ends the subscription, and every lifecycle callback is
 * forwarded to the MapView as Mapbox requires.
 */
package com.calnoto.infoklaszter.kisvasutakapp.trains.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calnoto.infoklaszter.kisvasutakapp.R;
import com.calnoto.infoklaszter.kisvasutakapp.accomodations.AccomodationsListActivity;
import com.calnoto.infoklaszter.kisvasutakapp.base.MapBaseActivity;
import com.calnoto.infoklaszter.kisvasutakapp.location.LiveData;
import com.calnoto.infoklaszter.kisvasutakapp.location.Station;
import com.calnoto.infoklaszter.kisvasutakapp.sights.SightsListActivity;
import com.calnoto.infoklaszter.kisvasutakapp.trains.Train;
import com.calnoto.infoklaszter.kisvasutakapp.trains.TrainDbRepository;
import com.calnoto.infoklaszter.kisvasutakapp.utils.MapConstants;
import com.calnoto.infoklaszter.kisvasutakapp.utils.URLHelper;
import com.google.firebase.database.ValueEventListener;
import com.mapbox.mapboxsdk.Mapbox;
import com.mapbox.mapboxsdk.annotations.Icon;
import com.mapbox.mapboxsdk.annotations.IconFactory;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.Nullable;

public class TrainDetailActivity extends MapBaseActivity {
    @BindView(R.id.iv_header)
    ImageView iv_header;
    @BindView(R.id.collapsingToolbar)
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_description)
    TextView tv_description;
    @BindView(R.id.tv_stations)
    TextView tv_stations;

    /**
     * Assigned in onCreate after the train load is requested. Only the later database callback
     * draws on it.
     */
    MapView mapView;

    public static final String KEY_TRAIN_ID = "TRAIN_ID";
    private String mTrainId;

    /**
     * Marker drawables for live positions, one per entry by index; only ten are listed, so they
     * repeat from the eleventh entry on.
     */
    ArrayList<Integer> colors;

    @NonNls
    public static final String LOGTAG = TrainDetailActivity.class.getSimpleName();

    /**
     * Set when the train loads and read by the live data callback and the stations dialog. Opening
     * the dialog before that shows the no-data text.
     */
    List<Station> stationList;
    /**
     * Set from the loaded train, with any missing link stored as an empty string.
     */
    String pricingUrl = "";
    String scheduleUrl = "";
    String eventsUrl = "";
    String actualEventsUrl = "";
    String informationsUrl;
    /**
     * The live data listener of the loaded train, removed when the screen is destroyed.
     */
    ValueEventListener liveDataListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Mapbox has to be initialized before setContentView inflates the MapView.
        Mapbox.getInstance(this, "YOUR_MAPBOX_ACCESS_TOKEN");

        setContentView(R.layout.activity_train_detail);
        ButterKnife.bind(this);

        initToolbar();

        colors = new ArrayList<>();

        colors.add(R.drawable.circle0);
        colors.add(R.drawable.circle1);
        colors.add(R.drawable.circle2);
        colors.add(R.drawable.circle3);
        colors.add(R.drawable.circle4);
        colors.add(R.drawable.circle5);
        colors.add(R.drawable.circle6);
        colors.add(R.drawable.circle7);
        colors.add(R.drawable.circle8);
        colors.add(R.drawable.circle9);

        // Without extras no train is requested, so the views stay empty and mTrainId stays null.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mTrainId = (String) extras.get(KEY_TRAIN_ID);
            Log.d(LOGTAG, "Got Train ID:" + mTrainId);
            // Only registers a database read. Firebase delivers the result on the main thread
            // after onCreate returns, by which time mapView below is set.
            loadUiData(mTrainId);

        }

        mapView = findViewById(R.id.mapView);
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(MapboxMap mapboxMap) {
                // This map is only a preview. Interaction happens in TrainMapActivity, which
                // bt_open_maps opens.
                mapboxMap.getUiSettings().setAllGesturesEnabled(false);
            }
        });

        AppCompatButton bt_open_maps = findViewById(R.id.bt_open_maps);
        bt_open_maps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TrainMapActivity.start(view.getContext(), mTrainId);
            }
        });
    }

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
        // Without this removal the subscription would keep firing and redraw a destroyed MapView.
        // The listener is null when the train never loaded.
        if (liveDataListener != null) {
            TrainDbRepository.getInstance().removeTrainLiveDataListener(mTrainId, liveDataListener);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    private void initToolbar() {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    /**
     * Nothing is drawn if the train does not exist, because the repository skips its listener
     * then.
     */
    private void loadUiData(String trainId) {
        TrainDbRepository.getInstance().loadTrainById(trainId, new TrainDbRepository.DbItemLoadingListener() {
            @Override
            public void onItemLoaded(Train train) {
                loadUiDataByTrainModel(train);
            }
        });
    }

    private void loadUiDataByTrainModel(final Train train) {
        Picasso.get().load(train.getImgUrl()).into(iv_header);
        tv_description.setText(train.getDescription());
        mCollapsingToolbarLayout.setTitle(train.getName());

        stationList = train.getStations();

        pricingUrl = train.getPricingUrl()==null? "": train.getPricingUrl();
        scheduleUrl = train.getScheduleUrl()==null? "": train.getScheduleUrl();
        eventsUrl = train.getEventsUrl()==null? "": train.getEventsUrl();
        actualEventsUrl = train.getActualEventsUrl()==null? "": train.getActualEventsUrl();
        informationsUrl = train.getAdditionalUrl()==null? "": train.getAdditionalUrl();

        // The first draw has no live positions yet. The live data subscription redraws with them.
        setStations(stationList);
        loadMapData(stationList, null, train.getName());

        // The returned listener is kept so onDestroy can remove it. train.getId() equals mTrainId
        // because ids come from database keys.
        liveDataListener = TrainDbRepository.getInstance().loadTrainLiveData(train.getId(), new TrainDbRepository.LiveDataUpdateListener() {
            @Override
            public void onTrainLiveDataChanged(ArrayList<LiveData> liveDataArrayList) {
                loadMapData(stationList, liveDataArrayList, train.getName());
            }
        });
    }


    /**
     * Lists one station per line with a bullet and no trailing newline: stations A and B give " •
     * A\n • B". A null or empty list shows the no-data text centred instead.
     */
    private void setStations(@Nullable List<Station> stationList) {
        if (stationList == null || stationList.isEmpty()) {
            tv_stations.setText("Nincsenek elérhető adatok");
            tv_stations.setGravity(Gravity.CENTER);
            return;
        }

        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < stationList.size(); i++) {
            builder.append(" • ").append(stationList.get(i).getName());
            if (i != stationList.size() - 1) {
                builder.append("\n");
            }
        }

        tv_stations.setText(builder.toString());
    }

    /**
     * Shows the dialog first and fills its text view afterwards; the text still appears because
     * the view is already part of the shown dialog. The formatting matches setStations.
     */
    private void stationsDialog(Context context, @Nullable List<Station> stationList) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_train_stations, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setView(view);
        TextView stations = view.findViewById(R.id.dialog_tv_stations);

        alertDialogBuilder.create().show();

        if (stationList == null || stationList.isEmpty()) {
            stations.setText("Nincsenek elérhető adatok");
            stations.setGravity(Gravity.CENTER);
            return;
        }

        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < stationList.size(); i++) {
            builder.append(" • ").append(stationList.get(i).getName());
            if (i != stationList.size() - 1) {
                builder.append("\n");
            }
        }

        stations.setText(builder.toString());

    }

    /**
     * Every call rebuilds the map from scratch: it clears markers, draws station markers, then
     * live positions, then fits the camera. With no stations, it shows the whole country at
     * continent zoom, reveals the no-location overlay and ignores any live data.
     */
    private void loadMapData(@Nullable final List<Station> stationList, @Nullable final ArrayList<LiveData> liveDataArrayList, final String trainName) {
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(MapboxMap mapboxMap) {
                List<LatLng> stationLatLngList = new ArrayList<>();

                if (stationList == null || stationList.isEmpty()) {
                    LatLng LATLNG_HUNGARY_CENTER = new LatLng(HUNGARY_CENTER.getLat(), HUNGARY_CENTER.getLng());
                    mapboxMap.clear();
                    mapboxMap.moveCamera(CameraUpdateFactory.newLatLngZoom(LATLNG_HUNGARY_CENTER, MapConstants.ZOOM_CONTINENT));

                    findViewById(R.id.rellay_nolocation).setVisibility(View.VISIBLE);
                    return;
                }

                findViewById(R.id.rellay_nolocation).setVisibility(View.GONE);

                //to zoom to fit the stations
                for (Station station : stationList) {
                    if (station.getLocation() != null) {
                        stationLatLngList.add(station.getLocation().toLatLng());
                    }
                }

                mapboxMap.clear();
                //draw stations
                for (Station station : stationList) {
                    if (station.getLocation() != null) {
                        mapboxMap.addMarker(new MarkerOptions().setTitle(station.getName()).position(station.getLocation().toLatLng()));
                    }
                }


                //draw all trains
                drawTrainLocation(mapboxMap, liveDataArrayList, trainName);

                zoomToFit(mapboxMap, liveDataArrayList, stationLatLngList);
            }
        });
    }

    private void drawTrainLocation(MapboxMap mapboxMap, @Nullable ArrayList<LiveData> liveDataArrayList, String trainName) {
        if (liveDataArrayList == null) {
            return;
        }

        int i = 0;
        for (LiveData liveData : liveDataArrayList) {
            // The index advances for every entry, including those with no location, so an entry's
            // colour depends only on its position. For example, the twelfth entry has i = 11 and
            // gets colors[1], circle1.
            Icon icon = IconFactory.getInstance(this).fromResource(colors.get(i++ % colors.size()));

            if (liveData.getLocation() != null) {
                mapboxMap.addMarker(new MarkerOptions().position(liveData.getLocation().toLatLng()).title(trainName).icon(icon));
            }
        }

    }


    private void zoomToFit(MapboxMap mapboxMap, ArrayList<LiveData> liveDataArrayList, List<LatLng> stationLatLngList) {
        // Fewer than two located stations leave the camera where it is, so the bounds always span
        // at least two points. Live positions alone never move the camera.
        if (stationLatLngList == null || stationLatLngList.size() < 2) {
            return;
        }

        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();

        if (liveDataArrayList != null) {
            for (LiveData liveData : liveDataArrayList) {
                if (liveData.getLocation() != null) {
                    boundsBuilder.include(liveData.getLocation().toLatLng());
                }
            }
        }
        for (LatLng latLng : stationLatLngList) {
            boundsBuilder.include(latLng);
        }


        // Padding is left, top, right, bottom in pixels, so the top margin is twice that of the
        // other sides.
        mapboxMap.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 120, 240, 120, 120));
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }


    /**
     * A null context is logged and ignored. Otherwise the train id travels as the KEY_TRAIN_ID
     * extra that onCreate reads.
     */
    public static void start(Context context, String trainId) {
        if (context == null) {
            Log.e(LOGTAG, "Cannot start activity, context is null, return");
            return;
        }
        Intent starter = new Intent(context, TrainDetailActivity.class);
        starter.putExtra(KEY_TRAIN_ID, trainId);
        context.startActivity(starter);
    }

    @OnClick(R.id.bt_train_sights)
    public void onSightsClicked(View view) {
        // Passes mTrainId, which is null if the screen was started without extras.
        SightsListActivity.start(this, mTrainId);
    }

    @OnClick(R.id.bt_train_accomodations)
    public void onAccomodationsClicked(View view) {
        AccomodationsListActivity.start(this, mTrainId);
    }

    @OnClick(R.id.bt_train_stations)
    public void onStationsClicked(View view) {
        stationsDialog(view.getContext(), stationList);
    }

    @OnClick(R.id.bt_train_pricing)
    public void onPricingClicked(View view) {
        // The link comes from the loaded train. A missing link, or a click before loading, passes
        // an empty string to URLHelper.
        URLHelper.openURLInExternalBrowser(this, pricingUrl);
    }

    @OnClick(R.id.bt_train_schedule)
    public void onScheduleClicked(View view) {
        URLHelper.openURLInExternalBrowser(this, scheduleUrl);
    }

    @OnClick(R.id.bt_train_events)
    public void onEventsClicked(View view) {
        URLHelper.openURLInExternalBrowser(this, eventsUrl);
    }
    @OnClick(R.id.bt_train_actual_events)
    public void onActualEventsClicked(View view) {
        URLHelper.openURLInExternalBrowser(this, actualEventsUrl);
    }
    @OnClick(R.id.bt_train_information)
    public void onInformationsClicked(View view) {
        URLHelper.openURLInExternalBrowser(this, informationsUrl);
    }
}
