package com.calnoto.infoklaszter.kisvasutakapp;

import android.app.Application;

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
	}
}
