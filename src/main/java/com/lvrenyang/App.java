/*
 * Keeps the one Application object in a static field, set the moment it is constructed.
 */
package com.lvrenyang;

import android.app.Application;

public class App extends Application {
	/**
	 * Set on construction: the manifest's receivers are made before onCreate and read it.
	 */
	public static App instance;

	public App() {
		instance = this;
	}
}
