/*
 * Screen that lists the accomodations of one train as cards. start() puts the train id into the
 * intent. onCreate binds the views, sets up the toolbar, reads the id and asks
 * AccomodationsDbRepository for all records, and that callback rebuilds the card list. A
 * connectivity receiver is registered in onCreate and released in onDestroy; when the network goes
 * away it closes the screen with a toast.
 */
package com.calnoto.infoklaszter.kisvasutakapp.accomodations;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calnoto.infoklaszter.kisvasutakapp.R;
import com.calnoto.infoklaszter.kisvasutakapp.accomodations.list.AccomodationCardFactory;
import com.calnoto.infoklaszter.kisvasutakapp.base.BaseActivity;
import com.calnoto.infoklaszter.kisvasutakapp.main.helpers.NetworkStateReceiver;
import com.dexafree.materialList.card.Card;
import com.dexafree.materialList.view.MaterialListView;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NonNls;

public class AccomodationsListActivity extends BaseActivity implements NetworkStateReceiver.NetworkStateReceiverListener {
    @NonNls public static final String LOGTAG = "AccomodListActivity";
    public static final String KEY_TRAIN_ID = "TRAIN_ID";

    @BindView(R.id.material_listview) public MaterialListView materialListView;
    @BindView(R.id.rellay_emptyView) RelativeLayout rellay_emptyView;
    @BindView(R.id.toolbar) Toolbar mToolbar;

    private NetworkStateReceiver networkStateReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accomodations_list);
        ButterKnife.bind(this);
        initToolbar();

        // Without extras no load is started, and the list stays on its empty view.
        Bundle data = getIntent().getExtras();
        if (data != null) {
            String trainId = (String) data.get(KEY_TRAIN_ID);
            Log.d(LOGTAG, "Got Train ID:" + trainId);
            loadUiData(trainId);
        }

        // This registration is paired with unregisterReceiver in onDestroy; without that call the
        // receiver would keep the finished activity referenced.
        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        this.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private void initToolbar() {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    private void loadUiData(String trainId) {
        // The empty view is attached before loading, so it shows while no cards exist, and also
        // when the train has no accomodations.
        materialListView.setEmptyView(rellay_emptyView);
        AccomodationsDbRepository.getInstance().loadAllAccomodations(trainId, new AccomodationsDbRepository.DbLoadingListener() {
            @Override
            public void onDbLoaded(ArrayList<Accomodation> accomodations) {
                refreshCardsFromList(accomodations);
            }
        });
    }


    /**
     * Clears the adapter first, so a repeated call replaces the cards instead of appending to
     * them; an empty list leaves only the empty view. Each card is built by
     * AccomodationCardFactory for this list view.
     */
    public void refreshCardsFromList(List<Accomodation> accomodations) {
        materialListView.getAdapter().clearAll();

        List<Card> cards = new ArrayList<>();
        for (Accomodation accomodation : accomodations) {
            cards.add(AccomodationCardFactory.createSingleCardFrom(materialListView, accomodation));
        }
        materialListView.getAdapter().addAll(cards);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(networkStateReceiver);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow acts like Back and simply ends this activity.
        onBackPressed();
        return true;
    }

    // ===============
    // START
    // ===============
    public static void start(Context context, String trainId) {
        // A null context only logs an error. Otherwise the train id goes under KEY_TRAIN_ID, the
        // key onCreate reads it back from.
        if (context == null) {
            Log.e(LOGTAG, "Cannot start activity, context is null, return");
            return;
        }
        Intent intent = new Intent(context, AccomodationsListActivity.class);
        intent.putExtra(KEY_TRAIN_ID, trainId);
        context.startActivity(intent);
    }

    // ==============
    // NETWORK RECEIVER
    // ==============
    @Override
    public void networkAvailable() {
    }

    @Override
    public void networkUnavailable() {
        // Shows the no-internet message centred and then finishes, so losing connectivity always
        // ends this screen.
        Toast toast = Toast.makeText(this, getString(R.string.accomoditions_no_internet), Toast.LENGTH_SHORT);
        // Check if the toast view (null from SDK 30 on) or the message view is null (this must be
        // done when generic layout toast is used)
        TextView v = toast.getView() == null ? null : toast.getView().findViewById(android.R.id.message);
        if (v != null) v.setGravity(Gravity.CENTER);
        toast.show();
        finish();
    }}
