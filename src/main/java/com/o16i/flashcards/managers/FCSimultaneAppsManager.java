/*
 * Parses the raw JSON array once, in the constructor, into FCSimultaneApp entries in file order;
 * each entry needs the AppName, AppUrl and AppIcon string keys with exactly that capitalisation.
 */
package com.o16i.flashcards.managers;

import com.o16i.flashcards.FCGlobals;
import com.o16i.flashcards.R;
import com.o16i.flashcards.models.FCSimultaneApp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The other apps that the menu offers, read from res/raw/simultane_apps.json.
 */
public class FCSimultaneAppsManager {
    public ArrayList<FCSimultaneApp> availableApps = new ArrayList<FCSimultaneApp>();

    public FCSimultaneAppsManager() {
        try {
            JSONArray jsonApps = new JSONArray(FCGlobals.readRawText(R.raw.simultane_apps));
            for (int i = 0; i < jsonApps.length(); i++) {
                JSONObject jsonApp = jsonApps.getJSONObject(i);
                FCSimultaneApp app = new FCSimultaneApp();
                app.AppName = jsonApp.getString("AppName");
                app.AppUrl = jsonApp.getString("AppUrl");
                app.AppIcon = jsonApp.getString("AppIcon");
                this.availableApps.add(app);
            }
        } catch (JSONException e) {
            // A missing key or a file that is not an array makes the constructor throw rather than
            // return a manager with a partial list.
            throw new IllegalStateException("res/raw/simultane_apps.json is not a list of apps", e);
        }
    }
}
