/*
 * Shows the import vessels for one port and origin as an expandable list, under a strip of
 * tappable ad images. onCreate reads the port, origin, line and agent from the launching intent.
 * It fills a ViewFlipper with either one placeholder image or one image per URL, then reads the
 * matching rows from the local database. getImportVessels copies each row into five parallel
 * arrays indexed by row, and prepareListData turns those arrays into group titles and a
 * position-keyed detail map for the adapter. GetVesselData can fill the same arrays from an HTTP
 * JSON response and then calls the same prepareListData.
 */
package com.welvadex.app.forwardSailing;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.bumptech.glide.Glide;
import com.welvadex.app.forwardSailing.DatabaseHelper.DatabaseAccess;
import com.welvadex.app.forwardSailing.InternetConnect.ConnectionDetector;
import com.welvadex.app.forwardSailing.adapter.ExpandableListAdapter2;
import com.welvadex.app.forwardSailing.allURL.AllUrls;
import com.welvadex.app.forwardSailing.model.ImportVessel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImportVesselActivity extends AppCompatActivity {

    // JSON Node names
    private static final String TAG_SUCCESS = "success";
    /**
     * Key of the array of vessel objects in the response; each object is read through the five
     * ico_ keys below.
     */
    private static final String TAG_PRODUCTS = "products";
    private static final String TAG_VESSEL = "ico_vessel";
    private static final String TAG_ETA = "ico_eta";
    private static final String TAG_ETD = "ico_etd";
    private static final String TAG_FROM = "ico_from";
    private static final String TAG_IGM = "ico_igm";

    /**
     * Groups are vessel names, and each group's details come from listData under its position.
     */
    AnimatedExpandableListView listVessel;

    ExpandableListAdapter2 listAdapter;
    /**
     * Group titles in row order; index i here matches listDataChild index i and the listData key
     * String.valueOf(i).
     */
    List<String> listDataHeader;
    List<String> listDataChild;

    /**
     * Parallel arrays from the launch intent when it carries ads: strImage[i] is shown as flipper
     * child i, and strLink[i] is opened when that child is tapped, so strLink must be at least as
     * long as strImage.
     */
    String[] strId;
    String[] strImage;
    String[] strLink;
    /**
     * Parallel per-row arrays filled by getImportVessels or GetVesselData; index i in each belongs
     * to the same vessel, and empty values are stored as "-".
     */
    private String[] arrayEta;
    private String[] arrayEtd;
    private String[] arrayVessel;
    private String[] arrayIgm;
    private String[] arrayFrom;
    String strLine,strAgent;
    /**
     * Group position last expanded by a click, or -1 before any click; used to collapse that group
     * when a different one is clicked.
     */
    private int lastExpandedPosition = -1;

    ConnectionDetector cd;
    /**
     * Used by GetVesselData for its HTTP request.
     */
    JSONParser jParser = new JSONParser();
    ViewFlipper vw;
    HashMap<String, String> listData;
    Boolean isInternetPresent = false;
    String mainid;
    TextView tvCartingpt;
    String currentLink;
    /**
     * 1 when the intent supplied ad images, 0 when only the placeholder is shown; the flipper
     * click handler opens a link only for 1.
     */
    int iBlank;
    /**
     * Opened in onCreate before getImportVessels reads from it.
     */
    private DatabaseAccess databaseAccess;
    String strPortName,strFromName;
    TextView tvLines;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_import_vessel);
        listVessel = (AnimatedExpandableListView)findViewById(R.id.list_export_vessel);
        vw=(ViewFlipper)findViewById(R.id.viewflipper);
        tvLines=(TextView)findViewById(R.id.tvLines);
        // Lets the layout draw behind the status bar; on API 21 and up the bar itself is made
        // transparent, since setStatusBarColor exists only from that level.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        Intent in=getIntent();
        strPortName=in.getStringExtra("portname");
        strFromName=in.getStringExtra("fromname");
        mainid=in.getStringExtra("mainid");
        strLine=in.getStringExtra("Lines");
        strAgent=in.getStringExtra("Agents");
        // Heading is line and agent joined by " - "; a missing extra shows as the word null
        // through string concatenation.
        tvLines.setText(strLine+" - "+strAgent);

        // The intent must carry a "blank" extra, because equals is called on it directly; "0"
        // means no ads, and any other value means the image, link and id arrays are present.
        if(in.getStringExtra("blank").equals("0")){
            iBlank=0;
            LayoutInflater vi=(LayoutInflater)getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v=vi.inflate(R.layout.image,null);
            ImageView im=(ImageView)v.findViewById(R.id.img_ad);
            // Loaded from a bundled resource, so the single flipper child needs no network.
            Glide.with(getApplicationContext()).load(R.mipmap.no_ads).into(im);

            vw.addView(v);
        }
        else{
            iBlank=1;
            strImage=in.getStringArrayExtra("image");
            strLink=in.getStringArrayExtra("link");
            strId=in.getStringArrayExtra("id");
            // Adding each view at index i keeps flipper child i aligned with strImage[i] and,
            // through the click handler, with strLink[i]; the placeholder shows while each remote
            // image loads.
            for(int i=0;i<strImage.length;i++){
                LayoutInflater vi=(LayoutInflater)getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View v=vi.inflate(R.layout.image,null);
                ImageView im=(ImageView)v.findViewById(R.id.img_ad);
                Glide.with(getApplicationContext()).load(strImage[i]).placeholder(R.mipmap.no_ads).into(im);
                vw.addView(v,i);
            }

        }

        vw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(iBlank==0){

                }
                else{
                    Log.w("sfsf",""+vw.getDisplayedChild());
                    // The link is picked by the currently displayed child, so a tap while child 2
                    // is showing opens strLink[2].
                    currentLink=strLink[vw.getDisplayedChild()];
                    if (!currentLink.startsWith("http://") && !currentLink.startsWith("https://"))
                        currentLink = "http://" + currentLink;
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(currentLink));
                    startActivity(browserIntent);
                }

            }
        });
        //------------------------ Load All Import Vessels ----------------------------
        try {
            // The database is opened here and read at once. Any failure is logged and shown as
            // a toast, and the list stays empty.
            databaseAccess = DatabaseAccess.getInstance(this);
            databaseAccess.open();
            getImportVessels(strPortName,strFromName);


        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Error while fetching data.", Toast.LENGTH_LONG).show();
        }


        listVessel.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() { @Override

        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
            // Accordion behaviour: clicks keep at most one group open. Example: the first click on
            // group 2 only expands it, since last is -1; a click on group 5 collapses 2 and
            // expands 5; clicking 5 again skips this branch and collapses 5.
            if (lastExpandedPosition != -1
                    && groupPosition != lastExpandedPosition) {
                listVessel.collapseGroupWithAnimation(lastExpandedPosition);
            }
            lastExpandedPosition = groupPosition;
            if (listVessel.isGroupExpanded(groupPosition)) {
                listVessel.collapseGroupWithAnimation(groupPosition);
            } else {
                listVessel.expandGroupWithAnimation(groupPosition);
            }

            // Returning true consumes the click, so the list's default expand or collapse does not
            // run on top of the animated one.
            return true;

        }

        });
        listVessel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listVessel.setSelection(position);
            }
        });
    }

    //------------------------ Get Import Vessel Details From Database --------------------------------
    public void getImportVessels(String strPortName,String strFromName) {

        //get import vessels from database
        ArrayList<ImportVessel> listPorts = databaseAccess.getImportVessels(strPortName,strFromName);

        // A null list is treated as a read failure and an empty list as no matching rows; each
        // case gets its own toast and no adapter is built.
        if (listPorts != null) {
            if (listPorts.size() == 0) {
                Toast.makeText(this, "No entry present.", Toast.LENGTH_LONG)
                        .show();
            } else {
                // Arrays are reallocated to the row count, replacing any earlier contents.
                arrayEta = new String[listPorts.size()];
                arrayEtd = new String[listPorts.size()];
                arrayVessel = new String[listPorts.size()];
                arrayFrom = new String[listPorts.size()];
                arrayIgm = new String[listPorts.size()];

                for (int i = 0; i < listPorts.size(); i++) {
                    // Each field is copied with an empty string replaced by "-", so every detail
                    // part has visible text.
                    if (listPorts.get(i).getIcoVessel().equals(""))
                        arrayVessel[i] = "-";
                    else
                        arrayVessel[i] = listPorts.get(i).getIcoVessel();

                    if (listPorts.get(i).getIcoEta().equals(""))
                        arrayEta[i] = "-";
                    else
                        arrayEta[i] = listPorts.get(i).getIcoEta();

                    if (listPorts.get(i).getIcoEtd().equals(""))
                        arrayEtd[i] = "-";
                    else
                        arrayEtd[i] = listPorts.get(i).getIcoEtd();

                    if (listPorts.get(i).getIcoFrom().equals(""))
                        arrayFrom[i] = "-";
                    else
                        arrayFrom[i] = listPorts.get(i).getIcoFrom();

                    if (listPorts.get(i).getIcoIgm().equals(""))
                        arrayIgm[i] = "-";
                    else
                        arrayIgm[i] = listPorts.get(i).getIcoIgm();

                }
                // Reached only with at least one row, so the adapter is never built from empty
                // arrays on this path.
                prepareListData();
            }
        } else
            Toast.makeText(this, "Error while fetching data.", Toast.LENGTH_LONG)
                    .show();
    }


    /*
    * Preparing the list data
    */
    private void prepareListData() {
        // All three collections are rebuilt on each call, so a second load replaces the first
        // rather than appending to it.
        listDataHeader = new ArrayList<String>();
        listDataChild = new ArrayList<String>();
        listData = new HashMap<String, String>();

        // Adding child data
        String[] arr = arrayVessel;
        for (int i = 0; i < arr.length; i++) {
            listDataHeader.add(arr[i]);
        }

        for (int i = 0; i < arrayEta.length; i++) {
            // Details are joined with commas in the order ETA, ETD, from, IGM. Example: ETA "A",
            // ETD "", from "C", IGM "D" gives "A,-,C,D", because the empty ETD was already turned
            // into "-".
            listDataChild.add(arrayEta[i] + ","+arrayEtd[i]+","+arrayFrom[i]+","+arrayIgm[i]);
        }

        // Header, Child data
        for (int i = 0; i < arr.length; i++) {
            // Entries are keyed by position, so rows with the same vessel name keep their own
            // details.
            listData.put(String.valueOf(i), listDataChild.get(i));
        }


        // A new adapter is set on each call, replacing what the list showed before.
        listAdapter = new ExpandableListAdapter2(this, listDataHeader, listData);

        // setting list adapter
        listVessel.setAdapter(listAdapter);

    }

    /**
     * Background Async Task to Load all import vessels by making HTTP Request
     * */
    class GetVesselData extends AsyncTask<String, String, String> {
        /**
         * Number of vessel objects in the response, kept for the log.
         */
        int productCount;
        String[] strId;
        /**
         * Status from the response; it stays 0 if JSON parsing fails before it is read, and
         * onPostExecute reports 0 as an error.
         */
        int success;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
           // Non-cancelable dialog shown on the UI thread before the request, so the user cannot
           // interact until onPostExecute dismisses it.
           pDialog = new ProgressDialog(ImportVesselActivity.this);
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
            // The request sends the same origin and port names the activity got from its intent.
            params.add(new BasicNameValuePair("fromname", strFromName));
            params.add(new BasicNameValuePair("portname", strPortName));
            // getting JSON string from URL
            JSONObject json = jParser.makeHttpRequest(AllUrls.GET_ALL_ImportVessel, "GET", params);
            // Check your log cat for JSON reponse
            Log.d("All Products: ", json.toString());

            try {
                // Checking for SUCCESS TAG
                success = json.getInt(TAG_SUCCESS);

                // The arrays are rewritten only for status 1; other codes leave them as they were,
                // and onPostExecute only shows a toast.
                if (success == 1) {
                    // products found
                    JSONArray products = json.getJSONArray(TAG_PRODUCTS);

                    // looping through All Products
                    productCount=products.length();
                    Log.w("count",""+productCount);
                    // These writes to the activity's arrays happen on the worker thread;
                    // onPostExecute reads them on the UI thread after doInBackground returns.
                    arrayEta = new String[products.length()];
                    arrayEtd = new String[products.length()];
                    arrayVessel = new String[products.length()];
                    arrayFrom = new String[products.length()];
                    arrayIgm = new String[products.length()];

                    for (int i = 0; i < products.length(); i++) {
                        JSONObject c = products.getJSONObject(i);

                        // Storing each json item in variable

                        if (c.getString(TAG_VESSEL).equals(""))
                            arrayVessel[i] = "-";
                        else
                            arrayVessel[i] = c.getString(TAG_VESSEL);

                        if (c.getString(TAG_ETA).equals(""))
                            arrayEta[i] = "-";
                        else
                            arrayEta[i] = c.getString(TAG_ETA);

                        if (c.getString(TAG_ETD).equals(""))
                            arrayEtd[i] = "-";
                        else
                            arrayEtd[i] = c.getString(TAG_ETD);

                        if (c.getString(TAG_FROM).equals(""))
                            arrayFrom[i] = "-";
                        else
                            arrayFrom[i] = c.getString(TAG_FROM);

                        if (c.getString(TAG_IGM).equals(""))
                            arrayIgm[i] = "-";
                        else
                            arrayIgm[i] = c.getString(TAG_IGM);

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // onPostExecute decides from success, not from this returned value.
            return null;
        }

        /**
         * Created in onPreExecute and dismissed in onPostExecute, both on the UI thread.
         */
        ProgressDialog pDialog;
        /**
         * After completing background task Dismiss the progress dialog
         * **/
        protected void onPostExecute(String result) {
            pDialog.dismiss();
            // 1 builds the list from the arrays just filled, 2 means no entries and 0 means a
            // failure; any other value only closes the dialog.
            if (success == 1) {
                prepareListData();
            } else if (success == 2) {
                Toast.makeText(ImportVesselActivity.this, "No entry present.", Toast.LENGTH_SHORT).show();

            } else if (success == 0) {
                Toast.makeText(ImportVesselActivity.this, "Error while fetching data.", Toast.LENGTH_SHORT).show();

            }
        }

    }
}
