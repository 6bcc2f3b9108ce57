/*
 * Shows export line entries in an animated expandable list, with headers "line & agent" and
 * children "agent;load-for;carting". onCreateView takes the "changeid" id list from the fragment
 * arguments. getLinesAgent then loads matching rows through DatabaseAccess into four parallel
 * arrays, turning empty values into dashes. prepareListData builds the adapter from those arrays.
 * The inner GetLineData task fills the same arrays from a JSON response and also ends in
 * prepareListData. Each group click collapses the group clicked before it.
 */
package com.welvadex.app.forwardSailing.tabs;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.welvadex.app.forwardSailing.AnimatedExpandableListView;
import com.welvadex.app.forwardSailing.DatabaseHelper.DatabaseAccess;
import com.welvadex.app.forwardSailing.InternetConnect.ConnectionDetector;
import com.welvadex.app.forwardSailing.JSONParser;
import com.welvadex.app.forwardSailing.R;
import com.welvadex.app.forwardSailing.adapter.ExpandableListAdapter1;
import com.welvadex.app.forwardSailing.allURL.AllUrls;
import com.welvadex.app.forwardSailing.model.ExLineAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TabExportLine extends Fragment {

    private static final int REQUEST_CODE_LOCATION = 0;

    /**
     * These are the keys GetLineData reads: success holds the status code, products the array of
     * rows, and the change_ keys the values in each row.
     */
    private static final String TAG_SUCCESS = "success";
    private static final String TAG_LINE = "change_line";
    private static final String TAG_AGENT = "change_agent";
    private static final String TAG_LOADFOR = "change_load_for";
    private static final String TAG_CARTING = "change_carting_point";
    private static final String TAG_PRODUCTS = "products";

    /**
     * Four parallel arrays: index i of each belongs to the same row, and prepareListData depends
     * on all four having the same length. getLinesAgent and GetLineData each replace all four at
     * once.
     */
    private String[] arrayLine;
    private String[]arrayAgent;
    private String[]arrayLoadFor;
    private String[]arrayCartingPt;
    private AnimatedExpandableListView listLine;
    ExpandableListAdapter1 listAdapter;
    JSONParser jParser = new JSONParser();
    Boolean isInternetPresent = false;
    private DatabaseAccess databaseAccess;
    ConnectionDetector cd;
    List<String> listDataHeader;
    /**
     * Maps a group position written as text ("0", "1", ...) to that group's semicolon-joined child
     * string.
     */
    HashMap<String, String> listData;
    List<String> listDataChild;
    String mainid;
    ArrayList<Integer> lstChangeid;
    /**
     * The last group the user clicked, or -1 before any click; it is used to collapse that group
     * when a different one is clicked.
     */
    private int lastExpandedPosition = -1;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        View v = inflater.inflate(R.layout.tab_export_line, container, false);
        listLine=(AnimatedExpandableListView)v.findViewById(R.id.list_export_line);

        // The fragment must be created with arguments that hold an ArrayList<Integer> under
        // "changeid"; the cast and the size call depend on it.
        lstChangeid=(ArrayList<Integer>)getArguments().getSerializable("changeid");
        Log.w("list line",""+lstChangeid.size());

        // Database errors are logged and shown as a toast, leaving the list with no adapter
        // instead of failing the view.
        try {
            databaseAccess = DatabaseAccess.getInstance(getActivity());
            getLinesAgent(lstChangeid);
        }
        catch(Exception e1){
            Log.e("Database ", String.valueOf(e1.getMessage()));
            Toast.makeText(getActivity(),"Error while fetching data.",Toast.LENGTH_SHORT).show();
        }

        // Handles group clicks itself so that expanding and collapsing use the animated calls.
        listLine.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                // Clicking a new group first collapses the one clicked before it, and the clicked
                // group is then toggled. Example: group 2 is open and group 5 is clicked, so 2
                // collapses, 5 expands and lastExpandedPosition becomes 5.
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

                // Returning true marks the click as handled, so the list does not also run its
                // default expand or collapse on top of the animated one.
                return true;
            }
        });

        listLine.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listLine.setSelection(position);
            }
        });
        return v;
    }

    /**
     * Queries the rows for the given change ids and copies them into the four arrays. The database
     * is opened before the query and closed after the copy loop.
     */
    private void getLinesAgent(ArrayList<Integer> lChangeid){

        ExLineAgent ela;

        databaseAccess.open();
        List<ExLineAgent> lstExLineAgent = databaseAccess.getLines(lChangeid);
        // The arrays are sized to the row count; with zero rows they are empty and the toast below
        // is shown instead of an adapter.
        int rows=lstExLineAgent.size();
        Log.w("nvocc count",""+rows);

        arrayLine = new String[rows];
        arrayAgent = new String[rows];
        arrayCartingPt = new String[rows];
        arrayLoadFor = new String[rows];

        for (int i = 0; i < rows; i++) {

            ela=lstExLineAgent.get(i);

            // Empty values become "-" so every part of a header or child shows something; for
            // example line "" and agent "X" give the header "- & X".
            if(ela.getChangeLine().equals("")){
                arrayLine[i] = "-";
            } else {
                arrayLine[i] = ela.getChangeLine();
            }

            if(ela.getChangeAgent().equals("")){
                arrayAgent[i] = "-";
            } else {
                arrayAgent[i] = ela.getChangeAgent();
            }

            if(ela.getChangeCartingPoint().equals("")){
                arrayCartingPt[i] = "-";
            } else {
                arrayCartingPt[i] = ela.getChangeCartingPoint();
            }

            if(ela.getChangeLoadFor().equals("")){
                arrayLoadFor[i] = "-";
            } else {
                arrayLoadFor[i] =ela.getChangeLoadFor();
            }
        }
        // Closed before the list is built, because prepareListData reads only the arrays.
        databaseAccess.close();
        if(rows != 0) {
            prepareListData();
        } else {
            Toast.makeText(getActivity(),"No entry present.",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds fresh header, child and map collections on each call. The loops bound by arrayLine
     * and arrayAgent agree because all four arrays are allocated with the same size.
     */
    private void prepareListData() {
        listDataHeader = new ArrayList<String>();
        listDataChild = new ArrayList<String>();
        listData = new HashMap<String, String>();

        // Adding group data
        for(int i=0;i<arrayLine.length;i++) {
                listDataHeader.add(arrayLine[i]+" & "+arrayAgent[i]);
        }

        // Adding child data
        for(int ii=0;ii<arrayAgent.length;ii++){
            // Each child string joins agent, load-for and carting with semicolons, for example
            // "X;-;Y", and goes to the adapter as a single string per group.
            listDataChild.add(arrayAgent[ii]+";"+arrayLoadFor[ii]+";"+arrayCartingPt[ii]);
        }

        // Mapping each header's position to its child data
        for (int l = 0; l < arrayLine.length; l++) {
        // The key is the position as text, so row 3 is stored under "3" and matches header index
        // 3.
        listData.put(String.valueOf(l), listDataChild.get(l)); // Position, Child data
        }
        listAdapter = new ExpandableListAdapter1(getActivity(), listDataHeader, listData);

        // setting list adapter
        listLine.setAdapter(listAdapter);
    }

    /**
     * Requests the same four fields from AllUrls.GET_LINE, sending mainid as a GET parameter, and
     * shows a progress dialog that cannot be cancelled while it runs.
     */
    class GetLineData extends AsyncTask<String, String, String> {
        ProgressDialog pDialog;
        String[] strId;
        int success,productCount;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading..Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }
        /**
         * Runs off the UI thread and only writes fields; the success value it stores decides what
         * onPostExecute does.
         */
        protected String doInBackground(String... args) {
            // Building Parameters
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("mainid", mainid));

            JSONObject json = jParser.makeHttpRequest(AllUrls.GET_LINE, "GET", params);

            // Check your log cat for JSON reponse
            Log.d("All Products: ", json.toString());

            try {
                // Checking for SUCCESS TAG
                success = json.getInt(TAG_SUCCESS);

                // The products array is read only when success is 1; any other code leaves the
                // arrays as they were.
                if (success == 1) {
                    // products found
                    // Getting Array of Products
                    JSONArray products = json.getJSONArray(TAG_PRODUCTS);
                    productCount=products.length();
                    Log.w("count",""+productCount);
                    arrayLine = new String[products.length()];
                    arrayAgent = new String[products.length()];
                    arrayCartingPt = new String[products.length()];
                    arrayLoadFor = new String[products.length()];
                    // looping through All Products
                    for (int i = 0; i < products.length(); i++) {
                        JSONObject c = products.getJSONObject(i);

                        // Storing each json item in variable
                        if(c.getString(TAG_LINE).equals("")){
                            arrayLine[i] = "-";
                        } else {
                            arrayLine[i] = c.getString(TAG_LINE);
                        }

                        if(c.getString(TAG_AGENT).equals("")){
                            arrayAgent[i] = "-";
                        } else {
                            arrayAgent[i] = c.getString(TAG_AGENT);
                        }

                        if(c.getString(TAG_CARTING).equals("")){
                            arrayCartingPt[i] = "-";
                        } else {
                            arrayCartingPt[i] = c.getString(TAG_CARTING);
                        }

                        if(c.getString(TAG_LOADFOR).equals("")){
                            arrayLoadFor[i] = "-";
                        } else {
                            arrayLoadFor[i] = c.getString(TAG_LOADFOR);
                        }
                    }
                }
            } catch (JSONException e) {
                // A JSON error is only printed. success keeps whatever value it held when parsing
                // stopped, and that value still decides the outcome in onPostExecute.
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Runs on the UI thread, so it may dismiss the dialog and update the list.
         */
        protected void onPostExecute(String file_url) {
            // dismiss the dialog after getting all products
            pDialog.dismiss();
            // A code of 1 builds the list, 2 shows "No entry present." and 0 shows an error; any
            // other code only dismisses the dialog.
            if(success == 1){
                        prepareListData();
            } else if (success == 2) {
                Toast.makeText(getActivity(),"No entry present.",Toast.LENGTH_SHORT).show();
            } else if (success == 0){
                Toast.makeText(getActivity(),"Error while fetching data.",Toast.LENGTH_SHORT).show();
            }
        }
    }
}
