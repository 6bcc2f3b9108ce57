/*
 * Lets the user pick an export sector, port and shipping line from the local database through
 * chained spinners, while a flipper at the top shows ad images passed in by the launching screen.
 * Each spinner's selection listener reloads the next one: a sector choice loads its ports, a port
 * choice loads lines for that port and sector, and a line choice splits that line's
 * comma-separated agent text into the agent spinner. The line listener stores the chosen record's
 * main id and position in shared fields, which the search button reads to start the vessel screen
 * along with the ad arrays. Inner AsyncTask classes fetch the same kinds of lists as JSON over
 * HTTP and fill the same shared arrays and spinners.
 */
package com.welvadex.app.forwardSailing;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.bumptech.glide.Glide;
import com.welvadex.app.forwardSailing.DatabaseHelper.DatabaseAccess;
import com.welvadex.app.forwardSailing.InternetConnect.ConnectionDetector;
import com.welvadex.app.forwardSailing.allURL.AllUrls;
import com.welvadex.app.forwardSailing.model.ExLineAgent;
import com.welvadex.app.forwardSailing.model.Exportsector;
import com.welvadex.app.forwardSailing.model.Port;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExportScheduleHome extends AppCompatActivity {

    /**
     * Sector id of the last sector selection. It is stored before the port load so the port
     * listener can pair it with a port id, and GetSPSData sends it as "sectorid".
     */
    private int selectedSectorId;
    /**
     * Port id of the last port selection, or -1 when the chosen sector has no ports and the port
     * spinner shows only the placeholder.
     */
    private int selectedPortId;

    /**
     * Spinners form a chain, each filled by the previous one's listener: sector, port, lines,
     * agents. spinService is only used by LoadAllServices.
     */
    private Spinner spinSector,spinPort,spinLines,spinAgents,spinService;
    private Button btnSearch;

    /**
     * Parallel arrays: index i of an id array and its name array describe the same row, and that
     * index is also the spinner position. Each reload replaces both arrays together, so the
     * indexes stay in step.
     */
    private int[] sectorId,portId,serviceId;
    private String[] sectorName,portName,serviceName;

    /**
     * Created and shown in onPreExecute of LoadAllSectors and GetSPSData, and dismissed in
     * onPostExecute of GetSPSData, LoadAllServices and GetLineData.
     */
    private ProgressDialog pDialog;
    /**
     * Main id of the line record last accepted by the line listener, parsed from arrayMainID. It
     * stays 0, the int default, until a real line is chosen.
     */
    private int mainId;
    /**
     * Set to the chosen line's name by the line listener, or to noService[0] when LoadAllServices
     * gets success 0. GetSPSData sends it as "servicename".
     */
    private String strSelectedService;
    // All static variables
    private static final String TAG_MAINID = "mainid";
    /**
     * Key of the main id inside each GetLineData JSON row. TAG_MAINID is the key for the intent
     * extra and the GetSPSData row field.
     */
    private static final String TAG_MAIN_ID = "main_id";

    // JSON Node names
    private static final String TAG_SUCCESS = "success";
    /**
     * Key of the array that holds the rows in every JSON response read here.
     */
    private static final String TAG_PRODUCTS = "products";
    /**
     * Row keys read by GetLineData. An empty value in any of these four is stored as "-".
     */
    private static final String TAG_LINE = "change_line";
    private static final String TAG_AGENT = "change_agent";
    private static final String TAG_CARTING = "change_carting_point";
    private static final String TAG_LOADFOR = "change_load_for";
    private static final String TAG_ADIMAGE = "add_image";
    private static final String TAG_ADLINK = "add_link";
    private static final String TAG_ADID="add_id";
    /**
     * Ad image URLs, target links and ids from the launching intent. Index i of strLink belongs to
     * flipper child i. All three stay null when the intent's "blank" extra is "0".
     */
    String [] strImage,strLink,strId;
    ViewFlipper vw;
    /**
     * iBlank is 0 when only the placeholder ad is shown and 1 for real ads. ipos is the position
     * of the last line the line listener accepted.
     */
    int iBlank,ipos;

    // products JSONArray
    JSONArray sectors = null,ports = null,services=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_export_schedule_home);
        vw = (ViewFlipper) findViewById(R.id.viewflipper);
        Intent in = getIntent();
        // The launching intent must carry the "blank" extra: getStringExtra returns null when it
        // is missing, and calling equals on null throws.
        if (in.getStringExtra("blank").equals("0")) {
            // no ads available, show the placeholder image
            iBlank = 0;
            // With no ads, the flipper gets a single child showing the bundled no_ads image, and
            // clicks on it are ignored because iBlank is 0.
            LayoutInflater vi = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = vi.inflate(R.layout.image, null);
            ImageView im = (ImageView) v.findViewById(R.id.img_ad);
            Glide.with(getApplicationContext()).load(R.mipmap.no_ads).into(im);
            vw.addView(v);
        } else {
            iBlank = 1;
            // When "blank" is not "0", the "image" extra must be present, because its length
            // drives the loop below.
            strImage = in.getStringArrayExtra("image");
            strLink = in.getStringArrayExtra("link");
            strId=in.getStringArrayExtra("id");

            // Each image URL becomes one flipper child inserted at index i, so child order matches
            // strImage and strLink. Glide shows no_ads until the download finishes.
            for (int i = 0; i < strImage.length; i++) {
                LayoutInflater vi = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View v = vi.inflate(R.layout.image, null);
                // fill in any details dynamically here
                ImageView im = (ImageView) v.findViewById(R.id.img_ad);
                Glide.with(getApplicationContext()).load(strImage[i]).placeholder(R.mipmap.no_ads).into(im);
                // insert into main view
                vw.addView(v, i);
            }
        }
        cd= new ConnectionDetector(getApplicationContext());
        // Stores whether a connection is present when the screen opens. Nothing in this class
        // reads the flag again.
        isInternetPresent =cd.isConnectingToInternet();
        spinSector =(Spinner) findViewById(R.id.spin_sector);
        spinPort =(Spinner) findViewById(R.id.spin_port);
        spinLines =(Spinner) findViewById(R.id.spin_Lines);
        spinAgents =(Spinner) findViewById(R.id.spin_Agents);

        btnSearch =(Button) findViewById(R.id.btn_Search);
        String fontPath = "fonts/Montserrat-Light.otf";
        // The font is loaded from the app's assets folder by path and applied only to the search
        // button.
        Typeface font = Typeface.createFromAsset(getAssets(), fontPath);
        btnSearch.setTypeface(font);
        // Opens the link that belongs to whichever ad the flipper is currently showing. This
        // relies on child i matching strLink[i].
        vw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // only real ads have a link to open
                if (iBlank != 0) {
                    Log.w("sfsf",""+ vw.getDisplayedChild());
                    currentLink=strLink[vw.getDisplayedChild()];
                    if(!currentLink.startsWith("http://") && !currentLink.startsWith("https://")){
                        currentLink = "http://" + currentLink;
                    }
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(currentLink));
                    startActivity(browserIntent);
                }

            }
        });
        try {
            // DatabaseAccess.getInstance supplies the shared accessor. Loading sectors here starts
            // the whole spinner chain. Any failure is logged, and the spinners stay empty.
            databaseAccess = DatabaseAccess.getInstance(this);

            getSectors();
        } catch (Exception e1) {
            Log.e("Database ", e1.getMessage().toString());
        }
        // Starts the vessel screen for the line the line listener last accepted. It refuses when
        // there are no lines or when the placeholder is showing.
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.w("sps",""+mainId);
                // arrayLine is filled by getLineAgent after a port selection. Its length is 0 when
                // the port and sector pair has no lines.
                if(arrayLine.length==0) {
                    Toast.makeText(ExportScheduleHome.this,"Line & Agent not present",Toast.LENGTH_SHORT).show();
                }else{
                    // A line spinner showing strNoData has the placeholder text at the selected
                    // position, so matching that text means no real line is chosen.
                    if(arrayLine[spinLines.getSelectedItemPosition()].equals(strNoData[0])){
                        Toast.makeText(ExportScheduleHome.this,"Line & Agent not present",Toast.LENGTH_SHORT).show();

                    }else{
                        Intent i = new Intent(ExportScheduleHome.this, VesselActivity.class);
                        // sending main id to next activity
                        i.putExtra(TAG_MAINID, "" + mainId);
                        // ipos is the last line position the line listener accepted, so these four
                        // values belong to the same record as mainId.
                        i.putExtra("Lines",arrayLine[ipos]);
                        i.putExtra("Agents",arrayAgent[ipos]);
                        i.putExtra("CartingPt",arrayCartingPt[ipos]);
                        i.putExtra("LoadFor",arrayLoadFor[ipos]);
                        // The "blank" flag is derived from strImage, so the next screen takes the
                        // same ad branch that onCreate took here.
                        if(strImage==null){
                            i.putExtra("blank","0");
                        }else{
                            i.putExtra("blank","1");
                        }
                        i.putExtra("image", strImage);
                        i.putExtra("link", strLink);
                        i.putExtra("id", strId);
                        // starting new activity
                        startActivity(i);
                        overridePendingTransition(R.anim.slide_in_from_right, R.anim.stay_still);
                    }

                }
            }
        });
        // A sector choice reloads the port spinner for that sector. The new port adapter then
        // reports a selection, which continues the chain.
        spinSector.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stored before getPorts because the port listener, triggered by the new port
                // adapter, reads selectedSectorId.
                selectedSectorId = sectorId[position];

                getPorts(sectorId[position]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // A port selection reloads lines for the pair of port and sector. The line spinner's new
        // adapter then fills the agent spinner in turn. A sector without ports leaves portId empty
        // behind the placeholder, and -1 then finds no lines.
        spinPort.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A port selection reloads lines for the pair of port and sector. The line
                // spinner's new adapter then fills the agent spinner in turn. A sector without
                // ports leaves portId empty behind the placeholder, and -1 then finds no lines.
                selectedPortId= portId.length == 0 ? -1 : portId[position];

                getLineAgent(selectedPortId,selectedSectorId);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Fills the agent spinner for the selected line and records that line's main id and
        // position for the search button. If there are no lines, or the placeholder is showing,
        // the agent spinner gets the placeholder too.
        spinLines.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.w("spinLines",""+spinLines.getSelectedItemPosition() +arrayLine.length);
                if(arrayLine.length==0) {
                    ArrayAdapter<String> spinnerArrayAdapter2 = new ArrayAdapter<String>
                            (ExportScheduleHome.this, R.layout.spinnertext, strNoData);
                    spinnerArrayAdapter2.setDropDownViewResource(R.layout.spinnertext);
                    spinAgents.setAdapter(spinnerArrayAdapter2);
                    spinnerArrayAdapter2.notifyDataSetChanged();
                } else if(arrayLine[spinLines.getSelectedItemPosition()].equals(strNoData[0])){
                    ArrayAdapter<String> spinnerArrayAdapter2 = new ArrayAdapter<String>
                            (ExportScheduleHome.this, R.layout.spinnertext, strNoData);
                    spinnerArrayAdapter2.setDropDownViewResource(R.layout.spinnertext);
                    spinAgents.setAdapter(spinnerArrayAdapter2);
                    spinnerArrayAdapter2.notifyDataSetChanged();
                } else {

                    // arrayMainID entries must be numeric text; parseInt throws on anything else,
                    // including "-".
                    mainId=Integer.parseInt(arrayMainID[position]);
                    ipos=position;
                    strSelectedService=arrayLine[position];
                    Log.w("agents",""+arrayAgent[position]+" " +arrayLine[position]+" "
                            +arrayMainID[position]);
                    // Agents are stored as one comma-separated string per line. For example, "A,B"
                    // gives two spinner entries, "A" and "B". Spaces are not trimmed, so "A, B"
                    // gives " B".
                    String [] arrAg =arrayAgent[position].split(",");
                    // lstAgents is reused in place. The adapter created below holds this same list
                    // object.
                    lstAgents.clear();
                    for(int j=0;j<arrAg.length;j++){
                        lstAgents.add(arrAg[j]);
                    }
                    DropdownAdapter spinnerArrayAdapter2 = new DropdownAdapter
                            (ExportScheduleHome.this, lstAgents,spinAgents);
                    spinAgents.setAdapter(spinnerArrayAdapter2);
                    spinnerArrayAdapter2.notifyDataSetChanged();

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // The agent selection is not read anywhere. The search button sends the whole agent text
        // of the chosen line.
        spinAgents.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }
    /**
     * Link of the ad most recently clicked, with a scheme added if it lacked one.
     */
    String currentLink;
    /**
     * Lists that back the DropdownAdapters. Each reload builds a new list and a new adapter,
     * except lstAgents, which the line listener refills in place.
     */
    List<String> lstSector,lstPort,lstAgents,lstLines;
    /**
     * Opens the database, reads every export sector into the parallel sectorId and sectorName
     * arrays and lstSector, closes it, then gives the sector spinner a new adapter. The spinner's
     * first selection then reaches the sector listener.
     */
    private void getSectors() {
        databaseAccess.open();
        List<Exportsector> listSector = databaseAccess.getExportSector();
        // Spinner Drop down elements

        int rows = listSector.size();
        Log.w("nvocc count", "" + rows);
        sectorId = new int[rows];
        sectorName = new String[rows];
        lstSector = new ArrayList<String>();
        for (int i = 0; i < rows; i++) {
            Exportsector es = listSector.get(i);
            sectorId[i] = es.getId();
            sectorName[i] = es.getName();
            lstSector.add(sectorName[i]);
        }

        databaseAccess.close();
        DropdownAdapter spinnerArrayAdapter = new DropdownAdapter
                (ExportScheduleHome.this, lstSector,spinSector);
        spinSector.setAdapter(spinnerArrayAdapter);
        spinnerArrayAdapter.notifyDataSetChanged();
    }
    /**
     * Loads the ports of one sector into portId, portName and lstPort between open and close. An
     * empty result shows the one-entry placeholder instead, so the port spinner still has an item
     * to select.
     */
    private void getPorts(int isector) {
        databaseAccess.open();
        List<Port> listPort = databaseAccess.getPorts(isector);
        // Spinner Drop down elements

        int rows = listPort.size();
        Log.w("nvocc count", "" + rows);
        portId = new int[rows];
        portName = new String[rows];
        lstPort = new ArrayList<String>();
        for (int i = 0; i < rows; i++) {
            Port ep = listPort.get(i);
            portId[i] = ep.getPortId();
            portName[i] = ep.getPortName();
            lstPort.add(portName[i]);
        }

        databaseAccess.close();
        // With zero rows, portId is empty while the spinner shows one placeholder item at position
        // 0. The port listener handles this by using -1.
        if (rows == 0) {
            // Creating adapter for spinner
            ArrayAdapter<String> spinnerArrayAdapter1 = new ArrayAdapter<String>
                    (ExportScheduleHome.this, R.layout.spinnertext, strNoData);
            spinnerArrayAdapter1.setDropDownViewResource(R.layout.spinnertext);
            spinPort.setAdapter(spinnerArrayAdapter1);
            spinnerArrayAdapter1.notifyDataSetChanged();
        } else {
            DropdownAdapter spinnerArrayAdapter1 = new DropdownAdapter
                    (ExportScheduleHome.this, lstPort,spinPort);
            spinPort.setAdapter(spinnerArrayAdapter1);
            spinnerArrayAdapter1.notifyDataSetChanged();
        }
    }
    /**
     * Parallel per-line arrays: index i in all five is the same database record and the same
     * position in the line spinner.
     */
    String [] arrayMainID,arrayLine,arrayAgent,arrayCartingPt,arrayLoadFor;
    /**
     * Loads the lines of one port and sector pair into the five parallel arrays and lstLines
     * between open and close. It then sets either a line adapter or the placeholder, and that
     * adapter's selection drives the line listener.
     */
    private void getLineAgent(int iport,int isector) {
        databaseAccess.open();
        List<ExLineAgent> listLineAg = databaseAccess.getLinesAgents(iport,isector);
        // Spinner Drop down elements

        int rows = listLineAg.size();
        Log.w("line count", "" + rows);
        arrayMainID = new String[rows];
        arrayLine = new String[rows];
        arrayAgent = new String[rows];
        arrayCartingPt = new String[rows];
        arrayLoadFor = new String[rows];
        lstLines = new ArrayList<String>();
        // A new agent list is created here. The line listener then clears and refills it for each
        // chosen line.
        lstAgents = new ArrayList<String>();
        for (int i = 0; i < rows; i++) {
            ExLineAgent la = listLineAg.get(i);
            arrayMainID[i] = la.getMainId();
            arrayLine[i] =la.getChangeLine();
            arrayAgent[i] = la.getChangeAgent();
            arrayCartingPt[i]=la.getChangeCartingPoint();
            arrayLoadFor[i]=la.getChangeLoadFor();
            lstLines.add(arrayLine[i]);
        }

        databaseAccess.close();
        // With zero rows, arrayLine has length 0. The line listener checks that length and also
        // puts the placeholder into the agent spinner.
        if (rows == 0) {
            // Creating adapter for spinner
            ArrayAdapter<String> spinnerArrayAdapter1 = new ArrayAdapter<String>
                    (ExportScheduleHome.this, R.layout.spinnertext, strNoData);
            spinnerArrayAdapter1.setDropDownViewResource(R.layout.spinnertext);
            spinLines.setAdapter(spinnerArrayAdapter1);
            spinnerArrayAdapter1.notifyDataSetChanged();
        } else {
            DropdownAdapter spinnerArrayAdapter1 = new DropdownAdapter
                    (ExportScheduleHome.this, lstLines,spinLines);
            spinLines.setAdapter(spinnerArrayAdapter1);
            spinnerArrayAdapter1.notifyDataSetChanged();
        }
    }
    /**
     * Fetches all sectors over HTTP with a progress dialog showing, and fills the same sector
     * arrays and lstSector as getSectors. The sector spinner is rebuilt in onPostExecute.
     */
    class LoadAllSectors extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(ExportScheduleHome.this);
            pDialog.setMessage("Loading. Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        /**
         * getting All sectors from url
         */
        protected String doInBackground(String... args) {
            // Building Parameters
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // getting JSON string from URL
            JSONObject json =jParser.makeHttpRequest(AllUrls.GET_ALL_SECTORS, "GET", params);

            // Check your log cat for JSON reponse
            Log.d("All Products: ", json.toString());

            // Only success 1 replaces the sector arrays. Any other value keeps the old ones. A
            // JSONException is printed, and the arrays may be left partly filled.
            try {
                // Checking for SUCCESS TAG
                int success = json.getInt(TAG_SUCCESS);

                if (success == 1) {
                    // Getting Array of Products
                    sectors = json.getJSONArray(TAG_PRODUCTS);
                    // Arrays are sized from the response before the loop, so index i matches row i
                    // of the JSON array.
                    sectorId = new int[sectors.length()];
                    sectorName = new String[sectors.length()];
                    lstSector = new ArrayList<String>();
                    // looping through All Products
                    for (int i = 0; i < sectors.length(); i++) {
                        JSONObject c = sectors.getJSONObject(i);
                        sectorId[i] = c.getInt("id");
                        sectorName[i] = c.getString("name");
                        lstSector.add(sectorName[i]);

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }

        /**
         * After completing background task fill the sector spinner
         * **
         */
        protected void onPostExecute(String file_url) {
            // execute on UI thread
            runOnUiThread(new Runnable() {
                public void run() {
                    // Creating adapter for spinner
                    DropdownAdapter spinnerArrayAdapter = new DropdownAdapter
                            (ExportScheduleHome.this, lstSector,spinSector);
                    spinSector.setAdapter(spinnerArrayAdapter);
                    spinnerArrayAdapter.notifyDataSetChanged();
                }
            });

        }

    }
    /**
     * Fetches the ports of the sector id passed as args[0] over HTTP, reading "port_id" and
     * "port_name" from each row into the shared port arrays.
     */
    class LoadAllPorts extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        /**
         * getting All ports from url
         */
        protected String doInBackground(String... args) {
            // Building Parameters
            List<NameValuePair> params1 = new ArrayList<NameValuePair>();
            params1.add(new BasicNameValuePair("id", args[0]));
            // getting JSON string from URL
            JSONObject json1 =jParser.makeHttpRequest(AllUrls.GET_ALL_PORTS , "GET", params1);
            // Check your log cat for JSON reponse
            Log.d("All Products: ", json1.toString());

            try {
                // Checking for SUCCESS TAG
                int success1 = json1.getInt(TAG_SUCCESS);

                if (success1 == 1) {
                    // Getting Array of Products
                    ports = json1.getJSONArray(TAG_PRODUCTS);
                    portId = new int[ports.length()];
                    portName = new String[ports.length()];
                    lstPort = new ArrayList<String>();
                    // looping through All Products
                    for (int i = 0; i < ports.length(); i++) {
                        JSONObject c = ports.getJSONObject(i);
                        portId[i] = c.getInt("port_id");
                        portName[i] = c.getString("port_name");
                        lstPort.add(portName[i]);

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }

        /**
         * After completing background task fill the port spinner
         * **
         */
        protected void onPostExecute(String file_url) {
            // execute on UI thread
            runOnUiThread(new Runnable() {
                public void run() {
                    // Zero ports gives only a toast. An adapter over the empty list is still set.
                    if(portId.length==0){ Toast.makeText(getApplicationContext(),"No Ports",Toast.LENGTH_LONG).show();}

                    // Creating adapter for spinner
                    DropdownAdapter spinnerArrayAdapter1 = new DropdownAdapter
                            (ExportScheduleHome.this, lstPort,spinPort);
                    spinPort.setAdapter(spinnerArrayAdapter1);
                    spinnerArrayAdapter1.notifyDataSetChanged();
                }
            });

        }

    }
    /**
     * Fetches services for a port id (args[0]) and sector id (args[1]) and fills spinService with
     * either their names or the noService entry.
     */
    class LoadAllServices extends AsyncTask<String, String, String> {

        /**
         * Response status for onPostExecute. It stays 0 when the request fails to parse before
         * assignment, and 0 then selects the noService branch.
         */
        int success;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }
        /**
         * getting All services from url
         */
        protected String doInBackground(String... args) {
            // Building Parameters
            List<NameValuePair> params1 = new ArrayList<NameValuePair>();
            params1.add(new BasicNameValuePair("id", args[0]));
            params1.add(new BasicNameValuePair("sectorid", args[1]));
            // getting JSON string from URL
            JSONObject json2 =jParser.makeHttpRequest(AllUrls.GET_ALL_SERVICES, "GET", params1);
            // Check your log cat for JSON reponse
            Log.d("All Products: ", json2.toString());

            try {
                // Checking for SUCCESS TAG
                success = json2.getInt(TAG_SUCCESS);
                if(success==1){
                    // Getting Array of Products
                    services = json2.getJSONArray(TAG_PRODUCTS);
                    // Arrays are sized from the response. Only serviceName is filled, from
                    // "main_service_name".
                    serviceId = new int[services.length()];
                    serviceName = new String[services.length()];
                    // looping through All Products
                    for (int i = 0; i < services.length(); i++) {
                        JSONObject c = services.getJSONObject(i);
                        serviceName[i] = c.getString("main_service_name");
                    }}
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;

        }
        /**
         * After completing background task Dismiss the progress dialog
         * **
         */
        protected void onPostExecute(String file_url) {
            pDialog.dismiss();
            // Status 0 makes noService[0] the selected service and shows it alone. Any other
            // status shows the names in serviceName.
            if(success==0){strSelectedService=noService[0];
                ArrayAdapter<String> spinnerArrayAdapter2 = new ArrayAdapter<String>
                        (ExportScheduleHome.this, R.layout.spinnertext, noService);
                spinnerArrayAdapter2.setDropDownViewResource(R.layout.spinnertext);
                spinService.setAdapter(spinnerArrayAdapter2);
                spinnerArrayAdapter2.notifyDataSetChanged();
            }else {
                // execute on UI thread
                runOnUiThread(new Runnable() {
                    public void run() {
                        // Creating adapter for spinner
                        ArrayAdapter<String> spinnerArrayAdapter2 = new ArrayAdapter<String>
                                (ExportScheduleHome.this, R.layout.spinnertext, serviceName);
                        spinnerArrayAdapter2.setDropDownViewResource(R.layout.spinnertext);
                        spinService.setAdapter(spinnerArrayAdapter2);
                        spinnerArrayAdapter2.notifyDataSetChanged();
                    }
                });
            }
        }
    }
    /**
     * Single-entry list used when no service exists. Its text also becomes strSelectedService.
     */
    String[] noService={"No Service available"};
    /**
     * Background Async Task to Load all product by making HTTP Request
     * */
    class GetSPSData extends AsyncTask<String, String, String> {

        /**
         * success and productCount come from the response. This strId holds main ids from the
         * response and hides the activity's ad id array inside the task, so the "id" extra below
         * carries these main ids.
         */
        int success,productCount;
        String [] strId;

        /**
         * Before starting background thread Show Progress Dialog
         * */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog=new ProgressDialog(ExportScheduleHome.this);
            pDialog.setMessage("Loading. Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        /**
         * getting main ids from url
         * */
        protected String doInBackground(String... args) {
            // Building Parameters
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // strSelectedService must be set and at least four characters long for substring(0,4).
            // A name starting with "Open" sends an empty servicename; any other name is sent as
            // is.
            if(strSelectedService.substring(0,4).equals("Open")){
                params.add(new BasicNameValuePair("servicename", ""));
            } else{
                params.add(new BasicNameValuePair("servicename", strSelectedService));}
            // Port and sector ids are sent as decimal text taken from the last spinner selections.
            params.add(new BasicNameValuePair("portid", selectedPortId+""));
            params.add(new BasicNameValuePair("sectorid",selectedSectorId+""));

            // getting JSON string from URL
            JSONObject json =jParser.makeHttpRequest(AllUrls.GET_SPS, "GET", params);

            // Check your log cat for JSON reponse
            Log.d("All Products: ", json.toString());

            try {
                // Checking for SUCCESS TAG
                success = json.getInt(TAG_SUCCESS);
                // Status 1 collects each row's "mainid". Statuses 2 and 0 are reported by toasts
                // in onPostExecute, and any other value does nothing.
                if (success == 1) {
                    // Getting Array of Products
                    JSONArray products = json.getJSONArray(TAG_PRODUCTS);
                    productCount=products.length();
                    Log.w("count",""+productCount);
                    strId = new String[products.length()];
                    // looping through All Products
                    for (int i = 0; i < products.length(); i++) {
                        JSONObject c = products.getJSONObject(i);
                        strId[i]=c.getString(TAG_MAINID);
                        Log.w("id",strId[i]);
                    }}
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }

        /**
         * After completing background task Dismiss the progress dialog
         * **/
        protected void onPostExecute(String file_url) {
            // dismiss the dialog after getting all products
            pDialog.dismiss();
            // Only the first main id of the response is passed on, together with the ad extras and
            // the full list of main ids under "id".
            if (success==1) {
                Intent i = new Intent(ExportScheduleHome.this, ExportSchedules.class);
                // sending main id to next activity
                i.putExtra(TAG_MAINID, strId[0]);
                if(strImage==null){
                    i.putExtra("blank","0");
                }else{
                    i.putExtra("blank","1");
                }
                i.putExtra("image", strImage);
                i.putExtra("link", strLink);
                i.putExtra("id", strId);
                // starting new activity
                startActivity(i);
                overridePendingTransition(R.anim.slide_in_from_right, R.anim.stay_still);
            }else  if (success==2) {
                Toast.makeText(ExportScheduleHome.this,"No entry present.",Toast.LENGTH_SHORT).show();
            }else  if (success==0) {
                Toast.makeText(ExportScheduleHome.this,"Error while fetching data.",Toast.LENGTH_SHORT).show();
            }
        }

    }
    /**
     * Fetches line records for a port id (args[0]) and sector id (args[1]) over HTTP and rebuilds
     * the same five parallel line arrays that getLineAgent fills.
     */
    class GetLineData extends AsyncTask<String, String, String> {

        int success,productCount;
        String [] strId;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        /**
         * getting lines and agents from url
         * */
        protected String doInBackground(String... args) {
            // Building Parameters
            List<NameValuePair> params = new ArrayList<NameValuePair>();

            params.add(new BasicNameValuePair("id", args[0]));
            params.add(new BasicNameValuePair("sectorid",args[1]));

            // getting JSON string from URL
            JSONObject json =jParser.makeHttpRequest(AllUrls.GET_ALL_MAINLINES, "GET", params);

            // Check your log cat for JSON reponse
            Log.d("All Products: ", json.toString());

            try {
                // Checking for SUCCESS TAG
                success = json.getInt(TAG_SUCCESS);
                if (success == 1) {
                    // Getting Array of Products
                    JSONArray products = json.getJSONArray(TAG_PRODUCTS);
                    productCount=products.length();
                    Log.w("count",""+productCount);
                    arrayMainID = new String[products.length()];
                    arrayLine = new String[products.length()];
                    arrayAgent = new String[products.length()];
                    arrayCartingPt = new String[products.length()];
                    arrayLoadFor = new String[products.length()];
                    lstLines = new ArrayList<String>();
                    lstAgents = new ArrayList<String>();
                    // looping through All Products
                    for (int i = 0; i < products.length(); i++) {
                        JSONObject c = products.getJSONObject(i);
                        arrayMainID[i]=c.getString(TAG_MAIN_ID);
                        // An empty string from the server is stored as "-", so every entry has
                        // visible text. For example, a row with change_agent "" gives
                        // arrayAgent[i] = "-".
                        if(c.getString(TAG_LINE).equals("")){
                            arrayLine[i]="-";
                        }else{
                            arrayLine[i]=c.getString(TAG_LINE);
                        }
                        if(c.getString(TAG_AGENT).equals("")){
                            arrayAgent[i]="-";
                        }else{
                            arrayAgent[i]=c.getString(TAG_AGENT);
                        }
                        if(c.getString(TAG_CARTING).equals("")){
                            arrayCartingPt[i]="-";
                        }else{
                            arrayCartingPt[i]=c.getString(TAG_CARTING);
                        }
                        if(c.getString(TAG_LOADFOR).equals("")){
                            arrayLoadFor[i]="-";
                        }else{
                            arrayLoadFor[i]=c.getString(TAG_LOADFOR);
                        }

                        lstLines.add(arrayLine[i]);
                    }}
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }

        /**
         * After completing background task Dismiss the progress dialog
         * **/
        protected void onPostExecute(String file_url) {
            // dismiss the dialog after getting all products
            pDialog.dismiss();
            // Status 1 shows the fetched lines, status 2 only toasts, and status 0 toasts and
            // shows the placeholder line.
            if (success==1) {
                DropdownAdapter spinnerArrayAdapter1 = new DropdownAdapter
                        (ExportScheduleHome.this, lstLines,spinLines);
                spinLines.setAdapter(spinnerArrayAdapter1);
                spinnerArrayAdapter1.notifyDataSetChanged();
            } else  if (success==2) {
                Toast.makeText(ExportScheduleHome.this,"No entry present.",Toast.LENGTH_SHORT).show();
            }else  if (success==0) {
                Toast.makeText(ExportScheduleHome.this,"No Data present",Toast.LENGTH_SHORT).show();
                // Creating adapter for spinner
                ArrayAdapter<String> spinnerArrayAdapter1 = new ArrayAdapter<String>
                        (ExportScheduleHome.this, R.layout.spinnertext, strNoData);
                spinnerArrayAdapter1.setDropDownViewResource(R.layout.spinnertext);
                spinLines.setAdapter(spinnerArrayAdapter1);
                spinnerArrayAdapter1.notifyDataSetChanged();
            }
        }

    }
    /**
     * Single placeholder entry shown when a list is empty. The line listener and the search button
     * compare the selected line with this text to tell that no real line is chosen.
     */
    private String[] strNoData={"No data present"};
    /**
     * Spinner adapter over a list of strings that reads the owning spinner's selection. The closed
     * view shows the selected entry's text, and the drop-down highlights that entry. getItem
     * returns null and getItemId returns 0 for every position, so callers use positions only.
     */
    public class DropdownAdapter extends BaseAdapter {
        Context context;

        private final LayoutInflater mInflater;

        private List<String> mData;
        private Spinner mStageSpn;

        /**
         * The list is kept by reference, so changes made to it in place, as the line listener does
         * with lstAgents, appear after notifyDataSetChanged.
         */
        public DropdownAdapter(Context context,List<String> data , Spinner stageSpn) {
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mData = data;
            mStageSpn = stageSpn;
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = mInflater.inflate(R.layout.spinnertext, null);

            TextView textView = (TextView) view.findViewById(R.id.text1);
            // The closed spinner shows the text at the spinner's current selection rather than the
            // position argument.
            textView.setText(mData.get(mStageSpn.getSelectedItemPosition()));

            return view;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            View view = mInflater.inflate(R.layout.spinnertext, null);

            // highlight the currently selected entry
            if (mStageSpn.getSelectedItemPosition() == position) {
                view.setBackgroundColor(Color.WHITE);

            }
            TextView textView1 = (TextView) view.findViewById(R.id.text1);
            textView1.setText(mData.get(position));

            return view;
        }
    }
    // Connection detector
    ConnectionDetector cd;

    // flag for Internet connection status
    Boolean isInternetPresent = false;

    JSONParser jsonParser = new JSONParser();

    /**
     * Shared database accessor. Each loader opens it before its query and closes it afterwards.
     */
    private DatabaseAccess databaseAccess;

    /**
     * Parser used by every HTTP task here to issue GET requests and return the parsed JSON object.
     */
    private JSONParser jParser=new JSONParser();

}
