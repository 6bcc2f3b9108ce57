/*
 * Keeps a local SQLite copy of forward-sailing reference data (sectors, ports, services, lines and
 * agents, vessel schedules, import routes, load-for names and news) and answers the app's lookup
 * queries against it. Each sync method takes a JSONArray from the caller, copies each object's
 * fields into a HashMap and passes that map to a matching insert method, which writes one row;
 * each batch runs inside a single transaction. The query methods run SQL against the same tables,
 * mostly keeping only rows whose status column is '1', and map each cursor row onto a model
 * object. All methods share the one SQLiteDatabase held by the singleton. open() must therefore
 * run before any of them except getAllLoads, which opens and closes the connection itself.
 */
package com.welvadex.app.forwardSailing.DatabaseHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.welvadex.app.forwardSailing.model.ExLineAgent;
import com.welvadex.app.forwardSailing.model.Exportsector;
import com.welvadex.app.forwardSailing.model.FromData;
import com.welvadex.app.forwardSailing.model.ImportPort;
import com.welvadex.app.forwardSailing.model.ImportVessel;
import com.welvadex.app.forwardSailing.model.LineData;
import com.welvadex.app.forwardSailing.model.LoadFor;
import com.welvadex.app.forwardSailing.model.MloStruct;
import com.welvadex.app.forwardSailing.model.NewPort;
import com.welvadex.app.forwardSailing.model.NvoccStruct;
import com.welvadex.app.forwardSailing.model.Port;
import com.welvadex.app.forwardSailing.model.Vessel;
import com.welvadex.app.forwardSailing.model.news;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide singleton around a DatabaseOpenHelper; callers reach it through getInstance and
 * bracket their work with open() and close().
 */
public class DatabaseAccess {

    /**
     * Helper from which open() obtains the writable connection each time it is called.
     */
    private SQLiteOpenHelper openHelper;
    /**
     * The one shared instance, created lazily on the first getInstance call and reused afterwards.
     */
    private static DatabaseAccess instance;
    int count;
    /**
     * Connection used by every insert and query below; it stays null until open() first runs, so
     * calling any other method (except getAllLoads) before that throws NullPointerException.
     */
    private SQLiteDatabase database;

    /**
     * Private, so getInstance is the only way to build one, which keeps a single helper and hence
     * a single connection per process.
     */
    private DatabaseAccess(Context context) {
        this.openHelper = new DatabaseOpenHelper(context);
    }

    /**
     * Only the first call's Context is used to build the helper; Contexts passed on later calls
     * are ignored because the existing instance is returned unchanged.
     */
    public static DatabaseAccess getInstance(Context context){
        if (instance == null){
            instance = new DatabaseAccess(context);
        }
            return instance;
    }

    public void open(){
        // SQLiteOpenHelper hands back its cached database while that is still open and reopens it
        // after a close, so calling open() again after close() is how a caller resumes work.
        this.database = openHelper.getWritableDatabase();
    }

    public void close(){
        // Guards against close() being called before open() ever set the field; the field keeps
        // the closed handle afterwards, so queries fail until open() runs again.
        if (database != null){
            this.database.close();
        }
    }

    /**
     * Syncs fs_common rows from the server array. Each element must be a JSONObject holding all
     * eleven common_* keys; a missing key makes get() throw JSONException, which is caught per
     * element, so only that element is skipped and the loop carries on with the next one.
     */
    public void insertSyncDataForFsCommon(JSONArray jsonArray) {
        // Grouping every insert in one transaction commits the batch once instead of once per row,
        // and the rows become visible together when endTransaction runs.
        database.beginTransaction();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject jsonObj = (JSONObject) jsonArray.get(i);
                HashMap<String, String> queryMap = new HashMap<>();
                // Values are stored as their toString() text, so a JSON number 12 arrives as "12"
                // and a JSON null arrives as the text "null" rather than SQL NULL.
                queryMap.put("common_id", jsonObj.get("common_id").toString());
                queryMap.put("common_main_id", jsonObj.get("common_main_id").toString());
                queryMap.put("common_eta", jsonObj.get("common_eta").toString());
                queryMap.put("common_etd", jsonObj.get("common_etd").toString());
                queryMap.put("common_codt", jsonObj.get("common_codt").toString());
                queryMap.put("common_vessel", jsonObj.get("common_vessel").toString());
                queryMap.put("common_voy", jsonObj.get("common_voy").toString());
                queryMap.put("common_via_no", jsonObj.get("common_via_no").toString());
                queryMap.put("common_exrot_no", jsonObj.get("common_exrot_no").toString());
                queryMap.put("common_status", jsonObj.get("common_status").toString());
                queryMap.put("common_date", jsonObj.get("common_date").toString());
                // The insert goes through the same database field, so the row joins the
                // transaction opened above.
                insertRecordsOfFsCommon(queryMap);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Marking success before endTransaction is what makes endTransaction commit; without this
        // call every row inserted above would be rolled back.
        database.setTransactionSuccessful();
        database.endTransaction();

    }

    /**
     * Same flow as the fs_common sync, for fs_change rows with eight change_* keys; change_main_id
     * links each row to an fs_main row, which getLinesAgents and getPortsUsingMain follow.
     */
    public void insertSyncDataForFsChange(JSONArray jsonArray) {
        database.beginTransaction();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject jsonObj = (JSONObject) jsonArray.get(i);
                HashMap<String, String> queryMap = new HashMap<>();
                queryMap.put("change_id", jsonObj.get("change_id").toString());
                queryMap.put("change_main_id", jsonObj.get("change_main_id").toString());
                queryMap.put("change_line", jsonObj.get("change_line").toString());
                queryMap.put("change_agent", jsonObj.get("change_agent").toString());
                queryMap.put("change_load_for", jsonObj.get("change_load_for").toString());
                queryMap.put("change_carting_point", jsonObj.get("change_carting_point").toString());
                queryMap.put("change_status", jsonObj.get("change_status").toString());
                queryMap.put("change_date", jsonObj.get("change_date").toString());
                insertRecordsOfFsChange(queryMap);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        database.setTransactionSuccessful();
        database.endTransaction();

    }


