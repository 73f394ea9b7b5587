/*
 * Shows the other apps listed in MyApplication.otherApps as a one-column list, leaving out the
 * entry whose app_id is this app's own package. onCreate turns each JSON entry into an AppItem and
 * passes the list, the base URL and the package manager to an AppListAdapter. When no items
 * result, the txt_empty view is shown. The toolbar menu opens the developer page in a store app
 * and falls back to the web store page. onResume shows a Unity interstitial when AdShowingState
 * reports that one was requested.
 */
package com.galretra.development;

import app.ads.AdShowingState;
import app.ads.AppItem;
import app.ads.AppListAdapter;
import app.ads.AppsInterstitialShowListener;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.unity3d.ads.UnityAds;

import java.util.ArrayList;

import org.json.JSONObject;

public class AppsActivity extends AppCompatActivity {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Filled once in onCreate. The adapter is given this same list object by reference, so it sees
     * these items directly.
     */
    public final ArrayList appList = new ArrayList();
    public RecyclerView recyclerView;

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        System.out.println("CEK TOMBOL BACK");
        finish();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_apps);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Our Other Apps");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        this.recyclerView = findViewById(R.id.recycler_view);
        // A grid with a span count of 1 lays the items out as a single column.
        this.recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        try {
            // A missing key or a non-numeric rating throws inside this loop. The catch below then
            // shows a toast, and the adapter is never attached. Example: three entries, one
            // carrying this app's package name, give two AppItems.
            for (int i = 0; i < MyApplication.otherApps.length(); i++) {
                ArrayList arrayList = this.appList;
                JSONObject json = MyApplication.otherApps.getJSONObject(i);
                if (!json.getString("app_id").equals(getPackageName())) {
                    System.out.println("CEK_MORES " + json.getString("app_id"));
                    AppItem appItem = new AppItem();
                    appItem.packageName = json.getString("app_id");
                    appItem.name = json.getString("app_name");
                    appItem.iconUrl = json.getString("icon_name");
                    // Some JSON keys feed fields with different names: total_download goes into
                    // description, and type goes into category.
                    appItem.rating = json.getDouble("rating");
                    appItem.description = json.getString("total_download");
                    appItem.category = json.getString("type");
                    arrayList.add(appItem);
                }
            }
            AppListAdapter appListAdapter = new AppListAdapter();
            appListAdapter.context = this;
            appListAdapter.items = this.appList;
            appListAdapter.baseUrl = MyApplication.appsUrl;
            appListAdapter.packageManager = getPackageManager();
            TextView textView = findViewById(R.id.txt_empty);
            // The list is empty when otherApps has no entries or holds only this app's own entry.
            if (this.appList.isEmpty()) {
                textView.setVisibility(View.VISIBLE);
            } else {
                textView.setVisibility(View.GONE);
            }
            this.recyclerView.setAdapter(appListAdapter);
        } catch (Exception e) {
            Toast.makeText(this, "Fetching content error !", Toast.LENGTH_LONG).show();
            System.out.println("CEK_MORE : " + e.getMessage());
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_apps, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Item id 16908332 is handled like the back key. Any id other than this one and
        // action_more_apps goes to the superclass.
        if (itemId == 16908332) {
            onBackPressed();
        } else {
            if (itemId != R.id.action_more_apps) {
                return super.onOptionsItemSelected(item);
            }
            // The market scheme asks a store app to open the developer page. If no activity
            // accepts it, ActivityNotFoundException leads to the https URL below with the same
            // developer id.
            Uri parse = Uri.parse("market:///developer?id=" + MyApplication.storeDeveloperId);
            Intent intent = new Intent("android.intent.action.VIEW", parse);
            // NO_HISTORY keeps the store page off the back stack once the user leaves it.
            // NEW_DOCUMENT with MULTIPLE_TASK opens the page as a task of its own each time.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException unused) {
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/developer?id=" + MyApplication.storeDeveloperId)));
            }
        }
        return true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // adNetwork is compared with equals here, so only the exact lowercase "unity" matches.
        if (MyApplication.adNetwork.equals("unity") && AdShowingState.showRequested) {
            UnityAds.show(this, "Interstitial_Return", new AppsInterstitialShowListener(this));
        }
    }
}
