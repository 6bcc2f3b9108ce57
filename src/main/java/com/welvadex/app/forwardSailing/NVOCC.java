/*
 * Shows NVOCC records as an expanding list in which each group header is an agent and its single
 * child row shows the line, sectors and carting point. onCreate opens the local database through
 * DatabaseAccess. getNVOCC copies each NvoccStruct into four parallel arrays of equal length, and
 * prepareListData joins them by index into header titles and a position-keyed map that the inner
 * adapter reads. GetLineData fills the same four arrays from a JSON response on a background
 * thread and then calls prepareListData from onPostExecute. The group click listener collapses the
 * previously clicked group before toggling a new one, so clicks leave only one group expanded.
 */
package com.welvadex.app.forwardSailing;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.welvadex.app.forwardSailing.DatabaseHelper.DatabaseAccess;
import com.welvadex.app.forwardSailing.InternetConnect.ConnectionDetector;
import com.welvadex.app.forwardSailing.allURL.AllUrls;
import com.welvadex.app.forwardSailing.model.NvoccStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NVOCC extends AppCompatActivity {

    /**
     * Keys read from the JSON response in GetLineData: success holds the status code, products the
     * array of rows, and the four nvocc_ keys the fields of each row.
     */
    private static final String TAG_SUCCESS = "success";
    private static final String TAG_LINE = "nvocc_line";
    private static final String TAG_AGENT = "nvocc_agent";
    private static final String TAG_CARTING = "nvocc_carting";
    private static final String TAG_SECTORS = "nvocc_sectors";
    private static final String TAG_PRODUCTS = "products";
    private static final int REQUEST_CODE_LOCATION = 0;
    private String[] arrayLine;
    private String[] arrayAgent;
    private String[] arrayCartingPt;
    private String[] arraySectors;
    private DatabaseAccess databaseAccess;
    /**
     * Holds the group position of the last click even after that group has been collapsed by a
     * second click on it.
     */
    private int lastExpandedPosition = -1;
    ViewFlipper vw;
    ExpandableListAdapterNvocc listAdapter;
    private AnimatedExpandableListView listLine;

    List<String> listDataHeader;
    List<String> listDataChild;
    HashMap<String, String> listData;
    String mainid;
    JSONParser jParser = new JSONParser();
    ConnectionDetector cd;
    String strId[];
    String strImage[];
    String strLink[];
    Boolean isInternetPresent = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nvocc);
        cd = new ConnectionDetector(getApplicationContext());
        // The connection state is sampled once at creation, and the database load below does not
        // depend on it.
        isInternetPresent = cd.isConnectingToInternet();
        listLine = (AnimatedExpandableListView) findViewById(R.id.list_nvocc);
        // A failure while opening or reading the database is only logged, so the activity still
        // opens, with no adapter set and no toast.
        try {
            databaseAccess = DatabaseAccess.getInstance(NVOCC.this);
            getNVOCC();

        } catch (Exception e) {
            Log.e("Database ", e.getMessage().toString());
        }

        // Example: with group 2 open, clicking group 5 collapses 2, records 5 and expands 5, and
        // clicking 5 again collapses it.
        listLine.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                if (lastExpandedPosition != -1 // -1 = no group is expanded
                        && groupPosition != lastExpandedPosition) {
                    listLine.collapseGroupWithAnimation(lastExpandedPosition);
                }
                lastExpandedPosition = groupPosition;
                if (listLine.isGroupExpanded(groupPosition)) {
                    listLine.collapseGroupWithAnimation(groupPosition);
                } else {
                    listLine.expandGroupWithAnimation(groupPosition);
                }
                // Returning true consumes the click, so the list's own expand and collapse does
                // not run on top of the animated calls above.
                return true;
            }
        });

        listLine.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // ListView's setSelection takes a flat position that counts groups and visible
                // children together, the same kind of position this callback receives.
                listLine.setSelection(position);
            }
        });

    }

    private void getNVOCC() {
        // The database is opened just for this read and closed once every row is copied, so later
        // code works only from the arrays.
        databaseAccess.open();
        List<NvoccStruct> listnvocc = databaseAccess.getNVOCC();
        int rows = listnvocc.size();
        Log.w("nvocc count", rows + "");

        // All four arrays get the same length, which prepareListData relies on when it indexes
        // them all by the agent array's length.
        arrayLine = new String[rows];
        arrayAgent = new String[rows];
        arrayCartingPt = new String[rows];
        arraySectors = new String[rows];

        for (int i = 0; i < rows; i++) {
            NvoccStruct nvocc = listnvocc.get(i);
            Log.w("nvocc", nvocc.getNvoccLine() + ", " + nvocc.getNvoccAgent());
            arrayLine[i] = nvocc.getNvoccLine();
            arrayAgent[i] = nvocc.getNvoccAgent();
            arrayCartingPt[i] = nvocc.getNvoccCarting();
            arraySectors[i] = nvocc.getNvoccSectors();
        }
        databaseAccess.close();
        // With zero rows no adapter is set, so the list stays empty and only the toast tells the
        // user.
        if (rows != 0)
            prepareListData();
        else
            Toast.makeText(NVOCC.this, "No entry present.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Adapter whose groups are header strings and whose children are looked up in the map by
     * group position, with one child per group.
     */
    public class ExpandableListAdapterNvocc extends AnimatedExpandableListView.AnimatedExpandableListAdapter {
        private Context _context;
        private List<String> _listDataHeader; // header titles
        // child data by group position ("0", "1", ...), so groups with the same title keep their own
        private HashMap<String, String> _listDataChild;

        public ExpandableListAdapterNvocc(Context context, List<String> listDataHeader,
                                          HashMap<String, String> listChildData) {
            this._context = context;
            this._listDataHeader = listDataHeader;
            this._listDataChild = listChildData;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // childPosition is ignored because getRealChildrenCount always reports one child.
            return this._listDataChild.get(String.valueOf(groupPosition));
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public View getRealChildView(int groupPosition, final int childPosition, boolean isLastChild,
                                     View convertView, ViewGroup parent) {

            // child text is "line;sectors;carting point"
            String[] strChild = ((String) getChild(groupPosition, childPosition)).split(";", -1);

            // A recycled row is reused when given, and a new layout is inflated only otherwise.
            // The three TextViews are looked up on every call.
            if (convertView == null) {
                LayoutInflater infalInflater = (LayoutInflater) this._context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = infalInflater.inflate(R.layout.custom_list_item_nvocc, null);
            }
            TextView txtAgent = (TextView) convertView.findViewById(R.id.tv_agent);
            TextView txtLoadFor = (TextView) convertView.findViewById(R.id.tv_loadfor);
            TextView txtCartingPt = (TextView) convertView.findViewById(R.id.tv_cartingpt);

            // Expects exactly three parts, so values must not contain ';'. The -1 limit keeps
            // trailing empty strings, so an empty carting point still gives its part. The line
            // goes into tv_agent and the sectors into tv_loadfor.
            txtAgent.setText(strChild[0]);
            txtLoadFor.setText(strChild[1]);
            txtCartingPt.setText(strChild[2]);
            return convertView;
        }

        @Override
        public int getRealChildrenCount(int groupPosition) {
            // One child per group matches the one map entry that prepareListData stores for each
            // group.
            return 1;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return this._listDataHeader.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return this._listDataHeader.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                                 ViewGroup parent) {
            String headerTitle = (String) getGroup(groupPosition);
            // Same recycling as the child view. Bold is set on every call, so a reused header
            // keeps the same look.
            if (convertView == null) {
                LayoutInflater infalInflater = (LayoutInflater) this._context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = infalInflater.inflate(R.layout.custom_list_group, null);
            }

            TextView lblListHeader = (TextView) convertView.findViewById(R.id.tv_header);
            lblListHeader.setTypeface(null, Typeface.BOLD);
            lblListHeader.setText(headerTitle);

            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            // Ids are plain positions, so they do not follow a row when the data changes.
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

    /**
     * Preparing the list data
     */
    private void prepareListData() {
        // Header i is agent i, and child i is "line;sectors;carting" of row i. The map links the
        // two by position.
        listDataHeader = new ArrayList<>();
        listDataChild = new ArrayList<String>();
        listData = new HashMap<String, String>();

        // Adding header data
        for (String anArrayAgent : arrayAgent) {
            listDataHeader.add(anArrayAgent);
        }

        for (int i = 0; i < arrayAgent.length; i++) {
            // The ';' joins let getRealChildView split the text back into three parts. For
            // example, line "A", sectors "B" and carting "" give "A;B;", which splits into "A",
            // "B" and "".
            listDataChild.add(arrayLine[i] + ";" + arraySectors[i] + ";" + arrayCartingPt[i]);
        }

        // Because the map is keyed by position, two rows with the same agent keep their own
        // details.
        for (int i = 0; i < arrayAgent.length; i++) {
            // Example: row 0 is stored under key "0" and row 1 under "1", which are the keys
            // getChild builds from the group position.
            listData.put(String.valueOf(i), listDataChild.get(i));
        }
        // The adapter keeps references to these collections, and each call builds new collections,
        // so a new adapter is created each time as well.
        listAdapter = new ExpandableListAdapterNvocc(NVOCC.this, listDataHeader, listData);

        // setting list adapter
        listLine.setAdapter(listAdapter);
    }

    /**
     * Fetches the NVOCC rows from AllUrls.GET_NVOCC off the main thread into the same four arrays
     * getNVOCC fills, then builds the list on the main thread.
     */
    class GetLineData extends AsyncTask<String, String, String> {
        String[] strId;
        ProgressDialog pDialog;
        int productCount;
        /**
         * Starts at 0, so a JSONException thrown before the status is read leads to the error
         * toast in onPostExecute.
         */
        int success;

        /**
         * Before starting background thread Show Progress Dialog
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(NVOCC.this);
            pDialog.setMessage("Loading..Please wait...");
            pDialog.setIndeterminate(false);
            // Not cancelable, so the dialog stays until onPostExecute dismisses it.
            pDialog.setCancelable(false);
            pDialog.show();
        }

        /**
         * getting All products from url
         */
        @Override
        protected String doInBackground(String... args) {
            // Building Parameters
            List<NameValuePair> params = new ArrayList<>();

            // getting JSON string from URL
            JSONObject json = jParser.makeHttpRequest(AllUrls.GET_NVOCC, "GET", params);

            // Check your log cat for JSON reponse
            Log.d("All Products: ", json.toString());

            try {
                // Checking for SUCCESS TAG
                success = json.getInt(TAG_SUCCESS);

                // Only status 1 fills the arrays. Any other status leaves them as they were, and
                // onPostExecute picks a toast from the same value.
                if (success == 1) {
                    // products found
                    // Getting Array of Products
                    JSONArray products = json.getJSONArray(TAG_PRODUCTS);
                    productCount = products.length();
                    Log.w("count", productCount + "");

                    // The arrays are replaced rather than extended, so each successful fetch drops
                    // the rows loaded before.
                    arrayLine = new String[products.length()];
                    arrayAgent = new String[products.length()];
                    arrayCartingPt = new String[products.length()];
                    arraySectors = new String[products.length()];

                    // looping through All products
                    for (int i = 0; i < products.length(); i++) {
                        JSONObject c = products.getJSONObject(i);

                        // Empty strings become "-" in all four fields, so no header or child shows
                        // blank text.
                        if (c.getString(TAG_LINE).equals("")) {
                            arrayLine[i] = "-";
                        } else {
                            arrayLine[i] = c.getString(TAG_LINE);
                        }

                        if (c.getString(TAG_AGENT).equals("")) {
                            arrayAgent[i] = "-";
                        } else {
                            arrayAgent[i] = c.getString(TAG_AGENT);
                        }

                        if (c.getString(TAG_CARTING).equals("")) {
                            arrayCartingPt[i] = "-";
                        } else {
                            arrayCartingPt[i] = c.getString(TAG_CARTING);
                        }

                        if (c.getString(TAG_SECTORS).equals("")) {
                            arraySectors[i] = "-";
                        } else {
                            arraySectors[i] = c.getString(TAG_SECTORS);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The return value is unused, because onPostExecute reads the success field instead.
            return null;
        }

        /**
         * After completing background task Dismiss the progress dialog
         */
        @Override
        protected void onPostExecute(String file_url) {
            // dismiss the dialog after getting all products
            pDialog.dismiss();

            // Runs on the main thread, where the list may be changed. Status 2 means no rows and 0
            // shows the error toast, while any other value shows nothing and leaves the list as it
            // was.
            if (success == 1) {
                prepareListData();
            } else if (success == 2) {
                Toast.makeText(NVOCC.this, "No entry present.", Toast.LENGTH_SHORT).show();
            } else if (success == 0) {
                Toast.makeText(NVOCC.this, "Error while fetching data.", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
