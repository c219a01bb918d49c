/*
 * Lists the sights of one train as cards. start() puts the train id into the intent. onCreate
 * binds the views, sets up the toolbar, reads the id back and asks the repository for all sights
 * of that train; the repository's callback then rebuilds the cards. A connectivity receiver is
 * registered for the lifetime of the activity and unregistered in onDestroy. When the connection
 * is lost, the activity shows a toast and closes itself. If the intent carries no extras, nothing
 * is loaded.
 */
package com.calnoto.infoklaszter.kisvasutakapp.sights;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.calnoto.infoklaszter.kisvasutakapp.base.BaseActivity;
import com.calnoto.infoklaszter.kisvasutakapp.main.helpers.NetworkStateReceiver;
import com.calnoto.infoklaszter.kisvasutakapp.sights.list.SightCardFactory;
import com.dexafree.materialList.card.Card;
import com.dexafree.materialList.view.MaterialListView;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NonNls;

public class SightsListActivity extends BaseActivity implements NetworkStateReceiver.NetworkStateReceiverListener {


    /**
     * Intent extra key. It is written by start() and read in onCreate, so both sides must use the
     * same constant.
     */
    public static final String KEY_TRAIN_ID = "TRAIN_ID";

    private NetworkStateReceiver networkStateReceiver;

    @NonNls
    public static final String LOGTAG = "SightsListActivity";

    /**
     * The bound fields are filled by SightsListActivity_ViewBinding when ButterKnife.bind runs.
     * They are not private because that class assigns them directly.
     */
    @BindView(R.id.material_listview)
    public MaterialListView materialListView;
    @BindView(R.id.rellay_emptyView)
    RelativeLayout rellay_emptyView;

    @BindView(R.id.toolbar) Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sights_list);


        // Must come before initToolbar and loadUiData, because both use bound fields that are null
        // until this call.
        ButterKnife.bind(this);
        initToolbar();

        Bundle b = getIntent().getExtras();
        if (b != null) {
            String trainId = (String) b.get(KEY_TRAIN_ID);
            Log.d(LOGTAG, "Got Train ID:" + trainId);
            loadUiData(trainId);
        }

        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        // Matched by unregisterReceiver in onDestroy. Each registration here needs exactly one
        // unregister there.
        this.registerReceiver(networkStateReceiver, new IntentFilter(
                android.net.ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private void initToolbar() {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    private void loadUiData(String trainId) {
        // Set before the load starts, so the list has something to show when the train has no
        // sights.
        materialListView.setEmptyView(rellay_emptyView);
        SightDbRepository.getInstance().loadAllSights(trainId, new SightDbRepository.DbLoadingListener() {

            @Override
            public void onDbLoaded(ArrayList<Sight> sights) {
                refreshCardsFromList(sights);
            }
        });
    }

    /**
     * Replaces the shown cards with one card per sight.
     */
    public void refreshCardsFromList(List<Sight> rawItems) {
        // Clearing first makes each call replace the cards instead of appending to them, so
        // repeated loads do not duplicate entries.
        materialListView.getAdapter().clearAll();

        List<Card> preparedCards = new ArrayList<>();

        for (Sight raw : rawItems) {
            // Builds one card per sight, in the order the list holds them.
            preparedCards.add(SightCardFactory.createSingleCardFrom(materialListView, raw));

        }


        // Adds all cards in one batch after they are built.
        materialListView.getAdapter().addAll(preparedCards);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate. Without it the receiver would stay registered
        // after the activity is gone.
        unregisterReceiver(networkStateReceiver);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }



    /**
     * Nothing happens when the connection returns; only losing it has an effect.
     */
    @Override
    public void networkAvailable() {

    }

    @Override
    public void networkUnavailable() {
        Toast toast = Toast.makeText(this, getString(R.string.accomoditions_no_internet), Toast.LENGTH_SHORT);
        // A text toast has no view from SDK 30 on (getView() returns null), and a toast view may
        // lack the standard message TextView, so centering is applied only when both are found.
        TextView text = toast.getView() == null ? null : toast.getView().findViewById(android.R.id.message);
        if (text != null) text.setGravity(Gravity.CENTER);

        toast.show();
        // The toast is shown before finishing, so the message still appears while the list closes.
        finish();
    }

    /**
     * Entry point for other screens. With a null context it logs an error and returns without
     * starting anything.
     */
    public static void start(Context context, String trainId) {
        if (context == null) {
            Log.e(LOGTAG, "Cannot start activity, context is null, return");
            return;
        }
        Intent starter = new Intent(context, SightsListActivity.class);
        starter.putExtra(KEY_TRAIN_ID, trainId);
        context.startActivity(starter);

    }
}
