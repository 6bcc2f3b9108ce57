/*
 * Decides at start whether the user goes to sign-up or to the home screen. When a network is found
 * it runs SyncData: the background half downloads the ads and each table in SYNC_TABLES, and the
 * main-thread half fills the ad arrays, rewrites the local tables and then shows the news. The ad
 * arrays are shared state that the entry buttons read on each tap, so a tap before the sync ends
 * passes no ads.
 */
package com.welvadex.app.forwardSailing;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.welvadex.app.forwardSailing.DatabaseHelper.DatabaseAccess;
import com.welvadex.app.forwardSailing.InternetConnect.ConnectionDetector;
import com.welvadex.app.forwardSailing.allURL.AllUrls;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Launcher screen. A new user is sent to SignUp. Otherwise it shows the four schedule entries and
 * the news, and when online first fetches the ads and syncs the local database from the server.
 */
public class HomePage extends AppCompatActivity {

    /**
     * Keys of the server's JSON answers: ads come under "product" and table rows under "products",
     * and each answer carries "success" equal to 1 when it holds data.
     */
    private static final String TAG_SUCCESS = "success";
    private static final String TAG_PRODUCT = "product";
    private static final String TAG_PRODUCTS = "products";
    private static final String TAG_ADID = "add_id";
    private static final String TAG_ADIMAGE = "add_image";
    private static final String TAG_ADLINK = "add_link";