    /**
     * Copies the eight change_* entries into ContentValues; a key absent from the map yields null,
     * which ContentValues stores as SQL NULL.
     */
    public void insertRecordsOfFsChange(HashMap<String, String> queryValues) {
        ContentValues values = new ContentValues();
        values.put("change_id", queryValues.get("change_id"));
        values.put("change_main_id", queryValues.get("change_main_id"));
        values.put("change_line", queryValues.get("change_line"));
        values.put("change_agent", queryValues.get("change_agent"));
        values.put("change_load_for", queryValues.get("change_load_for"));
        values.put("change_carting_point", queryValues.get("change_carting_point"));
        values.put("change_status", queryValues.get("change_status"));
        values.put("change_date", queryValues.get("change_date"));

        // SQLiteDatabase.insert reports failure by returning -1 rather than throwing, so a
        // rejected row does not stop the surrounding batch; the null column hack is unused because
        // values is never empty here.
        database.insert("fs_change", null, values);
    }

    /**
     * Writes one fs_common vessel-schedule row from the eleven common_* entries; getAllVessels and
     * getNewVessels read these rows back by common_main_id.
     */
    public void insertRecordsOfFsCommon(HashMap<String, String> queryValues) {
        ContentValues values = new ContentValues();
        values.put("common_id", queryValues.get("common_id"));
        values.put("common_main_id", queryValues.get("common_main_id"));
        values.put("common_eta", queryValues.get("common_eta"));
        values.put("common_etd", queryValues.get("common_etd"));
        values.put("common_codt", queryValues.get("common_codt"));
        values.put("common_vessel", queryValues.get("common_vessel"));
        values.put("common_voy", queryValues.get("common_voy"));
        values.put("common_via_no", queryValues.get("common_via_no"));
        values.put("common_exrot_no", queryValues.get("common_exrot_no"));
        values.put("common_status", queryValues.get("common_status"));
        values.put("common_date", queryValues.get("common_date"));

        // Like the other insert methods, the -1 failure result of insert is not examined, so a row
        // that fails is dropped silently.
        database.insert("fs_common", null, values);
    }

    /////   IMPORT   /////

    public void insertSyncDataForFsImportChange(JSONArray jsonArray) {
        // Syncs import line and agent rows into fs_import_change; each object needs the six ich_*
        // keys, and ich_im_id points at an fs_import_main im_id, which getLineData follows.
        database.beginTransaction();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject jsonObj = (JSONObject) jsonArray.get(i);
                HashMap<String, String> queryMap = new HashMap<>();
                queryMap.put("ich_change_id", jsonObj.get("ich_change_id").toString());
                queryMap.put("ich_im_id", jsonObj.get("ich_im_id").toString());
                queryMap.put("ich_line", jsonObj.get("ich_line").toString());
                queryMap.put("ich_agent", jsonObj.get("ich_agent").toString());
                queryMap.put("ich_status", jsonObj.get("ich_status").toString());
                queryMap.put("ich_date", jsonObj.get("ich_date").toString());
                insertRecordsOfFsImportChange(queryMap);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        database.setTransactionSuccessful();
        database.endTransaction();

    }


    /**
     * Writes one fs_import_change row from the six ich_* entries of the map.
     */
    public void insertRecordsOfFsImportChange(HashMap<String, String> queryValues) {
        ContentValues values = new ContentValues();
        values.put("ich_change_id", queryValues.get("ich_change_id"));
        values.put("ich_im_id", queryValues.get("ich_im_id"));
        values.put("ich_line", queryValues.get("ich_line"));
        values.put("ich_agent", queryValues.get("ich_agent"));
        values.put("ich_status", queryValues.get("ich_status"));
        values.put("ich_date", queryValues.get("ich_date"));

        database.insert("fs_import_change", null, values);
    }

    /**
     * Syncs import vessel-schedule rows with nine ico_* keys into fs_import_common; ico_im_id
     * links each row to an fs_import_main route, which getImportVessels follows.
     */
    public void insertSyncDataForFsImportCommon(JSONArray jsonArray) {
        database.beginTransaction();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject jsonObj = (JSONObject) jsonArray.get(i);
                HashMap<String, String> queryMap = new HashMap<>();
                queryMap.put("ico_common_id", jsonObj.get("ico_common_id").toString());
                queryMap.put("ico_im_id", jsonObj.get("ico_im_id").toString());
                queryMap.put("ico_eta", jsonObj.get("ico_eta").toString());
                queryMap.put("ico_etd", jsonObj.get("ico_etd").toString());
                queryMap.put("ico_vessel", jsonObj.get("ico_vessel").toString());
                queryMap.put("ico_from", jsonObj.get("ico_from").toString());
                queryMap.put("ico_igm", jsonObj.get("ico_igm").toString());
                queryMap.put("ico_status", jsonObj.get("ico_status").toString());
                queryMap.put("ico_date", jsonObj.get("ico_date").toString());
                insertRecordsOfFsImportCommon(queryMap);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        database.setTransactionSuccessful();
        database.endTransaction();

    }


