/*
 * Shows a list of other apps in a two-column grid, inside a screen with a navigation drawer and a
 * banner ad. onCreate reads a bundled raw JSON array through readJsonFromRaw. It turns each
 * element's "name" and "photo" strings into an AppItem in the apps list and hands that list to the
 * grid's adapter. Drawer choices either go to MainActivity, close this screen, or do nothing for
 * the current entry; every choice closes the drawer afterwards.
 */
package com.galretra.development;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.AppAdapter;
import app.common.helpers.PhotoAdapter;
import app.common.helpers.SpanSizeProvider;
import app.ads.AppItem;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.galretra.development.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoreAppsActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {


    // Declare Variables
    public RecyclerView recyclerView;
    /**
     * Filled once in onCreate and passed by reference to the adapters.
     */
    public List<Object> apps = new ArrayList<>();
    /**
     * Raw resource that readJsonFromRaw opens; pointing this at another raw file changes the
     * listed apps.
     */
    public int jsonResource = R.raw.json_app;
    public AdView adView;

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back closes an open drawer first and leaves the screen only when the drawer is already
        // closed.
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_apps);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        // syncState matches the toolbar's drawer icon to whether the drawer is open right now.
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        String jsonString;
        try {
            // Read JSON file from raw folder, returns JSON in String
            jsonString = readJsonFromRaw();
            // Convert String to JSON Array
            JSONArray parentArray = new JSONArray(jsonString);

            // For each JSON Object, get the item name
            // and create a new AppItem
            for (int i = 0; i < parentArray.length(); i++) {
                // getJSONObject and getString throw JSONException when an element is not an object
                // or lacks "name" or "photo"; the catch below then ends the loop, and items added
                // before the bad element stay in the list.
                JSONObject parentJSONObject = parentArray.getJSONObject(i);
                String name = parentJSONObject.getString("name");
                String photo = parentJSONObject.getString("photo");
                AppItem app = new AppItem();
                app.name = name;
                app.iconUrl = photo;
                apps.add(app);
            }
        } catch (IOException | JSONException e) {
            // The error is logged and not rethrown, so the screen still opens with whatever items
            // were parsed, possibly none.
            Log.e(MoreAppsActivity.class.getName(), "Unable to parse JSON file.", e);
        }
        // Get RecyclerView from the layout
        recyclerView = findViewById(R.id.recycler_view);
        // Tells RecyclerView that changes to the adapter's contents do not change the view's own
        // size.
        recyclerView.setHasFixedSize(true);

        // Two-column grid with a custom SpanSizeLookup
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        // Per-position span widths come from SpanSizeProvider rather than the default of one
        // column per item.
        manager.setSpanSizeLookup(new SpanSizeProvider(this));
        recyclerView.setLayoutManager(manager);

        // Pass context and apps to PhotoAdapter
        PhotoAdapter adapter = new PhotoAdapter(this, apps);
        recyclerView.setAdapter(adapter);

        // Pass context and apps to AppAdapter, which replaces the previous adapter
        AppAdapter adapter1 = new AppAdapter(this, apps);
        recyclerView.setAdapter(adapter1);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Every action-bar item falls through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_home) {
            // Going home starts MainActivity and finishes this one, so Back from home does not
            // come back here.
            Intent main = new Intent(MoreAppsActivity.this, MainActivity.class);
            startActivity(main);
            finish();
        } else if (id == R.id.nav_more_apps) {

        } else if (id == R.id.nav_exit) {
            // Exit only finishes this activity; any other activities in the task stay.
            finish();
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The drawer closes after any choice, including the entry for this screen.
        drawer.closeDrawer(Gravity.START);
        return true;
    }


    /**
     * Returns JSON in a String object
     *
     * @return Returns JSON in a String object
     * @throws IOException
     */
    public final String readJsonFromRaw() throws IOException {

        // readLine drops line breaks, so the lines are joined with nothing between them; for
        // example the lines "[" and "{...}]" become "[{...}]", which still parses as JSON.
        StringBuilder builder = new StringBuilder();
        InputStream in = null;
        try {
            in = getResources().openRawResource(jsonResource);

            // BufferedReader to read each new line inside the JSON file
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
        } finally {
            // Close input stream
            if (in != null) {
                // Runs even when reading throws; the reader wraps this same stream, so closing the
                // stream releases the resource.
                in.close();
            }
        }
        // An empty file gives an empty string, and the JSONArray constructor then throws, which
        // onCreate catches.
        return new String(builder);
    }
}
