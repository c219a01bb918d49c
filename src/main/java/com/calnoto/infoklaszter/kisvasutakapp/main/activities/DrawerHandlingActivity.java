package com.calnoto.infoklaszter.kisvasutakapp.main.activities;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.calnoto.infoklaszter.kisvasutakapp.R;
import com.calnoto.infoklaszter.kisvasutakapp.about.AboutFragment;
import com.calnoto.infoklaszter.kisvasutakapp.base.BaseActivity;
import com.calnoto.infoklaszter.kisvasutakapp.base.BaseFragment;
import com.calnoto.infoklaszter.kisvasutakapp.favourites.FavouritesFragment;
import com.calnoto.infoklaszter.kisvasutakapp.login.LoginActivity;
import com.calnoto.infoklaszter.kisvasutakapp.main.helpers.DrawerItemHelper;
import com.calnoto.infoklaszter.kisvasutakapp.main.helpers.NetworkStateReceiver;
import com.calnoto.infoklaszter.kisvasutakapp.profile.ProfileFragment;
import com.calnoto.infoklaszter.kisvasutakapp.trains.list.TrainsFragment;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.typeface.IIcon;
import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.AccountHeaderBuilder;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.DividerDrawerItem;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.ProfileDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IProfile;

/**
 * This class handles the navigation drawer.
 */
public abstract class DrawerHandlingActivity extends BaseActivity implements NetworkStateReceiver.NetworkStateReceiverListener {

