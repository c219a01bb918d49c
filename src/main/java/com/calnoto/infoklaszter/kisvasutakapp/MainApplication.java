package com.calnoto.infoklaszter.kisvasutakapp;

import android.app.Application;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.mikepenz.materialdrawer.util.AbstractDrawerImageLoader;
import com.mikepenz.materialdrawer.util.DrawerImageLoader;
import com.squareup.picasso.Picasso;

public class MainApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		// Runs once per process, before any activity or fragment is created.
		initPicasso();
	}

	private void initPicasso() {
		// Picasso's provider hands it the context only where the host creates providers.
		Picasso.setSingletonInstance(new Picasso.Builder(this).build());
		// MaterialDrawer loads http(s) icons, such as the account header's photo, only through this loader.
		DrawerImageLoader.init(new AbstractDrawerImageLoader() {
			@Override
			public void set(ImageView imageView, Uri uri, Drawable placeholder, String tag) {
				Picasso.get().load(uri).placeholder(placeholder).into(imageView);
			}

			@Override
			public void cancel(ImageView imageView) {
				Picasso.get().cancelRequest(imageView);
			}
		});
	}
}
