package com.calnoto.infoklaszter.kisvasutakapp;

import android.app.Application;

public class MainApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		// Runs once per process, before any activity or fragment is created.
		initPicasso();
	}

	private void initPicasso() {
	}
}