    /**
     * Shared with switchFragment, which sets each fragment's title on it, so it must be assigned
     * before initDrawer runs.
     */
    Toolbar mToolbar;
    private Drawer drawer;
    //Network connection receiver
    private NetworkStateReceiver networkStateReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must supply toolbar, drawer_layout, content_main, listcontainer and nonet_TV,
        // since later lookups assume each of them exists.
        setContentView(R.layout.activity_main_drawer);
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        //Set network available broadcast listener
        networkStateReceiver = new NetworkStateReceiver();
        // Register as listener before registering the receiver, so the first connectivity
        // broadcast already reaches this activity.
        networkStateReceiver.addListener(this); //Listener for internet connection
        this.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        // Runs after the toolbar is set up, because the drawer toggle and the first fragment's
        // title both depend on mToolbar.
        initDrawer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(networkStateReceiver);
    }

    /**
     * Controls internet connection.
     * Display "no internet" text if there is no connecion,
     * otherwise display list.
     *
     * @param isOnline indicates whether the device is connected or not
     */
    public void isOnline(boolean isOnline) {
        // Both views are looked up again on every call; if either id is missing from the layout
        // this throws a NullPointerException.
        RelativeLayout listContainer = findViewById(R.id.listcontainer);
        AppCompatTextView noNetTV = findViewById(R.id.nonet_TV);

        // Only visibility is switched, with INVISIBLE rather than GONE, so the hidden view keeps
        // its space in the layout.
        if (isOnline) {
            listContainer.setVisibility(View.VISIBLE);
            noNetTV.setVisibility(View.INVISIBLE);
        } else {
            noNetTV.setVisibility(View.VISIBLE);
            listContainer.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Initialize the navigation drawer.
     * Define its items and click listeners.
     */
    private void initDrawer() {

        // The IDs come from DrawerItemID, and onDrawerItemSelected dispatches on them, so each
        // item needs its own distinct value.
        PrimaryDrawerItem drawerItemTrain = createDrawerItem(DrawerItemID.ID_TRAINS, "Kisvasutak", GoogleMaterial.Icon.gmd_train);
        PrimaryDrawerItem drawerItemFavourites = createDrawerItem(DrawerItemID.ID_FAVORITES, "Kedvencek", GoogleMaterial.Icon.gmd_favorite);
        PrimaryDrawerItem drawerItemContactUs = createDrawerItem(DrawerItemID.ID_CONTACT_US, "Kapcsolat felvétele", GoogleMaterial.Icon.gmd_mail);
        PrimaryDrawerItem drawerItemShare = createDrawerItem(DrawerItemID.ID_SHARE, "Megosztás", GoogleMaterial.Icon.gmd_share);
        PrimaryDrawerItem drawerItemRateUs = createDrawerItem(DrawerItemID.ID_RATE_US, "Értékelj", GoogleMaterial.Icon.gmd_thumb_up);
        PrimaryDrawerItem drawerItemInfo = createDrawerItem(DrawerItemID.ID_ABOUT, "Info", GoogleMaterial.Icon.gmd_info);

        // When no user is signed in, createAccountHeader has already started login and finished
        // this activity, and the drawer is still built with a null header.
        drawer = new DrawerBuilder()
                .withActivity(this)
                .withToolbar(mToolbar)
                .withActionBarDrawerToggle(true)
                .withActionBarDrawerToggleAnimated(true)
                .withRootView(R.id.drawer_layout)
                .withSelectedItem(-1) //DO NOT SHOW INITIAL SELECTED ITEM
                .withAccountHeader(createAccountHeader())
                .addDrawerItems(
                        drawerItemTrain,
                        drawerItemFavourites,
                        new DividerDrawerItem(),
                        drawerItemContactUs,
                        drawerItemRateUs,
                        drawerItemShare,
                        drawerItemInfo
                )
                .withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
                    @Override
                    public boolean onItemClick(View view, int i, IDrawerItem drawerItem) {
                        // The long identifier is cast to int; this only works because every
                        // DrawerItemID value is small.
                        int selectedItemId = (int) drawerItem.getIdentifier();
                        onDrawerItemSelected(selectedItemId);
                        // Returning true marks the click as handled, so the library does not apply
                        // its own default handling.
                        return true;
                    }
                })
                .build();

        // The trains list is shown as the first screen, even though the drawer is built with no
        // item selected.
        switchFragment(new TrainsFragment());
    }

    /**
     * Creates the header of the drawer menu.
     * Loads and displays profile data of the current user.
     *
     * @return the account header, or null if no user is logged in
     */
    private AccountHeader createAccountHeader() {
        //Load profile data of the logged in user
        FirebaseUser curUser = FirebaseAuth.getInstance().getCurrentUser();

        if (curUser == null) {
            Log.e("DrawerHandlingActivity", "USER IS NULL, go to Login screen");
            // Opens the login screen and finishes this activity, so a screen without a signed-in
            // user is never left open.
            LoginActivity.start(this);
            finish();
            return null;
        }
        String userEmail = curUser.getEmail();
        String userName = curUser.getDisplayName();
        // Stays empty when there is no display name, so the header shows a blank name rather than
        // null.
        String userUsername = "";

        if (userName != null) {
            userUsername = userName;
        }

        ProfileDrawerItem user;
        // A photo URL that is null or empty falls back to the bundled placeholder logo.
        if (curUser.getPhotoUrl() != null && !curUser.getPhotoUrl().toString().isEmpty()) {
            user = new ProfileDrawerItem()
                    .withName(userUsername)
                    .withEmail(userEmail)
                    .withIcon(curUser.getPhotoUrl());
        } else {
            user = new ProfileDrawerItem()
                    .withName(userUsername)
                    .withEmail(userEmail)
                    .withIcon(R.drawable.image_placeholder_logo);
        }

        // The account header listener is set twice; the builder keeps only the one set last, which
        // opens the profile screen.
        return new AccountHeaderBuilder()
                .withActivity(this)
                .withHeaderBackground(R.drawable.laev_kisvasut)
                .addProfiles(user)
                .withOnAccountHeaderListener(new AccountHeader.OnAccountHeaderListener() {
                    @Override
                    public boolean onProfileChanged(View view, IProfile profile, boolean b) {
                        return false;
                    }
                })
                .withAlternativeProfileHeaderSwitching(false)
                .withSelectionListEnabledForSingleProfile(false)
                .withOnAccountHeaderListener(new AccountHeader.OnAccountHeaderListener() {
                    @Override
                    public boolean onProfileChanged(View view, IProfile profile, boolean b) {
                        //Go to Profile fragment
                        switchFragment(new ProfileFragment());
                        // Returning false leaves the rest of the click handling to the header
                        // itself.
                        return false;
                    }
                })
                .build();
    }

    /**
     * Creates a drawer item
     *
     * @param id           unique identifier of the drawer item
     * @param name         title of the drawer item
     * @param drawableIcon drawable icon of the drawer item
     * @return the created drawer item
     */
    private PrimaryDrawerItem createDrawerItem(long id, String name, IIcon drawableIcon) {
        // Items are not selectable, so nothing stays highlighted after a click; the selection
        // state never needs to be reset.
        return new PrimaryDrawerItem()
                .withIconColorRes(R.color.colorPrimary)
                .withIdentifier(id)
                .withName(name)
                .withIcon(drawableIcon)
                .withIconTintingEnabled(true)
                .withSelectable(false);
    }

    /**
     * Handles a click on a drawer item.
     *
     * @param selectedItemId unique identifier of the selected drawer item
     */
    private void onDrawerItemSelected(int selectedItemId) {
        //Close drawer immediately
        if (null != drawer && drawer.isDrawerOpen()) {
            // The drawer is closed before switching content, so the new fragment appears without
            // the drawer covering it.
            drawer.closeDrawer();
        }
        // An ID with no matching case is ignored.
        switch (selectedItemId) {
            //Go to Trains Fragment
            case DrawerItemID.ID_TRAINS:
                switchFragment(new TrainsFragment());
                break;
            //Go to Favorites Fragment
            case DrawerItemID.ID_FAVORITES:
                switchFragment(new FavouritesFragment());
                break;
            //Contact Us item clicked
            case DrawerItemID.ID_CONTACT_US:
                DrawerItemHelper.onContactUsItemClicked(this);
                break;
            //Share item clicked
            case DrawerItemID.ID_SHARE:
                DrawerItemHelper.onShareItemClicked(this);
                break;
            //Rate Us item clicked
            case DrawerItemID.ID_RATE_US:
                DrawerItemHelper.onRateUsItemClicked(this);
                break;
            // About fragment
            case DrawerItemID.ID_ABOUT:
                switchFragment(new AboutFragment());
                break;
        }
    }

    /**
     * Switch the fragment which is shown to the user.
     * Set the selected fragment's title on toolbar.
     * Switches BaseFragment instances.
     *
     * @param fragment Fragment instance
     */
    private void switchFragment(Fragment fragment) {
        // Each call replaces whatever is in content_main with a new instance, so returning to the
        // same screen rebuilds it.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out);
        transaction.replace(R.id.content_main, fragment);

        //TODO better solution...
        try {
            // Any exception is swallowed, including a commit after state has been saved or a cast
            // failure for a fragment that is not a BaseFragment; in those cases the title stays
            // unchanged. commitNow attaches the fragment, so its title can be read below.
            transaction.commitNow();
            // The cast requires every fragment passed here to extend BaseFragment.
            mToolbar.setTitle(((BaseFragment) fragment).getFragmentTitle());
        } catch (Exception exc) {
        }
    }

    /**
     * Holds IDs to drawer items.
     */
    class DrawerItemID {
        /**
         * The numbers have gaps; only uniqueness matters, because each value is used as a drawer
         * item identifier and a switch label.
         */
        static final int ID_TRAINS = 1;
        static final int ID_FAVORITES = 2;
        static final int ID_RATE_US = 5;
        static final int ID_CONTACT_US = 6;
        static final int ID_SHARE = 7;
        static final int ID_ABOUT = 8;
    }
}