    /**
     * The sync sources, each beside the local table it replaces.
     */
    private static final String[][] SYNC_TABLES = {
            {AllUrls.GET_FS_SECTOR_TABLE, "fs_sector"}, {AllUrls.GET_FS_PORT_TABLE, "fs_port"},
            {AllUrls.GET_FS_MAIN_TABLE, "fs_main"}, {AllUrls.GET_FS_CHANGE_TABLE, "fs_change"},
            {AllUrls.GET_FS_COMMON_TABLE, "fs_common"}, {AllUrls.GET_FS_LOAD_FOR_TABLE, "fs_load_for"},
            {AllUrls.GET_FS_IMPORT_MAIN_TABLE, "fs_import_main"}, {AllUrls.GET_FS_IMPORT_CHANGE_TABLE, "fs_import_change"},
            {AllUrls.GET_FS_IMPORT_COMMON_TABLE, "fs_import_common"}, {AllUrls.GET_FS_NVOCC_TABLE, "fs_nvocc"},
            {AllUrls.GET_FS_MLO_TABLE, "mlo_table"}, {AllUrls.GET_FS_NEWS_TABLE, "news_app"}};

    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    JSONParser jsonParser = new JSONParser();
    private DatabaseAccess databaseAccess;
    /**
     * Parallel arrays with one slot per ad, in server order. They stay null until an ads answer
     * with success 1 parses, and null is what the buttons pass on as "blank" 0.
     */
    String[] strImage, strLink, strId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The return keeps the layout and the sync from running on an activity that is already
        // finishing.
        SharedPreferences settings = getSharedPreferences(SignUp.PREFS_NAME, MODE_PRIVATE);
        if (!settings.getBoolean("hasLoggedIn", false)) {
            startActivity(new Intent(HomePage.this, SignUp.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_home_page);
        setEntry(R.id.btn_export, ExportShecduleMain.class);
        setEntry(R.id.btn_import, ImportSchedule.class);
        setEntry(R.id.btn_nvocc, NVOCCMain.class);
        setEntry(R.id.btn_mlo, MLO.class);

        databaseAccess = DatabaseAccess.getInstance(this);
        cd = new ConnectionDetector(getApplicationContext());
        isInternetPresent = cd.isConnectingToInternet();
        // Offline, the database stays as it is and there are no ads.
        if (isInternetPresent) {
            new SyncData().execute();
        } else {
            showNews();
        }
    }

    /**
     * The button opens the screen and passes the ad extras on the way the other screens do.
     */
    private void setEntry(int buttonId, final Class<?> screen) {
        ((Button) findViewById(buttonId)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(HomePage.this, screen);
                // Null, not an empty array, marks no ads; an ads answer with success 1 but zero
                // products still sends "1" with empty arrays.
                if (strImage == null) {
                    i.putExtra("blank", "0");
                } else {
                    i.putExtra("blank", "1");
                }
                i.putExtra("image", strImage);
                i.putExtra("link", strLink);
                i.putExtra("id", strId);
                startActivity(i);
            }
        });
    }

    private void showNews() {
        NewsFragment news = new NewsFragment();
        Bundle b = new Bundle();
        b.putString("newsid", "0");
        news.setArguments(b);
        // This can run from onPostExecute after the activity's state is saved, where a plain
        // commit would throw.
        getSupportFragmentManager().beginTransaction().replace(R.id.news_container, news).commitAllowingStateLoss();
    }

    /**
     * Fetches the ads and every sync table off the main thread, then stores them on it, where the
     * other screens use the database too.
     */
    class SyncData extends AsyncTask<String, String, String> {

        JSONObject ads;
        /**
         * One answer per SYNC_TABLES entry, in the same order, so index t in onPostExecute pairs
         * each answer with its table name.
         */
        List<JSONObject> tables = new ArrayList<JSONObject>();

        protected String doInBackground(String... args) {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // Requests run one after another. JSONParser returns an empty object on failure, so
            // ads and every entry of tables are non-null.
            ads = jsonParser.makeHttpRequest(AllUrls.GET_ADS, "GET", params);
            for (String[] table : SYNC_TABLES) {
                tables.add(jsonParser.makeHttpRequest(table[0], "GET", params));
            }
            return null;
        }

        protected void onPostExecute(String result) {
            try {
                // optInt gives 0 when "success" is missing, as in the empty object of a failed
                // request, so the arrays keep their null.
                if (ads.optInt(TAG_SUCCESS) == 1) {
                    JSONArray products = ads.getJSONArray(TAG_PRODUCT);
                    strImage = new String[products.length()];
                    strLink = new String[products.length()];
                    strId = new String[products.length()];
                    for (int i = 0; i < products.length(); i++) {
                        JSONObject c = products.getJSONObject(i);
                        strId[i] = c.getString(TAG_ADID);
                        strImage[i] = AllUrls.SERVERImage + c.getString(TAG_ADIMAGE);
                        strLink[i] = c.getString(TAG_ADLINK);
                    }
                }
            } catch (JSONException e) {
                // A bad field can leave the arrays half filled, so all three are dropped together
                // and the screens see no ads.
                strImage = strLink = strId = null;
                e.printStackTrace();
            }
            databaseAccess.open();
            for (int t = 0; t < SYNC_TABLES.length; t++) {
                JSONArray rows = tables.get(t).optJSONArray(TAG_PRODUCTS);
                // A failed or rowless answer skips the delete below, so that table keeps its old
                // rows.
                if (tables.get(t).optInt(TAG_SUCCESS) != 1 || rows == null) {
                    Log.w("sync", "not synced: " + SYNC_TABLES[t][1]);
                    continue;
                }
                // Delete then insert replaces the whole table; an answer with success 1 and an
                // empty array leaves the table empty.
                databaseAccess.deleteTable(SYNC_TABLES[t][1]);
                insertRows(SYNC_TABLES[t][1], rows);
            }
            databaseAccess.close();
            // Adding the news fragment is the last step, so its presence marks the end of the
            // sync.
            showNews();
        }

        /**
         * Picks the insert method for each table name; the only name in SYNC_TABLES that reaches
         * default is news_app.
         */
        private void insertRows(String table, JSONArray rows) {
            switch (table) {
                case "fs_sector": databaseAccess.insertSyncDataForFsSector(rows); break;
                case "fs_port": databaseAccess.insertSyncDataForFsPort(rows); break;
                case "fs_main": databaseAccess.insertSyncDataForFsMain(rows); break;
                case "fs_change": databaseAccess.insertSyncDataForFsChange(rows); break;
                case "fs_common": databaseAccess.insertSyncDataForFsCommon(rows); break;
                case "fs_load_for": databaseAccess.insertSyncDataForFsLoad(rows); break;
                case "fs_import_main": databaseAccess.insertSyncDataForFsImportMain(rows); break;
                case "fs_import_change": databaseAccess.insertSyncDataForFsImportChange(rows); break;
                case "fs_import_common": databaseAccess.insertSyncDataForFsImportCommon(rows); break;
                case "fs_nvocc": databaseAccess.insertSyncDataForFsNVOCC(rows); break;
                case "mlo_table": databaseAccess.insertSyncDataForFsMLO(rows); break;
                default: databaseAccess.insertSyncDataForFsNews(rows);
            }
        }
    }
}
