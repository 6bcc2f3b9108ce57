/*
 * Lists MLO entries as an expandable list whose groups are line names and whose single child per
 * group shows the agent, sectors, services, ports and carting point. onCreate checks connectivity,
 * then getMLO reads all rows from the local database into six parallel arrays indexed by row.
 * prepareListData joins each row's five detail fields with ";" into a map keyed by position.
 * ExpandableListAdapterMLO splits that string back into five text views. GetLineData can fill the
 * same arrays from an HTTP JSON response and then calls the same prepareListData.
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
import com.welvadex.app.forwardSailing.model.MloStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MLO extends AppCompatActivity {

    private static final int REQUEST_CODE_LOCATION = 0;
    // JSON Node names
    private static final String TAG_SUCCESS = "success";
    private static final String TAG_PRODUCTS = "products";
    /**
     * Keys of the fields read from each object of the products array in GetLineData.
     */
    private static final String TAG_LINE = "mlo_line";
    private static final String TAG_AGENT = "mlo_agent";
    private static final String TAG_CARTING = "mlo_carting";
    private static final String TAG_ADID = "add_id";
    private static final String TAG_ADIMAGE = "add_image";
    private static final String TAG_ADLINK = "add_link";
    private static final String TAG_SECTORS = "mlo_sectors";
    private static final String TAG_SERVICES = "mlo_service";
    private static final String TAG_PORTS = "mlo_ports";
    private static final String TAG_PRODUCT = "product";

    /**
     * Parallel per-row arrays: index i in each belongs to the same entry; they are filled by
     * getMLO or GetLineData and read by prepareListData.
     */
    private String[] arrayLine;
    private String[] arrayAgent;
    private String[] arrayCartingPt;
    private String[] arraySectors;
    private String[] arrayServices;
    private String[] arrayPorts;
    private AnimatedExpandableListView listLine;

    ExpandableListAdapterMLO listAdapter;
    List<String> listDataHeader;
    List<String> listDataChild;
    private DatabaseAccess databaseAccess;
    String[] strId;
    String[] strImage;
    String[] strLink;
    /**
     * Group position last expanded by a click, or -1 before any click.
     */
    private int lastExpandedPosition = -1;
    int productCount;


    ConnectionDetector cd;
    /**
     * Used by GetLineData for its HTTP request.
     */
    JSONParser jParser = new JSONParser();
    ViewFlipper vw;
    HashMap<String, String> listData;
    Boolean isInternetPresent = false;
    String mainid;
    String currentLink;


    JSONParser jsonParser = new JSONParser();




    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mlo);
        listLine = (AnimatedExpandableListView)findViewById(R.id.list_mlo);

        cd = new ConnectionDetector(getApplicationContext());
        // The connectivity result is stored once at creation; the load below reads only the local
        // database.
        isInternetPresent = cd.isConnectingToInternet();

        //------------------------ Load All MLO ----------------------------
        try {
            // Database failures here are only logged: no toast is shown, and the list gets no
            // adapter.
            databaseAccess = DatabaseAccess.getInstance(this);
            getMLO();
        } catch (Exception e1) {
            Log.e("Database ", e1.getMessage().toString());
        }
        listLine.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override

            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                // Example: a click on 0 expands 0; a click on 3 collapses 0 and expands 3;
                // clicking 3 again skips this branch and collapses 3.
                if (lastExpandedPosition != -1
                        && groupPosition != lastExpandedPosition) {
                    listLine.collapseGroupWithAnimation(lastExpandedPosition);

                }
                lastExpandedPosition = groupPosition;
                if (listLine.isGroupExpanded(groupPosition)) {
                    listLine.collapseGroupWithAnimation(groupPosition);

                } else {
                    listLine.expandGroupWithAnimation(groupPosition);
                }
                // Returning true stops the default toggle, so only the animated one runs.
                return true;

            }

        });

        listLine.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listLine.setSelection(position);

            }
        });
    }


    //------------------------ Get MLO Details From Database --------------------------------
    private void getMLO() {

        // Opened here and closed as soon as the rows are copied, before any list building.
        databaseAccess.open();

        List<MloStruct> listMLO = databaseAccess.getMLO();

        // The row count sizes all six arrays, so each index i refers to the same MloStruct.
        int rows = listMLO.size();
        Log.w("nvocc count", "" + rows);
        arrayLine = new String[rows];
        arrayAgent = new String[rows];
        arrayCartingPt = new String[rows];
        arraySectors = new String[rows];
        arrayServices = new String[rows];
        arrayPorts = new String[rows];

        for (int i = 0; i < rows; i++) {
            MloStruct mloStruct = listMLO.get(i);
            // Values are copied as stored; unlike GetLineData, empty strings are not replaced with
            // "-" here.
            arrayLine[i] = mloStruct.getMloLine();
            arrayAgent[i] = mloStruct.getMloAgent();
            arrayCartingPt[i] = mloStruct.getMloCarting();
            arraySectors[i] = mloStruct.getMloSectors();
            arrayServices[i] = mloStruct.getMloService();
            arrayPorts[i] = mloStruct.getMloPorts();
        }
        databaseAccess.close();

        // With zero rows the arrays are empty, and only a toast is shown; no adapter is set.
        if (rows != 0) {

            prepareListData();
        } else {
            Toast.makeText(MLO.this, "No entry present.", Toast.LENGTH_SHORT).show();
        }


    }

    /*
     * Preparing the list data
     */
    private void prepareListData() {
        // Recreated on each call, so a later load replaces the list rather than adding to it.
        listDataHeader = new ArrayList<String>();
        listDataChild = new ArrayList<String>();
        listData = new HashMap<String, String>();

        // Adding child data
        String[] arr = arrayLine;
        for (int i = 0; i < arr.length; i++) {
            listDataHeader.add(arr[i]);
        }

        for (int i = 0; i < arrayAgent.length; i++) {
            // Fields are joined with ";" in the order agent, sectors, services, ports, carting
            // point, matching indices 0 to 4 in getRealChildView. Example: agent "A", empty
            // sectors, services "S", ports "P" and an empty carting point give "A;;S;P;", which
            // splits back into five parts, two of them empty.
            listDataChild.add(arrayAgent[i] + ";" + arraySectors[i] + ";" + arrayServices[i] + ";" + arrayPorts[i] + ";" + arrayCartingPt[i]);
        }

        // Header, Child data
        for (int i = 0; i < arr.length; i++) {
            // Entries are keyed by position, so rows with the same line name keep their own details.
            listData.put(String.valueOf(i), listDataChild.get(i));
        }


        // A fresh adapter replaces any earlier one on the list.
        listAdapter = new ExpandableListAdapterMLO(this, listDataHeader, listData);

        // setting list adapter
        listLine.setAdapter(listAdapter);

    }


    /**
     * Gives each group exactly one child, built from the ";"-joined string stored under that
     * group's position.
     */
    public class ExpandableListAdapterMLO extends AnimatedExpandableListView.AnimatedExpandableListAdapter{

        /**
         * Used only to get the layout inflater.
         */
        private Context _context;
        private List<String> _listDataHeader; // header titles
        // child data by group position ("0", "1", ...), so groups with the same title keep their own
        private HashMap<String, String> _listDataChild;

        public ExpandableListAdapterMLO(Context context, List<String> listDataHeader,
                                        HashMap<String, String> listChildData) {
            this._context = context;
            this._listDataHeader = listDataHeader;
            this._listDataChild = listChildData;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {

            // The child position is ignored because each group has exactly one child; the key is
            // the group position as a string, matching how prepareListData filled the map.
            return this._listDataChild.get(String.valueOf(groupPosition));
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Always 0 in practice, since getRealChildrenCount returns 1.
            return childPosition;
        }

        @Override
        public View getRealChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

            String str = (String) getChild(groupPosition, childPosition);
            // This split must yield five parts, so values must not contain ';'. The -1 limit keeps
            // trailing empty strings, so an empty carting point still gives its part.
            String[] arrChild = str.split(";", -1);

            // A recycled row is reused, and only its texts are reset below; a new one is inflated
            // only when none is passed in.
            if (convertView == null) {
                LayoutInflater infalInflater = (LayoutInflater) this._context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = infalInflater.inflate(R.layout.custom_list_item_mlo, null);
            }

            // All five fields are set on every bind, so a recycled row never keeps text from an
            // earlier group.
            TextView txtAgent=(TextView)convertView.findViewById(R.id.tv_agent);
            TextView txtSectors=(TextView)convertView.findViewById(R.id.tv_sectors);
            TextView txtServices=(TextView)convertView.findViewById(R.id.tv_services);
            TextView txtPort=(TextView)convertView.findViewById(R.id.tv_ports);
            TextView txtCartingPt=(TextView)convertView.findViewById(R.id.tv_carting);
            txtAgent.setText(arrChild[0]);
            txtSectors.setText(arrChild[1]);
            txtServices.setText(arrChild[2]);
            txtPort.setText(arrChild[3]);
            txtCartingPt.setText(arrChild[4]);

            return convertView;

        }

        @Override
        public int getRealChildrenCount(int groupPosition) {
            // Each line has exactly one detail row.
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
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // The title is the line name at that position; duplicate names still show as separate
            // groups.
            String headerTitle = (String) getGroup(groupPosition);
            if (convertView == null) {
                LayoutInflater infalInflater = (LayoutInflater) this._context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = infalInflater.inflate(R.layout.custom_list_group, null);
            }

            TextView lblListHeader = (TextView) convertView
                    .findViewById(R.id.tv_header);
            // Bold is set on every bind, recycled views included.
            lblListHeader.setTypeface(null, Typeface.BOLD);
            lblListHeader.setText(headerTitle);

            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            // Ids are plain positions, which shift when the data changes, so they are not reported
            // as stable.
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }


    }

    /**
     * Background Async Task to Load all MLO entries by making HTTP Request
     * */

    class GetLineData extends AsyncTask<String, String, String> {
        /**
         * Number of entries in the response, kept for the log.
         */
        int productCount;
        /**
         * Status from the response; it stays 0 when JSON parsing fails before it is read, and
         * onPostExecute reports 0 as an error.
         */
        int success;
        ProgressDialog pDialog;
        String[] strId;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Non-cancelable dialog shown on the UI thread for the length of the request;
            // onPostExecute dismisses it.
            pDialog = new ProgressDialog(MLO.this);
            pDialog.setMessage("Loading..Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        /**
         * getting All Products from url
         * */
        protected String doInBackground(String... args) {
            // Building Parameters
            List<NameValuePair> params = new ArrayList<NameValuePair>();

            // getting JSON string from URL
            JSONObject json = jParser.makeHttpRequest(AllUrls.GET_MLO, "GET", params);
            // Check your log cat for JSON reponse
            Log.d("All Products: ", json.toString());

            // A missing key throws JSONException, which is caught below; success keeps whatever
            // value it had when the throw happened.
            try {
                // Checking for SUCCESS TAG
                success = json.getInt(TAG_SUCCESS);

                // The arrays are replaced only for status 1; other codes leave them untouched.
                if (success == 1) {
                    // products found
                    JSONArray products = json.getJSONArray(TAG_PRODUCTS);

                    // looping through All Products

                    productCount=products.length();
                    Log.w("count",""+productCount);

                    // Written on the worker thread and read by prepareListData on the UI thread
                    // after doInBackground returns.
                    arrayLine = new String[products.length()];
                    arrayAgent = new String[products.length()];
                    arrayCartingPt = new String[products.length()];
                    arraySectors = new String[products.length()];
                    arrayServices = new String[products.length()];
                    arrayPorts = new String[products.length()];
                    for (int i = 0; i < products.length(); i++) {
                        JSONObject c = products.getJSONObject(i);

                        // Each field becomes "-" when empty, so the joined detail string built
                        // from this path has no empty parts.
                        if (c.getString(TAG_LINE).equals(""))
                            arrayLine[i] = "-";
                        else
                            arrayLine[i] = c.getString(TAG_LINE);

                        if (c.getString(TAG_AGENT).equals(""))
                            arrayAgent[i] = "-";
                        else
                            arrayAgent[i] = c.getString(TAG_AGENT);

                        if (c.getString(TAG_CARTING).equals(""))
                            arrayCartingPt[i] = "-";
                        else
                            arrayCartingPt[i] = c.getString(TAG_CARTING);

                        if (c.getString(TAG_SECTORS).equals(""))
                            arraySectors[i] = "-";
                        else
                            arraySectors[i] = c.getString(TAG_SECTORS);

                        if (c.getString(TAG_SERVICES).equals(""))
                            arrayServices[i] = "-";
                        else
                            arrayServices[i] = c.getString(TAG_SERVICES);

                        if (c.getString(TAG_PORTS).equals(""))
                            arrayPorts[i] = "-";
                        else
                            arrayPorts[i] = c.getString(TAG_PORTS);

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // onPostExecute decides from success, not from this returned value.
            return null;
        }



        /**
         * After completing background task Dismiss the progress dialog
         * **/
        protected void onPostExecute(String result) {
            pDialog.dismiss();
            // 1 builds the list, 2 means no entries and 0 means a failure; any other code only
            // closes the dialog.
            if (success == 1) {
                prepareListData();
            } else if (success == 2) {
                Toast.makeText(MLO.this, "No entry present.", Toast.LENGTH_SHORT).show();

            } else if (success == 0) {
                Toast.makeText(MLO.this, "Error while fetching data.", Toast.LENGTH_SHORT).show();

            }
        }

    }


}