    /**
     * Writes one fs_import_common row from the nine ico_* entries of the map.
     */
    public void insertRecordsOfFsImportCommon(HashMap<String, String> queryValues) {
        ContentValues values = new ContentValues();
        values.put("ico_common_id", queryValues.get("ico_common_id"));
        values.put("ico_im_id", queryValues.get("ico_im_id"));
        values.put("ico_eta", queryValues.get("ico_eta"));
        values.put("ico_etd", queryValues.get("ico_etd"));
        values.put("ico_vessel", queryValues.get("ico_vessel"));
        values.put("ico_from", queryValues.get("ico_from"));
        values.put("ico_igm", queryValues.get("ico_igm"));
        values.put("ico_status", queryValues.get("ico_status"));
        values.put("ico_date", queryValues.get("ico_date"));

        database.insert("fs_import_common", null, values);
    }

    /**
     * Syncs import route rows, each pairing a destination port name with an origin ("from") name
     * under an im_id; getAllPort, getFromData and the import subqueries all read this table.
     */
    public void insertSyncDataForFsImportMain(JSONArray jsonArray) {
        database.beginTransaction();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject jsonObj = (JSONObject) jsonArray.get(i);
                HashMap<String, String> queryMap = new HashMap<>();
                queryMap.put("im_id", jsonObj.get("im_id").toString());
                queryMap.put("im_port_name", jsonObj.get("im_port_name").toString());
                queryMap.put("im_from_name", jsonObj.get("im_from_name").toString());
                queryMap.put("im_status", jsonObj.get("im_status").toString());
                queryMap.put("im_date", jsonObj.get("im_date").toString());
                insertRecordsOfFsImportMain(queryMap);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        database.setTransactionSuccessful();
        database.endTransaction();

    }

