/*
 * Shows the vessels recorded under the "mainid" passed in the launching intent. It places the
 * line, agent, carting point and load-for values in header text views, and fills a ViewFlipper
 * with ad images whose clicks open the matching link in a browser. getVessels reads the vessels
 * from the local database, replaces empty fields with "-" and stores them in seven parallel arrays
 * indexed by vessel. prepareListData turns those arrays into headers and comma-joined detail
 * strings for an animated expandable list. The nested GetVesselData task fills the same arrays
 * from a JSON HTTP response and then builds the list the same way.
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
import com.welvadex.app.forwardSailing.adapter.ExpandableListAdapter;
import com.welvadex.app.forwardSailing.allURL.AllUrls;
import com.welvadex.app.forwardSailing.model.Vessel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VesselActivity extends AppCompatActivity {
    // JSON node names
    private static final String TAG_CODT = "common_codt";
    private static final String TAG_ETA = "common_eta";
    private static final String TAG_ETD = "common_etd";
    private static final String TAG_EXROT = "common_exrot_no";
    private static final String TAG_PRODUCTS = "products";
    /**
     * The status read from the response: 1 means the products array follows, while 2 and 0 pick
     * the two toast messages shown in onPostExecute.
     */
    private static final String TAG_SUCCESS = "success";
    private static final String TAG_VESSEL = "common_vessel";
    private static final String TAG_VIA = "common_via_no";
    private static final String TAG_VOY = "common_voy";

    ViewFlipper vw;
    String mainid, strLine, strAgent, strLoadFor;
    TextView tvCartingpt, tvLines, tvLoadFor;
    /**
     * 0 when the intent's "blank" extra is "0" and only the placeholder image is shown; 1 when ad
     * arrays were supplied. The flipper click listener checks it before indexing strLink.
     */
    int iBlank;
    String strCartingPt;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    /**
     * Parallel arrays taken from the intent, where entry i of strLink belongs to the image in
     * flipper child i.
     */
    String[] strImage, strLink, strId;
    String currentLink;

    //listdata for exandable list view
    private String[] arrayVessel;
    private String[] arrayCo;
    private String[] arrayVoy;
    private String[] arrayVia;
    private String[] arrayExRot;
    /**
     * One entry per vessel, with all seven arrays sharing an index. prepareListData reads them and
     * expects each array to be as long as arrayVessel.
     */
    private String[] arrayEta, arrayEtd;

    // used for expandable listview
    ExpandableListAdapter listAdapter;
    AnimatedExpandableListView listVessel;
    HashMap<String, String> listData;
    List<String> listDataHeader;
    List<String> listDataChild;
    /**
     * -1 means no group has been clicked yet. Otherwise it holds the last clicked group, so
     * opening a different group first collapses that one.
     */
    private int lastExpandedPosition = -1;

    public DatabaseAccess databaseAccess;

    // Creating JSON Parser object
    JSONParser jParser = new JSONParser();
    /***
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vessel);

        vw = (ViewFlipper) findViewById(R.id.viewflipper);

        listVessel = (AnimatedExpandableListView) findViewById(R.id.list_export_vessel);
        tvLoadFor = (TextView) findViewById(R.id.tv_loadfor);
        tvCartingpt = (TextView) findViewById(R.id.tv_cartingpt);
        tvLines = (TextView) findViewById(R.id.tvLines);
        // Lays the content out behind the status bar. The status bar is made transparent only on
        // API 21 and later, because setStatusBarColor exists only from Lollipop.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        Intent in=getIntent();

        // mainid selects the vessels, both in the database query and as the HTTP request
        // parameter.
        mainid=in.getStringExtra("mainid");
        strLine=in.getStringExtra("Lines");
        strAgent=in.getStringExtra("Agents");
        strCartingPt=in.getStringExtra("CartingPt");
        strLoadFor=in.getStringExtra("LoadFor");

        tvLines.setText(strLine+" - "+strAgent);
        tvCartingpt.setText(strCartingPt);
        tvLoadFor.setText(strLoadFor);

        // A "blank" extra of "0" gives a single placeholder ad. Any other value reads the image,
        // link and id arrays, so in that case those extras must be present.
        if(in.getStringExtra("blank").equals("0")){
            iBlank=0;
            LayoutInflater vi = (LayoutInflater)this.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = vi.inflate(R.layout.image, null);
            ImageView im=(ImageView)v.findViewById(R.id.img_ad);
            Glide.with(this.getApplicationContext()).load(R.mipmap.no_ads).into(im);
            vw.addView(v);
        }else {
            iBlank=1;
            strImage = in.getStringArrayExtra("image");
            strLink = in.getStringArrayExtra("link");
            strId = in.getStringArrayExtra("id");

            // Each image URL becomes one flipper child inserted at index i, so the displayed child
            // index later picks the matching link. The placeholder shows until Glide has loaded
            // the image.
            for (int i = 0; i < strImage.length; i++) {
                LayoutInflater vi = (LayoutInflater) this.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View v = vi.inflate(R.layout.image, null);
                ImageView im = (ImageView) v.findViewById(R.id.img_ad);
                Glide.with(this.getApplicationContext())
                        .load(strImage[i])
                        .placeholder(R.mipmap.no_ads)
                        .into(im);
                vw.addView(v, i);
            }
        }
        vw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(iBlank!=0){
                    Log.w("sfsf",""+vw.getDisplayedChild());
                    currentLink= strLink[vw.getDisplayedChild()];
                    if (!currentLink.startsWith("http://") && !currentLink.startsWith("https://"))
                        currentLink = "http://" + currentLink;
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(currentLink));
                    startActivity(browserIntent);
                }

            }
        });
        // The database must be opened before getVessels queries it.
        databaseAccess = DatabaseAccess.getInstance(this);
        databaseAccess.open();
        getVessels();

        listVessel.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                // Collapses the previously clicked group when a different group is clicked, then
                // toggles the clicked group with animation.
                if (lastExpandedPosition != -1
                        && groupPosition != lastExpandedPosition) {
                    listVessel.collapseGroupWithAnimation(lastExpandedPosition);
                }
                lastExpandedPosition = groupPosition;

                // The handler returns true to consume the click. Otherwise the list's default
                // expand or collapse would run on top of the animated toggle.
                if (listVessel.isGroupExpanded(groupPosition)) {
                    listVessel.collapseGroupWithAnimation(groupPosition);
                } else {
                    listVessel.expandGroupWithAnimation(groupPosition);
                }

                // no more processing wanted:
                return true;
            }
        });

        listVessel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Scrolls the list so the tapped row is selected.
                listVessel.setSelection(position);
            }
        });


    }

    /**
     * Loads the vessels for mainid from the database. A null result shows an error toast and an
     * empty list shows "No entry present."; in both cases the arrays and adapter stay as they
     * were.
     */
    public void getVessels(){
        ArrayList<Vessel> listVessels = databaseAccess.getAllVessels(mainid);
        if(listVessels!=null){
            if(listVessels.size()==0){
                Toast.makeText(this,"No entry present.",Toast.LENGTH_LONG).show();
            }else{
                arrayEta=new String[listVessels.size()];
                arrayEtd=new String[listVessels.size()];
                arrayCo=new String[listVessels.size()];
                arrayVessel=new String[listVessels.size()];
                arrayVoy=new String[listVessels.size()];
                arrayVia=new String[listVessels.size()];
                arrayExRot=new String[listVessels.size()];
                for(int i=0;i<listVessels.size();i++){
                    // An empty field becomes "-", so every cell shows text and no segment of the
                    // joined child string is empty. For example, an empty ETA with ETD "12" yields
                    // "-,12,...".
                    if(listVessels.get(i).getCommonVessel().equals("")){
                        arrayVessel[i]="-";
                    }else {
                        arrayVessel[i]=listVessels.get(i).getCommonVessel();
                    }
                    if(listVessels.get(i).getCommonEta().equals("")){
                        arrayEta[i]="-";
                    }else {
                        arrayEta[i]=listVessels.get(i).getCommonEta();
                    }
                    if(listVessels.get(i).getCommonEtd().equals("")){
                        arrayEtd[i]="-";
                    }else {
                        arrayEtd[i]=listVessels.get(i).getCommonEtd();
                    }
                    if(listVessels.get(i).getCommonCodt().equals("")){
                        arrayCo[i]="-";
                    }else {
                        arrayCo[i]=listVessels.get(i).getCommonCodt();
                    }
                    if(listVessels.get(i).getCommonVoy().equals("")){
                        arrayVoy[i]="-";
                    }else {
                        arrayVoy[i]=listVessels.get(i).getCommonVoy();
                    }
                    if(listVessels.get(i).getCommonViaNo().equals("")){
                        arrayVia[i]="-";
                    }else {
                        arrayVia[i]=listVessels.get(i).getCommonViaNo();
                    }
                    if(listVessels.get(i).getCommonExrotNo().equals("")){
                        arrayExRot[i]="-";
                    }else {
                        arrayExRot[i]=listVessels.get(i).getCommonExrotNo();
                    }
                }
                prepareListData();
            }
        }else {
            Toast.makeText(this,"Error while fetching data.",Toast.LENGTH_LONG).show();
        }
    }



    /**
     * Builds one header per vessel name and one child string per index. Each child string joins
     * ETA, ETD, CODT, VOY, VIA and EXROT with commas in that order.
     */
    private void prepareListData() {

        listDataHeader = new ArrayList<String>();
        listDataChild = new ArrayList<String>();
        listData = new HashMap<String, String>();

        // Adding header and child data
        String items[]=arrayVessel;
        for(int i=0;i<items.length;i++){
            listDataHeader.add(items[i]);
        }
        for (int i=0;i<arrayEta.length;i++){
            listDataChild.add(arrayEta[i] + "," + arrayEtd[i]+","+arrayCo[i]+","+arrayVoy[i]+","+arrayVia[i]+","+arrayExRot[i]);
        }
        // For two vessels the map holds "0" and "1" mapped to their joined detail strings, in the
        // same order as listDataHeader.
        for(int i=0;i<items.length;i++){
            // Entries are keyed by position, so two vessels that share a name keep their own
            // details.
            listData.put(String.valueOf(i), listDataChild.get(i));// Position, Child data
        }
        // A new adapter replaces any earlier one, so each call rebuilds the list from the current
        // arrays.
        listAdapter = new ExpandableListAdapter(this, listDataHeader, listData);
        // setting list adapter
        listVessel.setAdapter(listAdapter);
    }
    /**
     * Background Async Task to Load all product by making HTTP Request
     * */
    class GetVesselData extends AsyncTask<String, String, String> {
        /**
         * The number of entries in the products array, logged and used to size the arrays.
         */
        int productCount;
        // Progress Dialog
        ProgressDialog pDialog;
        String[] strId;
        /**
         * Stays 0 if the response cannot be parsed before the status is read, so onPostExecute
         * then shows the error toast.
         */
        int success;
        /**
         * Before starting background thread Show Progress Dialog
         * */
        @Override
        protected void onPreExecute() {
            // The dialog cannot be cancelled and stays up until onPostExecute dismisses it.
            super.onPreExecute();
            pDialog = new ProgressDialog(VesselActivity.this);
            pDialog.setMessage("Loading..Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        /**
         * getting All products from url
         * */
        protected String doInBackground(String... args) {
            // Building Parameters
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // Sends mainid as the only request parameter.
            params.add(new BasicNameValuePair("mainid", mainid));

            // getting JSON string from URL
            JSONObject json = jParser.makeHttpRequest(AllUrls.GET_VESSEL, "GET", params);

            // Check your log cat for JSON response
            Log.d("All Products: ", json.toString());

            try {
                // Checking for SUCCESS TAG
                success = json.getInt(TAG_SUCCESS);
                // Only status 1 fills the arrays. They are reallocated to the product count, which
                // replaces any earlier data.
                if (success == 1) {
                    // products found
                    // Getting Array of Products
                    JSONArray products = json.getJSONArray(TAG_PRODUCTS);
                    productCount =products.length();
                    Log.w("count",""+productCount);
                    arrayEta=new String[products.length()];
                    arrayEtd=new String[products.length()];
                    arrayCo=new String[products.length()];
                    arrayVessel=new String[products.length()];
                    arrayVoy=new String[products.length()];
                    arrayVia=new String[products.length()];
                    arrayExRot=new String[products.length()];
                    // looping through All Products
                    for (int i = 0; i < products.length(); i++) {
                        JSONObject c = products.getJSONObject(i);
                        // Applies the same "-" substitution as getVessels, so both sources give
                        // prepareListData the same format.
                        if(c.getString(TAG_VESSEL).equals("")){
                            arrayVessel[i]="-";
                        }else {
                            arrayVessel[i]=c.getString(TAG_VESSEL);
                        }
                        if(c.getString(TAG_ETA).equals("")){
                            arrayEta[i]="-";
                        }else {
                            arrayEta[i]=c.getString(TAG_ETA);
                        }
                        if(c.getString(TAG_ETD).equals("")){
                            arrayEtd[i]="-";
                        }else {
                            arrayEtd[i]=c.getString(TAG_ETD);
                        }
                        if(c.getString(TAG_CODT).equals("")){
                            arrayCo[i]="-";
                        }else {
                            arrayCo[i]=c.getString(TAG_CODT);
                        }
                        if(c.getString(TAG_VOY).equals("")){
                            arrayVoy[i]="-";
                        }else {
                            arrayVoy[i]=c.getString(TAG_VOY);
                        }
                        if(c.getString(TAG_VIA).equals("")){
                            arrayVia[i]="-";
                        }else {
                            arrayVia[i]=c.getString(TAG_VIA);
                        }
                        if(c.getString(TAG_EXROT).equals("")){
                            arrayExRot[i]="-";
                        }else {
                            arrayExRot[i]=c.getString(TAG_EXROT);
                        }
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The result is unused. onPostExecute instead reads the success field, which was
            // written here before the task finished.
            return null;
        }

        /**
         * After completing background task Dismiss the progress dialog
         * **/
        protected void onPostExecute(String file_url) {
            // dismiss the dialog after getting all products
            pDialog.dismiss();
            // Status 1 builds the list, 2 means no vessels and 0 means failure. Any other value
            // only dismisses the dialog.
            if(success==1){
                prepareListData();
            }else if(success==2){
                Toast.makeText(VesselActivity.this,"No entry present.",Toast.LENGTH_SHORT).show();
            } else if(success==0){
                Toast.makeText(VesselActivity.this,"Error while fetching data.",Toast.LENGTH_SHORT).show();
            }
        }

    }

}
