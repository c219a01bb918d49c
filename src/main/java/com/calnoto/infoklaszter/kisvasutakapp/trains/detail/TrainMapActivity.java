/*
 * Shows one train's stations and live positions on a Mapbox map. It reads a train id from the
 * launching intent and loads the train through TrainDbRepository. It first draws the station
 * markers, then subscribes to live data, so each update redraws the stations plus one coloured
 * marker for each live entry that has a location. Every activity lifecycle call is forwarded to
 * the MapView, and the live-data listener is removed in onDestroy.
 */
package com.calnoto.infoklaszter.kisvasutakapp.trains.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calnoto.infoklaszter.kisvasutakapp.R;
import com.calnoto.infoklaszter.kisvasutakapp.base.MapBaseActivity;
import com.calnoto.infoklaszter.kisvasutakapp.location.LiveData;
import com.calnoto.infoklaszter.kisvasutakapp.location.Station;
import com.calnoto.infoklaszter.kisvasutakapp.trains.Train;
import com.calnoto.infoklaszter.kisvasutakapp.trains.TrainDbRepository;
import com.calnoto.infoklaszter.kisvasutakapp.utils.MapConstants;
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

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class TrainMapActivity extends MapBaseActivity {

  public static final String LOGTAG = "TrainMapActivity";
  /**
   * Intent extra key: start() writes the train id under it and onCreate reads it back.
   */
  public static final String KEY_TRAIN_ID = "TRAIN_ID";
  @BindView(R.id.toolbar)
  Toolbar mToolbar;
  private String mTrainId;
  /**
   * Drawable ids for live-position markers, picked by index; a live-data list longer than this one
   * repeats them.
   */
  ArrayList<Integer> colors;
  List<Station> stationList;
  /**
   * Set false after the first map load that has at least one station and the live data, so later
   * updates keep the user's camera position.
   */
  private boolean firsttime = true;
  /**
   * The live data listener of the loaded train, removed when the screen is destroyed.
   */
  ValueEventListener liveDataListener;

  MapView mapView;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Mapbox has to be initialised before the layout that contains the MapView is inflated, so
    // this call must stay above setContentView.
    Mapbox.getInstance(this,
        "YOUR_MAPBOX_ACCESS_TOKEN");

    setContentView(R.layout.activity_train_map);
    ButterKnife.bind(this);
    initToolbar();

    // Ten marker drawables, indexed 0 to 9. The fifth live entry gets circle4, and the eleventh
    // wraps around to circle0.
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

    mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        finish();
      }
    });

    //Read incoming data
    Bundle extras = getIntent().getExtras();
    // Without extras no train is loaded, so the map keeps its initial camera and shows no markers.
    if (extras != null) {
      mTrainId = (String) extras.get(KEY_TRAIN_ID);
      Log.d(LOGTAG, "Got Train ID:" + mTrainId);
      loadUiData(mTrainId);
    }

    //load the map
    mapView = findViewById(R.id.mapView);
    // The MapView needs onCreate with the saved state before it is used. The overrides below
    // forward the rest of the lifecycle.
    mapView.onCreate(savedInstanceState);
    mapView.getMapAsync(new OnMapReadyCallback() {
      @Override public void onMapReady(MapboxMap mapboxMap) {
        mapboxMap.getUiSettings().setRotateGesturesEnabled(false);
      }
    });
  }

  @Override public void onStart() {
    super.onStart();
    mapView.onStart();
  }

  @Override public void onResume() {
    super.onResume();
    mapView.onResume();
  }

  @Override public void onPause() {
    super.onPause();
    mapView.onPause();
  }

  @Override public void onStop() {
    super.onStop();
    mapView.onStop();
  }

  @Override public void onLowMemory() {
    super.onLowMemory();
    mapView.onLowMemory();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    mapView.onDestroy();
    // The listener is set only after the train has loaded, so it is still null if the screen
    // closes before that.
    if (liveDataListener != null) {
      TrainDbRepository.getInstance().removeTrainLiveDataListener(mTrainId, liveDataListener);
    }
  }

  @Override protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    mapView.onSaveInstanceState(outState);
  }

  private void initToolbar() {
    setSupportActionBar(mToolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowHomeEnabled(true);
  }

  private void loadUiData(String trainId) {
    // Loads the train asynchronously from the repository and renders it when it arrives.
    TrainDbRepository.getInstance().loadTrainById(trainId, new TrainDbRepository.DbItemLoadingListener() {
      @Override public void onItemLoaded(Train train) {
        loadUiDataByTrainModel(train);
      }
    });
  }

  private void loadUiDataByTrainModel(final Train train) {
    stationList = train.getStations();
    mToolbar.setTitle(train.getName());
    // The first draw passes null live data, so only the stations are shown until the first live
    // update comes in.
    loadMapData(stationList, null, train.getName());
    // The repository returns the listener it registered. It is kept so that onDestroy can remove
    // it.
    liveDataListener = TrainDbRepository.getInstance()
        .loadTrainLiveData(train.getId(), new TrainDbRepository.LiveDataUpdateListener() {
          @Override public void onTrainLiveDataChanged(ArrayList<LiveData> ldList) {
            // Uses the stationList field, so each live update redraws the same stations together
            // with the new positions.
            loadMapData(stationList, ldList, train.getName());
          }
        });
  }

  private void loadMapData(@Nullable final List<Station> stationList, final @Nullable ArrayList<LiveData> ldList,
                           final String trainName) {
    mapView.getMapAsync(new OnMapReadyCallback() {
      @Override public void onMapReady(MapboxMap mapboxMap) {
        // When there are no stations, the map is cleared and zoomed out to the centre of Hungary,
        // and any live data is not drawn.
        if (stationList == null || stationList.isEmpty()) {
          LatLng latlng = new LatLng(HUNGARY_CENTER.getLat(), HUNGARY_CENTER.getLng());
          mapboxMap.clear();
          mapboxMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, MapConstants.ZOOM_CONTINENT));
          return;
        }

        List<LatLng> stationMarkerList = new ArrayList<>();

        // Clearing removes every marker, so each update redraws everything from scratch and old
        // train positions do not pile up.
        mapboxMap.clear();
        //Add station Markers
        for (Station s : stationList) {
          // Stations without a location get no marker and are also left out of the zoom bounds.
          if (s.getLocation() != null) {
            stationMarkerList.add(s.getLocation().toLatLng());
            mapboxMap.addMarker(new MarkerOptions()
                .setTitle(s.getName())
                .position(s.getLocation().toLatLng()));
          }
        }
        drawTrainLocation(mapboxMap, ldList, trainName);

        //Zoom the map only on startup
        if (firsttime) {
          zoomToFit(mapboxMap, ldList, stationMarkerList);
          // firsttime stays true while the live data is null. The first live update therefore fits
          // the camera again, this time including the train positions, and later updates leave the
          // camera alone.
          firsttime = ldList == null;
        }
      }
    });
  }

  private void drawTrainLocation(MapboxMap mapboxMap, @Nullable ArrayList<LiveData> ldList, String trainName) {
    if(ldList == null) {
      return;
    }
    int i =0;
    for (LiveData ld : ldList) {
      // The colour follows the position in the list, not the number of markers drawn. If only
      // entries 0 and 2 have locations, they get circle0 and circle2.
      Icon icon = IconFactory.getInstance(this).fromResource(colors.get(i % colors.size()));
      if (ld.getLocation() != null) {
        LatLng latlng = ld.getLocation().toLatLng();
        mapboxMap.addMarker(new MarkerOptions()
            .position(latlng)
            .title(trainName)
            .icon(icon));
      }
      i++;
    }
  }

  private void zoomToFit(MapboxMap mapboxMap, ArrayList<LiveData> ldList, List<LatLng> latLngList) {
    // With fewer than two located stations, the camera is left as it is, even if live data has
    // positions.
    if (latLngList == null || latLngList.size() < 2) {
      //We do not need to zoom when we have only one marker on map
      return;
    }
    LatLngBounds.Builder bld = new LatLngBounds.Builder();
    if (ldList != null) {
      for (LiveData ld : ldList) {
        if(ld.getLocation() != null) {
          bld.include(ld.getLocation().toLatLng());
        }
      }
    }
    for (LatLng latLng : latLngList) {
      bld.include(latLng);
    }
    // Fits every located station and train position, with padding of 120 px on the left, 240 px on
    // top, 120 px on the right and 120 px at the bottom.
    mapboxMap.animateCamera(CameraUpdateFactory.newLatLngBounds(
        bld.build(), 120, 240, 120, 120));
  }

  public static void start(Context context, String trainId) {
    // With a null context it logs the problem and returns without starting anything.
    if (context == null) {
      Log.e(LOGTAG, "Cannot start activity, context is null, return");
      return;
    }

    Intent intent = new Intent(context, TrainMapActivity.class);
    intent.putExtra(KEY_TRAIN_ID, trainId);
    context.startActivity(intent);
  }
}