    /**
     * Writes one fs_import_main row from the five im_* entries of the map.
     */
    public void insertRecordsOfFsImportMain(HashMap<String, String> queryValues) {
        ContentValues values = new ContentValues();
        values.put("im_id", queryValues.get("im_id"));
        values.put("im_port_name", queryValues.get("im_port_name"));
        values.put("im_from_name", queryValues.get("im_from_name"));
        values.put("im_status", queryValues.get("im_status"));
        values.put("im_date", queryValues.get("im_date"));

        database.insert("fs_import_main", null, values);
    }

////// FS  FUNCTION START
    public void insertSyncDataForFsMain(JSONArray jsonArray)
    {
        // Syncs fs_main rows, each tying a service to one sector and one port; they sit between
        // ports and change or common rows, so getLinesAgents filters them by port and sector and
        // getPortsUsingMain joins through them.
        database.beginTransaction();
        for(int i=0;i<jsonArray.length();i++)
        {
            try {
                JSONObject jsonObj = (JSONObject) jsonArray.get(i);
                HashMap<String,String> queryMap = new HashMap<>();
                queryMap.put("main_id",jsonObj.get("main_id").toString());
                queryMap.put("main_sector_id",jsonObj.get("main_sector_id").toString());
                queryMap.put("main_port_id",jsonObj.get("main_port_id").toString());
                queryMap.put("main_service_name",jsonObj.get("main_service_name").toString());
                queryMap.put("main_status",jsonObj.get("main_status").toString());
                queryMap.put("main_date",jsonObj.get("main_date").toString());
                insertRecordsOfFsMain(queryMap);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        database.setTransactionSuccessful();
        database.endTransaction();

    }

    /**
     * Writes one fs_main row from the six main_* entries of the map.
     */
    public void insertRecordsOfFsMain(HashMap<String,String> queryValues)
    {
        ContentValues values = new ContentValues();
        values.put("main_id",queryValues.get("main_id"));
        values.put("main_sector_id",queryValues.get("main_sector_id"));
        values.put("main_port_id",queryValues.get("main_port_id"));
        values.put("main_service_name",queryValues.get("main_service_name"));
        values.put("main_status",queryValues.get("main_status"));
        values.put("main_date",queryValues.get("main_date"));
        database.insert("fs_main",null,values);
    }

    ////NVOCC
    public void insertSyncDataForFsNVOCC(JSONArray jsonArray)
    {
        // Syncs NVOCC rows with seven nvocc_* keys into fs_nvocc; getNVOCC reads the active ones.
        database.beginTransaction();
        for(int i=0;i<jsonArray.length();i++)
        {
            try {
                JSONObject jsonObj = (JSONObject) jsonArray.get(i);
                HashMap<String,String> queryMap = new HashMap<>();
                queryMap.put("nvocc_id",jsonObj.get("nvocc_id").toString());
                queryMap.put("nvocc_line",jsonObj.get("nvocc_line").toString());
                queryMap.put("nvocc_agent",jsonObj.get("nvocc_agent").toString());
                queryMap.put("nvocc_sectors",jsonObj.get("nvocc_sectors").toString());
                queryMap.put("nvocc_carting",jsonObj.get("nvocc_carting").toString());
                queryMap.put("nvocc_status",jsonObj.get("nvocc_status").toString());
                queryMap.put("nvocc_date",jsonObj.get("nvocc_date").toString());
                insertRecordsOfFsNVOCC(queryMap);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        database.setTransactionSuccessful();
        database.endTransaction();

    }

    /**
     * Writes one fs_nvocc row from the seven nvocc_* entries of the map.
     */
    public void insertRecordsOfFsNVOCC(HashMap<String,String> queryValues)
    {
        ContentValues values = new ContentValues();
        values.put("nvocc_id",queryValues.get("nvocc_id"));
        values.put("nvocc_line",queryValues.get("nvocc_line"));
        values.put("nvocc_agent",queryValues.get("nvocc_agent"));
        values.put("nvocc_sectors",queryValues.get("nvocc_sectors"));
        values.put("nvocc_carting",queryValues.get("nvocc_carting"));
        values.put("nvocc_status",queryValues.get("nvocc_status"));
        values.put("nvocc_date",queryValues.get("nvocc_date"));
        database.insert("fs_nvocc",null,values);
    }

    //// PORT
    public void insertSyncDataForFsPort(JSONArray jsonArray)
    {
        // Syncs fs_port rows, each carrying port_sector_id to name its sector; getPorts filters on
        // that column.
        database.beginTransaction();
        for(int i=0;i<jsonArray.length();i++)
        {
            try {
                JSONObject jsonObj = (JSONObject) jsonArray.get(i);
                HashMap<String,String> queryMap = new HashMap<>();
                queryMap.put("port_id",jsonObj.get("port_id").toString());
                queryMap.put("port_name",jsonObj.get("port_name").toString());
                queryMap.put("port_sector_id",jsonObj.get("port_sector_id").toString());
                queryMap.put("port_status",jsonObj.get("port_status").toString());
                queryMap.put("port_date",jsonObj.get("port_date").toString());
                insertRecordsOfFsPort(queryMap);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        database.setTransactionSuccessful();
        database.endTransaction();

    }

    /**
     * Writes one fs_port row from the five port_* entries of the map.
     */
    public void insertRecordsOfFsPort(HashMap<String,String> queryValues)
    {
        ContentValues values = new ContentValues();
        values.put("port_id",queryValues.get("port_id"));
        values.put("port_name",queryValues.get("port_name"));
        values.put("port_sector_id",queryValues.get("port_sector_id"));
        values.put("port_status",queryValues.get("port_status"));
        values.put("port_date",queryValues.get("port_date"));
        database.insert("fs_port",null,values);
    }

    //// SECTORS

    public void insertSyncDataForFsSector(JSONArray jsonArray)
    {
        // Syncs fs_sector rows with four sector_* keys; getExportSector lists the active ones.
        database.beginTransaction();
        for(int i=0;i<jsonArray.length();i++)
        {
            try {
                JSONObject jsonObj = (JSONObject) jsonArray.get(i);
                HashMap<String,String> queryMap = new HashMap<>();
                queryMap.put("sector_id",jsonObj.get("sector_id").toString());
                queryMap.put("sector_name",jsonObj.get("sector_name").toString());
                queryMap.put("sector_status",jsonObj.get("sector_status").toString());
                queryMap.put("sector_date",jsonObj.get("sector_date").toString());
                insertRecordsOfFsSector(queryMap);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        database.setTransactionSuccessful();
        database.endTransaction();

    }

    /**
     * Writes one fs_sector row from the four sector_* entries of the map.
     */
    public void insertRecordsOfFsSector(HashMap<String,String> queryValues)
    {
        ContentValues values = new ContentValues();
        values.put("sector_id",queryValues.get("sector_id"));
        values.put("sector_name",queryValues.get("sector_name"));
        values.put("sector_status",queryValues.get("sector_status"));
        values.put("sector_date",queryValues.get("sector_date"));
        database.insert("fs_sector",null,values);
    }

    //// MLO
    public void insertSyncDataForFsMLO(JSONArray jsonArray)
    {
        // Syncs MLO rows with nine mlo_* keys; they go into mlo_table rather than an fs_-prefixed
        // table, and getMLO reads them from there.
        database.beginTransaction();
        for(int i=0;i<jsonArray.length();i++)
        {
            try {
                JSONObject jsonObj = (JSONObject) jsonArray.get(i);
                HashMap<String,String> queryMap = new HashMap<>();
                queryMap.put("mlo_id",jsonObj.get("mlo_id").toString());
                queryMap.put("mlo_line",jsonObj.get("mlo_line").toString());
                queryMap.put("mlo_agent",jsonObj.get("mlo_agent").toString());
                queryMap.put("mlo_sectors",jsonObj.get("mlo_sectors").toString());
                queryMap.put("mlo_service",jsonObj.get("mlo_service").toString());
                queryMap.put("mlo_ports",jsonObj.get("mlo_ports").toString());
                queryMap.put("mlo_carting",jsonObj.get("mlo_carting").toString());
                queryMap.put("mlo_status",jsonObj.get("mlo_status").toString());
                queryMap.put("mlo_date",jsonObj.get("mlo_date").toString());
                insertRecordsOfFsMLO(queryMap);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        database.setTransactionSuccessful();
        database.endTransaction();

    }

    /**
     * Writes one mlo_table row from the nine mlo_* entries of the map.
     */
    public void insertRecordsOfFsMLO(HashMap<String,String> queryValues)
    {
        ContentValues values = new ContentValues();
        values.put("mlo_id",queryValues.get("mlo_id"));
        values.put("mlo_line",queryValues.get("mlo_line"));
        values.put("mlo_agent",queryValues.get("mlo_agent"));
        values.put("mlo_sectors",queryValues.get("mlo_sectors"));
        values.put("mlo_service",queryValues.get("mlo_service"));
        values.put("mlo_ports",queryValues.get("mlo_ports"));
        values.put("mlo_carting",queryValues.get("mlo_carting"));
        values.put("mlo_status",queryValues.get("mlo_status"));
        values.put("mlo_date",queryValues.get("mlo_date"));
        database.insert("mlo_table",null,values);
    }

/// LOADFOR
public void insertSyncDataForFsLoad(JSONArray jsonArray)
{
    // Syncs load-for names into fs_load_for; getAllLoads later searches lf_name by substring.
    database.beginTransaction();
    for(int i=0;i<jsonArray.length();i++)
    {
        try {
            JSONObject jsonObj = (JSONObject) jsonArray.get(i);
            HashMap<String,String> queryMap = new HashMap<>();
            queryMap.put("lf_id",jsonObj.get("lf_id").toString());
            queryMap.put("lf_name",jsonObj.get("lf_name").toString());
            queryMap.put("lf_status",jsonObj.get("lf_status").toString());
            queryMap.put("lf_date",jsonObj.get("lf_date").toString());
            insertRecordsOfFsLoad(queryMap);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    database.setTransactionSuccessful();
    database.endTransaction();

}

    /**
     * Writes one fs_load_for row from the four lf_* entries of the map.
     */
    public void insertRecordsOfFsLoad(HashMap<String,String> queryValues)
    {
        ContentValues values = new ContentValues();
        values.put("lf_id",queryValues.get("lf_id"));
        values.put("lf_name",queryValues.get("lf_name"));
        values.put("lf_status",queryValues.get("lf_status"));
        values.put("lf_date",queryValues.get("lf_date"));
        database.insert("fs_load_for",null,values);
    }


/// NEWS
    public void insertSyncDataForFsNews(JSONArray jsonArray)
    {
        // Syncs news items with ten keys into news_app; getNews filters on status and category,
        // while datetime and extra are stored but never read back by getNews.
        database.beginTransaction();
        for(int i=0;i<jsonArray.length();i++)
        {
            try {
                JSONObject jsonObj = (JSONObject) jsonArray.get(i);
                HashMap<String,String> queryMap = new HashMap<>();
                queryMap.put("nid",jsonObj.get("nid").toString());
                queryMap.put("title",jsonObj.get("title").toString());
                queryMap.put("description",jsonObj.get("description").toString());
                queryMap.put("image",jsonObj.get("image").toString());
                queryMap.put("datetime",jsonObj.get("datetime").toString());
                queryMap.put("editorname",jsonObj.get("editorname").toString());
                queryMap.put("category",jsonObj.get("category").toString());
                queryMap.put("reference",jsonObj.get("reference").toString());
                queryMap.put("extra",jsonObj.get("extra").toString());
                queryMap.put("status",jsonObj.get("status").toString());
                insertRecordsOfFsNews(queryMap);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        database.setTransactionSuccessful();
        database.endTransaction();

    }

    /**
     * Writes one news_app row from the ten entries of the map.
     */
    public void insertRecordsOfFsNews(HashMap<String,String> queryValues)
    {
        ContentValues values = new ContentValues();
        values.put("nid",queryValues.get("nid"));
        values.put("title",queryValues.get("title"));
        values.put("description",queryValues.get("description"));
        values.put("image",queryValues.get("image"));
        values.put("datetime",queryValues.get("datetime"));
        values.put("editorname",queryValues.get("editorname"));
        values.put("category",queryValues.get("category"));
        values.put("reference",queryValues.get("reference"));
        values.put("extra",queryValues.get("extra"));
        values.put("status",queryValues.get("status"));

        database.insert("news_app",null,values);
    }

/////////////   FS FUNCTION  END ////////////////

    public void deleteTable(String tablename)
    {
        // A null where clause removes every row of the named table while the table itself stays;
        // the name goes into the statement as given, so it must match one of the table names used
        // in this class.
        database.delete(tablename,null,null);
    }

    /**
     * Returns active news items sorted by nid descending. The value "0" selects every category;
     * any other value is bound as the category to match exactly. A null strnewType throws
     * NullPointerException at equals.
     */
    public List<news> getNews(String strnewType)
    {
        List<news> newsList = new ArrayList<>();
        Cursor cursor_new;
        if (strnewType.equals("0"))
        {
            cursor_new = database.rawQuery("SELECT * from news_app where status = '1' ORDER BY nid DESC",null);
        }
        else
        {
            cursor_new = database.rawQuery("SELECT * from news_app where status = '1' and category = ? ORDER BY nid DESC",new String[]{strnewType});
        }
        // On an empty result moveToFirst fails and isAfterLast is already true, so the loop body
        // never runs and an empty list is returned; the other cursor loops in this class behave
        // the same way.
        cursor_new.moveToFirst();
        while (!cursor_new.isAfterLast())
        {
            news newsModel = new news();
            // Logs each row's nid at warning level as it is read.
            Log.w("inside db",cursor_new.getString(cursor_new.getColumnIndex("nid")));
            // Only id, title, description, image, editor name, category and reference are copied
            // into the model; datetime, extra and status stay in the table.
            newsModel.setStrID(cursor_new.getString(cursor_new.getColumnIndex("nid")));
            newsModel.setStrTitle(cursor_new.getString(cursor_new.getColumnIndex("title")));
            newsModel.setstrDescription(cursor_new.getString(cursor_new.getColumnIndex("description")));
            newsModel.setstrImage(cursor_new.getString(cursor_new.getColumnIndex("image")));
            newsModel.setstrEditorName(cursor_new.getString(cursor_new.getColumnIndex("editorname")));
            newsModel.setstrCategory(cursor_new.getString(cursor_new.getColumnIndex("category")));
            newsModel.setstrReference(cursor_new.getString(cursor_new.getColumnIndex("reference")));

            newsList.add(newsModel);
            cursor_new.moveToNext();
        }
        cursor_new.close();
        return newsList;

    }

    /**
     * Lists every active fs_nvocc row in table order, copying line, agent, sectors and carting;
     * id, status and date are not copied.
     */
    public List<NvoccStruct> getNVOCC()
    {
        List<NvoccStruct> nvoccList = new ArrayList<>();
        Cursor c = database.rawQuery("SELECT * FROM fs_nvocc Where nvocc_status='1'"
                ,null);
        c.moveToFirst();
        while (!c.isAfterLast())
        {
            NvoccStruct nvoccModel = new NvoccStruct();
            nvoccModel.setNvoccLine(c.getString(c.getColumnIndex("nvocc_line")));
            nvoccModel.setNvoccAgent(c.getString(c.getColumnIndex("nvocc_agent")));
            nvoccModel.setNvoccSectors(c.getString(c.getColumnIndex("nvocc_sectors")));
            nvoccModel.setNvoccCarting(c.getString(c.getColumnIndex("nvocc_carting")));
            nvoccList.add(nvoccModel);
            c.moveToNext();
        }
        c.close();
        return nvoccList;

    }

    /**
     * Lists every active mlo_table row, copying line, agent, sectors, service, ports and carting
     * into each model.
     */
    public List<MloStruct> getMLO()
    {
        List<MloStruct> mloList = new ArrayList<>();
        Cursor c = database.rawQuery("SELECT * FROM mlo_table Where mlo_status='1'"
                ,null);
        c.moveToFirst();
        while (!c.isAfterLast())
        {
            MloStruct mloModel = new MloStruct();
            mloModel.setMloLine(c.getString(c.getColumnIndex("mlo_line")));
            mloModel.setMloAgent(c.getString(c.getColumnIndex("mlo_agent")));
            mloModel.setMloSectors(c.getString(c.getColumnIndex("mlo_sectors")));
            mloModel.setMloService(c.getString(c.getColumnIndex("mlo_service")));
            mloModel.setMloPorts(c.getString(c.getColumnIndex("mlo_ports")));
            mloModel.setMloCarting(c.getString(c.getColumnIndex("mlo_carting")));
            mloList.add(mloModel);
            c.moveToNext();
        }
        c.close();
        return mloList;

    }

//////  GET SECTOR ///////

    public List<Exportsector> getExportSector()
    {
        // Lists active sectors, reading sector_id as an int so it can be passed straight to
        // getPorts and getLinesAgents.
        List<Exportsector> exportsectorList = new ArrayList<>();
        Cursor c_list = database.rawQuery("SELECT * FROM fs_sector Where sector_status = '1' ",null);
        c_list.moveToFirst();
        while (!c_list.isAfterLast())
        {
            Exportsector exportsectorModel = new Exportsector();
            exportsectorModel.setId(c_list.getInt(c_list.getColumnIndex("sector_id")));
            exportsectorModel.setName(c_list.getString(c_list.getColumnIndex("sector_name")));
            exportsectorList.add(exportsectorModel);
            c_list.moveToNext();
        }
        c_list.close();
        return exportsectorList;
    }

////// GET PORT USING SECTOR ///////

    public List<Port> getPorts(int isector)
    {
        // Returns the active ports of one sector. The int is concatenated directly into the SQL,
        // so isector 3 gives "port_sector_id = 3"; being an int it can only contribute digits and
        // possibly a minus sign.
        List<Port> portList = new ArrayList<>();
        Cursor cursor = database.rawQuery("SELECT * FROM fs_port Where port_sector_id = "+isector+ " And port_status = '1'",null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast())
        {
            Port portModel =  new Port();
            portModel.setPortId(cursor.getInt(cursor.getColumnIndex("port_id")));
            portModel.setPortName(cursor.getString(cursor.getColumnIndex("port_name")));
            portList.add(portModel);
            cursor.moveToNext();
        }
        cursor.close();
        return portList;
    }

//////GET PORTS USING MAIN////////
    public List<NewPort> getPortsUsingMain(String loadName)
    {
        // Joins fs_change to fs_main on change_main_id and fs_main to fs_port on main_port_id,
        // returning each change row whose load-for text contains loadName together with the port
        // of its service. Upper-casing both sides makes the match case-insensitive, so "abc"
        // matches "xABCy". No status column is checked here, so inactive rows are included too. A
        // null loadName becomes the text "null" through String.valueOf.
        List<NewPort> portList = new ArrayList<>();
        Cursor cursor = database.rawQuery("SELECT ch.change_id,ch.change_main_id,ch.change_load_for,pt.port_name " +
                "FROM fs_change ch,fs_main mn,fs_port pt WHERE ch.change_main_id = mn.main_id and mn.main_port_id= pt.port_id and upper(change_load_for) like upper('%' || ? || '%')" ,new String[]{String.valueOf(loadName)});
        cursor.moveToFirst();
        while (!cursor.isAfterLast())
        {
            NewPort portModel =  new NewPort();
            // change_id and change_main_id are read as ints, so these columns must hold numeric
            // text or values for the ids to be meaningful.
            portModel.setChange_id(cursor.getInt(cursor.getColumnIndex("change_id")));
            portModel.setChange_main_id(cursor.getInt(cursor.getColumnIndex("change_main_id")));
            portModel.setChange_load_for(cursor.getString(cursor.getColumnIndex("change_load_for")));
            portModel.setPortName(cursor.getString(cursor.getColumnIndex("port_name")));
            portList.add(portModel);
            cursor.moveToNext();
        }
        cursor.close();
        return portList;
    }

////// GET LINE AND AGENT USING PORT AND SECTOR ////////
public List<ExLineAgent> getLinesAgents(int iportid,int isector)
{
    // The subquery picks active fs_main ids for this port and sector, and the outer query returns
    // the active fs_change rows under those ids. For iportid 5 and isector 2 the subquery reads
    // "main_port_id = 5 And main_sector_id = 2".
    List<ExLineAgent> exportLineList = new ArrayList<>();
    String query = "SELECT * FROM fs_change Where change_status='1' and change_main_id IN " +
            "(SELECT main_id FROM fs_main Where main_port_id = "+iportid+" " +
            "And main_sector_id = "+isector+" and main_status = '1')";
    // The logged string is built separately from the statement executed below, so an edit to one
    // must be copied to the other to keep the log accurate.
    Log.w("query",query);
    Cursor cursor = database.rawQuery("SELECT * FROM fs_change Where  change_status='1' and change_main_id IN (SELECT main_id FROM fs_main Where main_port_id = "+iportid+" " +
            "And main_sector_id = "+isector+" and main_status = '1')",null);
    cursor.moveToFirst();
    while (!cursor.isAfterLast())
    {
        ExLineAgent exportlineModel = new ExLineAgent();
        // change_main_id is kept on each result; it is the same id that getAllVessels filters on
        // through common_main_id.
        exportlineModel.setMainId(cursor.getString(cursor.getColumnIndex("change_main_id")));
        exportlineModel.setChangeLine(cursor.getString(cursor.getColumnIndex("change_line")));
        exportlineModel.setChangeAgent(cursor.getString(cursor.getColumnIndex("change_agent")));
        exportlineModel.setChangeLoadFor(cursor.getString(cursor.getColumnIndex("change_load_for")));
        exportlineModel.setChangeCartingPoint(cursor.getString(cursor.getColumnIndex("change_carting_point")));
        exportLineList.add(exportlineModel);
        cursor.moveToNext();
    }
    cursor.close();
    return exportLineList;
}

///// GET VESSELS USING MAIN ID
public ArrayList<Vessel> getAllVessels(String strid)
{
    // Returns the active vessel-schedule rows of one fs_main id, with the id bound as a parameter
    // rather than concatenated.
    ArrayList<Vessel> vessellist = new ArrayList<>();
    Cursor cursor = this.database.rawQuery("SELECT common_via_no,common_exrot_no,common_etd,common_eta,common_voy,common_vessel,common_codt FROM fs_common Where common_main_id = ? and common_status='1'", new String[]{String.valueOf(strid)});
    cursor.moveToFirst();
    while(!cursor.isAfterLast())
    {
        Vessel mainModel = new Vessel();
        // Columns are read by position, so indexes 0 to 6 follow the SELECT list (via_no,
        // exrot_no, etd, eta, voy, vessel, codt); changing that list means changing these indexes
        // as well.
        mainModel.setCommonViaNo(cursor.getString(0));
        mainModel.setCommonExrotNo(cursor.getString(1));
        mainModel.setCommonEtd(cursor.getString(2));
        mainModel.setCommonEta(cursor.getString(3));
        mainModel.setCommonVoy(cursor.getString(4));
        mainModel.setCommonVessel(cursor.getString(5));
        mainModel.setCommonCodt(cursor.getString(6));
        vessellist.add(mainModel);
        cursor.moveToNext();
    }

    cursor.close();
    return vessellist;
}
    /// GET PORT NAME FOR IMPORT
    public ArrayList<ImportPort> getAllPort() {
        // Returns the distinct active destination port names from the import route table, used as
        // the first step of the import lookup.
        ArrayList<ImportPort> importPORTList = new ArrayList<>();
        // Any exception is logged and the rows added before it are still returned, so callers get
        // a possibly partial or empty list instead of an error.
        try {
            String query = "SELECT DISTINCT im_port_name FROM fs_import_main Where im_status = '1'";
            Cursor cursor = database.rawQuery(query, null);
            // The do/while runs only after moveToFirst succeeds, so an empty result adds nothing
            // to the list.
            if (cursor.moveToFirst()) {
                do {
                    ImportPort importPort = new ImportPort();
                    importPort.setImPortName(cursor.getString(0));
                    importPORTList.add(importPort);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        catch (Exception e)
        {
            Log.e("Database ",e.getMessage().toString());
        }
        return importPORTList;
    }

    public ArrayList<FromData> getFromData(String strPort)
    {
        // Returns the distinct active origin names recorded for one import port, the second step
        // after getAllPort.
        ArrayList<FromData> fromDataList = new ArrayList<>();
        try {
            String query = "SELECT DISTINCT im_from_name FROM fs_import_main Where im_status = '1' and im_port_name = ?";
            Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(strPort)});
            if (cursor.moveToFirst()) {
                do {
                    FromData fromData = new FromData();
                    fromData.setImFromName(cursor.getString(0));
                    fromDataList.add(fromData);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        catch (Exception e) {
            Log.e("Database ",e.getMessage().toString());
        }
            return fromDataList;

    }

    /// GET LINES USING port and From
    public ArrayList<LineData> getLineData(String fromName,String portName)
    {
        // Returns the active lines and agents under active routes from fromName to portName; the
        // subquery resolves the route ids and the outer query keeps only active change rows.
        ArrayList<LineData> lineDataArrayList = new ArrayList<>();
        try {
            String query = "SELECT ich_line,ich_agent FROM fs_import_change Where ich_im_id IN (SELECT im_id FROM fs_import_main Where im_port_name=?"
                    + " and im_from_name=? and im_status='1') and ich_status='1'";
            // portName is bound first even though fromName comes first in the signature, because
            // the query names im_port_name before im_from_name; swapping the array order would
            // match no rows for most inputs.
            Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(portName), String.valueOf(fromName)});
            if (cursor.moveToFirst()) {
                do {
                    LineData lineData = new LineData();
                    lineData.setIchLine(cursor.getString(0));
                    lineData.setIchAgent(cursor.getString(1));
                    lineDataArrayList.add(lineData);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        catch (Exception e) {
            Log.e("Database ",e.getMessage().toString());
        }
        return lineDataArrayList;
    }

    public ArrayList<ImportVessel> getImportVessels(String strPortName,String strFromName)
    {
        // Returns active import vessel rows under active routes from strFromName to strPortName;
        // here the arguments bind in signature order, port then origin.
        ArrayList<ImportVessel> importVesselList = new ArrayList<>();
        try {
            String query = "SELECT ico_eta,ico_etd,ico_from,ico_igm,ico_vessel FROM fs_import_common WHERE ico_im_id IN (SELECT im_id FROM fs_import_main WHERE im_port_name=? and im_from_name=? and im_status='1') and ico_status='1'";
            Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(strPortName), String.valueOf(strFromName)});
            if (cursor.moveToFirst()) {
                do {
                    ImportVessel importVesModel = new ImportVessel();
                    // Indexes 0 to 4 follow the SELECT list order eta, etd, from, igm, vessel.
                    importVesModel.setIcoEta(cursor.getString(0));
                    importVesModel.setIcoEtd(cursor.getString(1));
                    importVesModel.setIcoFrom(cursor.getString(2));
                    importVesModel.setIcoIgm(cursor.getString(3));
                    importVesModel.setIcoVessel(cursor.getString(4));
                    importVesselList.add(importVesModel);
                } while (cursor.moveToNext());
            }
            cursor.close();

        }
        catch (Exception e)
        {
            Log.e("Database ",e.getMessage().toString());

        }
        return importVesselList;
    }

    /// LOAD FOR FUNCTION START ///
    public ArrayList<LoadFor> getAllLoads(String searchWord)
    {
        // Unlike the other methods this opens the connection itself and closes it before
        // returning, so after the call the shared database is closed and any other method needs
        // open() again first.
        ArrayList<LoadFor> loadForArrayList = new ArrayList<>();
        open();
        // Matches names containing searchWord anywhere; an empty searchWord gives '%%', which
        // matches every non-null active name, and DISTINCT drops repeated names.
        Cursor cursor = database.rawQuery("Select DISTINCT lf_name from fs_load_for where lf_name like '%' || ? || '%' and lf_status='1'",new String[]{String.valueOf(searchWord)});
        cursor.moveToFirst();
        while (!cursor.isAfterLast())
        {
            LoadFor loadModel = new LoadFor();
            loadModel.setName(cursor.getString(cursor.getColumnIndex("lf_name")));
            loadForArrayList.add(loadModel);
            cursor.moveToNext();
        }
        cursor.close();
        close();
        return loadForArrayList;
    }

    /**
     * Fetches line, agent, load-for and carting point for the given fs_change ids, without any
     * status filter; the ids are ints, so the IN list holds only numeric literals.
     */
    public ArrayList<ExLineAgent> getLines(ArrayList<Integer> changeIdList)
    {
        ArrayList<ExLineAgent> linesList = new ArrayList<>();
        // Builds an SQL IN list such as (1,2,3), or () for no ids, which matches no row
        String dataSet = changeIdList.isEmpty() ? "()" : "(";
        // For [4, 9] the loop appends "4," at i=0 and, since i=1 is the last index, "9)", giving
        // "(4,9)"; a single id 7 gives "(7)".
        for(int i=0;i<changeIdList.size();i++)
        {
            int item = changeIdList.get(i);
            if(i==(changeIdList.size()-1))
            {
                dataSet = dataSet+ Integer.toString(item)+")";
            }
            else
            {
                dataSet=dataSet+Integer.toString(item)+",";
            }
        }
        // Rows come back in whatever order SQLite returns them, not in the order of changeIdList.
        Cursor cursor = database.rawQuery("SELECT change_line,change_agent,change_load_for,change_carting_point FROM fs_change WHERE change_id IN "+dataSet,null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast())
        {
            ExLineAgent exlineModel = new ExLineAgent();
            exlineModel.setChangeLine(cursor.getString(cursor.getColumnIndex("change_line")));
            exlineModel.setChangeAgent(cursor.getString(cursor.getColumnIndex("change_agent")));
            exlineModel.setChangeLoadFor(cursor.getString(cursor.getColumnIndex("change_load_for")));
            exlineModel.setChangeCartingPoint(cursor.getString(cursor.getColumnIndex("change_carting_point")));
            linesList.add(exlineModel);
            cursor.moveToNext();

        }
        cursor.close();
        return linesList;
    }

    /**
     * Fetches vessel-schedule rows under any of the given fs_main ids, again with no status
     * filter, so inactive rows are included.
     */
    public ArrayList<Vessel> getNewVessels(ArrayList<Integer> mainIdList)
    {
        ArrayList<Vessel> vessellist = new ArrayList<>();
        // Builds an SQL IN list such as (1,2,3), or () for no ids, which matches no row
        String dataSet = mainIdList.isEmpty() ? "()" : "(";
        // Same list building as in getLines: [2, 5, 8] yields "(2,5,8)".
        for(int i=0;i<mainIdList.size();i++)
        {
            int item = mainIdList.get(i);
            if(i==(mainIdList.size()-1))
            {
                dataSet = dataSet+ Integer.toString(item)+")";
            }
            else
            {
                dataSet=dataSet+Integer.toString(item)+",";
            }
        }
        Cursor cursor = database.rawQuery("SELECT common_eta,common_etd,common_codt,common_vessel,common_voy,common_via_no,common_exrot_no FROM fs_common WHERE common_main_id IN "+dataSet,null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast())
        {
            Vessel vessel = new Vessel();
            // Indexes here follow this method's own SELECT order (eta, etd, codt, vessel, voy,
            // via_no, exrot_no), which differs from getAllVessels, so each method's indexes must
            // be kept in step with its own query.
            vessel.setCommonEta(cursor.getString(0));
            vessel.setCommonEtd(cursor.getString(1));
            vessel.setCommonCodt(cursor.getString(2));
            vessel.setCommonVessel(cursor.getString(3));
            vessel.setCommonVoy(cursor.getString(4));
            vessel.setCommonViaNo(cursor.getString(5));
            vessel.setCommonExrotNo(cursor.getString(6));
            vessellist.add(vessel);
            cursor.moveToNext();

        }
        cursor.close();
        return vessellist;

    }
}
