/*
 * Drives a cascading search screen for import schedules: a tappable banner of ad images sits above
 * dependent spinners for port, then from-sector, then line, and the chosen line fills a fourth
 * spinner of agents. Ports are read from the local DatabaseAccess at creation. Picking a port
 * loads its from-sectors, and picking a from-sector loads the line and agent pairs for that from
 * and port pair, so each selection event triggers the next load. The arrays portName, strFrom,
 * arrayLine and arrayAgent stay index-aligned with their spinners' lists, and the search button
 * forwards the chosen values plus the banner extras to ImportVesselActivity. Three AsyncTask
 * classes fetch the same data as JSON over HTTP and write into those same shared fields.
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
import com.welvadex.app.forwardSailing.model.FromData;
import com.welvadex.app.forwardSailing.model.ImportPort;
import com.welvadex.app.forwardSailing.model.LineData;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImportSchedule extends AppCompatActivity {

    /**
     * JSON keys read from the server responses: TAG_LINE and TAG_AGENT per line row, TAG_PRODUCTS
     * for the result array, and TAG_SUCCESS for the status flag.
     */
    private static final String TAG_AGENT = "ich_agent";
    private static final String TAG_LINE = "ich_line";
    private static final String TAG_PRODUCT = "product";
    private static final String TAG_PRODUCTS = "products";
    private static final String TAG_SUCCESS = "success";

    ViewFlipper vw;
    JSONParser jParser = new JSONParser();
    private ProgressDialog pDialog;
    Boolean isInternetPresent = false;
    ConnectionDetector cd;
    private String[] strFrom;
    /**
     * Shown as the single spinner row when nothing was found, and also compared by value against
     * arrayLine entries to detect that placeholder state.
     */
    private String[] strNoData = {"No data present"};
    /**
     * arrayLine starts as an empty array rather than null, so the search button's length check
     * works before any lines have loaded.
     */
    private String[] portName, arrayAgent, arrayLine = new String[0], sectorName, serviceName;
    private Spinner spinPort, spinLines, spinAgents, spinFrom;
    Button btnSearch;
    String strSelectedService, selectedFromName, selectedPortName, currentLink;
    private int selectedSectorId, selectedServiceId, selectedPortId, mainId;
    String strImage[];
    String strLink[];
    String strId[];
    /**
     * 0 means the banner shows the bundled no-ads image and taps are ignored; 1 means it shows
     * remote images whose links open on tap.
     */
    int iBlank;
    private DatabaseAccess databaseAccess;
    List<String> lstLines;
    List<String> lstAgents;
    List<String> lstPort, lstFrom;
    JSONParser jsonParser = new JSONParser();

    JSONArray sectors = null;
    JSONArray ports = null;
    JSONArray services = null;
    /**
     * Row of the last real line selection, kept so search sends the line and agent from that row.
     */
    int ipos;

    String noService[] = {"No Service available"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_import_schedule);


        vw = (ViewFlipper) findViewById(R.id.viewflipper);
        // Lays the content out behind the status bar; from Lollipop onward the bar is also made
        // transparent so the banner shows through.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        spinPort = (Spinner) findViewById(R.id.spin_port);
        spinLines = (Spinner) findViewById(R.id.spin_Lines);
        spinAgents = (Spinner) findViewById(R.id.spin_Agents);
        spinFrom = (Spinner) findViewById(R.id.spin_from);
        btnSearch = (Button) findViewById(R.id.btn_Search);
        Intent in = getIntent();

        // The caller must always supply the "blank" extra, and "0" picks the single placeholder
        // banner.
        if (in.getStringExtra("blank").equals("0")) {
            iBlank = 0;
            LayoutInflater vi = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = vi.inflate(R.layout.image, null);
            ImageView im = (ImageView) v.findViewById(R.id.img_ad);
            Glide.with(getApplicationContext())
                    .load(R.mipmap.no_ads)
                    .into(im);
            vw.addView(v);
        } else {
            iBlank = 1;
            // image, link and id arrays are parallel by index, so banner child i opens strLink[i].
            strImage = in.getStringArrayExtra("image");
            strLink = in.getStringArrayExtra("link");
            strId = in.getStringArrayExtra("id");
            for (int i = 0; i < strImage.length; i++) {
                Log.w("inside for", "" + strImage.toString());
                LayoutInflater vi = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View v = vi.inflate(R.layout.image, null);
                ImageView im = (ImageView) v.findViewById(R.id.img_ad);
                Glide.with(getApplicationContext())
                        .load(strImage[i])
                        .placeholder(R.mipmap.no_ads)
                        .into(im);

                // Adding at index i keeps the flipper's child order equal to the array order,
                // which the click handler relies on.
                vw.addView(v, i);
            }
        }
        vw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iBlank != 0) {
                    Log.w("sfsf", "" + vw.getDisplayedChild());
                    // The displayed child's index selects the matching link, e.g. child 2 opens
                    // strLink[2].
                    currentLink = strLink[vw.getDisplayedChild()];
                    if (!currentLink.startsWith("http://") && !currentLink.startsWith("https://"))
                        currentLink = "http://" + currentLink;
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(currentLink));
                    startActivity(browserIntent);
                }
            }
        });
        // A failure opening the database or reading ports only prints the trace, leaving the port
        // spinner empty so no later loads fire.
        try {
            databaseAccess = DatabaseAccess.getInstance(ImportSchedule.this);
            databaseAccess.open();
            loadAllPorts();
        } catch (Exception e) {
            e.printStackTrace();
        }
        btnSearch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Search is refused when no lines were loaded or when the lines spinner holds only
                // the strNoData placeholder.
                if (arrayLine.length == 0) {
                    Toast.makeText(ImportSchedule.this, "Line & Agent not present", Toast.LENGTH_SHORT).show();
                } else if (arrayLine[spinLines.getSelectedItemPosition()].equals(strNoData[0])) {
                    Toast.makeText(ImportSchedule.this, "Line & Agent not present", Toast.LENGTH_SHORT).show();
                } else {
                    Intent i = new Intent(ImportSchedule.this, ImportVesselActivity.class);
                    i.putExtra("portname", "" + selectedPortName);
                    i.putExtra("fromname", "" + selectedFromName);
                    // Uses ipos, which the lines listener updates only for real entries, so line
                    // and agent always come from the same row of the parallel arrays.
                    i.putExtra("Lines", arrayLine[ipos]);
                    i.putExtra("Agents", arrayAgent[ipos]);
                    // The "blank" flag is derived from whether image extras arrived, so the next
                    // screen rebuilds the same banner the same way.
                    if (strImage == null) {
                        i.putExtra("blank", "0");
                    } else {
                        i.putExtra("blank", "1");
                    }
                    i.putExtra("image", strImage);
                    i.putExtra("link", strLink);
                    i.putExtra("id", strId);
                    startActivity(i);
                    overridePendingTransition(R.anim.slide_in_from_right, R.anim.stay_still);
                }
            }
        });
        spinPort.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // portName is filled in the same order as lstPort in the adapter, so the spinner
                // position indexes it directly.
                selectedPortName = portName[position];
                loadFromData(selectedPortName);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spinFrom.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Pairs the chosen from-sector with the port picked last; a new port selection
                // replaces strFrom and the from spinner, which then reports a new selection.
                selectedFromName = strFrom[position];
                loadLineData(selectedFromName, selectedPortName);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spinLines.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reads arrayLine at the selected position, so arrayLine must match the lines
                // adapter set by the most recent load.
                Log.w("get item", "" + spinLines.getSelectedItemPosition());
                if (arrayLine.length == 0) {
                    ArrayAdapter<String> spinnerArrayAdapter2 = new ArrayAdapter<String>(ImportSchedule.this, R.layout.spinnertext, strNoData);
                    spinnerArrayAdapter2.setDropDownViewResource(R.layout.spinnertext);
                    spinAgents.setAdapter(spinnerArrayAdapter2);
                    spinnerArrayAdapter2.notifyDataSetChanged();
                }

                // The placeholder row gets a placeholder agent list as well, and ipos keeps its
                // previous value.
                if (arrayLine[spinLines.getSelectedItemPosition()].equals(strNoData[0])) {
                    ArrayAdapter<String> spinnerArrayAdapter2 = new ArrayAdapter<String>(ImportSchedule.this, R.layout.spinnertext, strNoData);
                    spinnerArrayAdapter2.setDropDownViewResource(R.layout.spinnertext);
                    spinAgents.setAdapter(spinnerArrayAdapter2);
                    spinnerArrayAdapter2.notifyDataSetChanged();
                } else {
                    ipos = position;
                    Log.w("agents", arrayAgent[position] + " " + arrayLine[position] + " ");
                    // Agents of a line are stored as a comma separated list
                    String[] arrAg = arrayAgent[ipos].split(",");
                    // lstAgents is the list created by loadLineData; it is cleared and refilled
                    // from the split string, e.g. "A,B" gives the two rows A and B.
                    lstAgents.clear();
                    for (int j = 0; j < arrAg.length; j++) {
                        lstAgents.add(arrAg[j]);
                    }
                    // A fresh adapter is bound on every selection so the collapsed spinner reads
                    // the new list and its own current selection.
                    DropdownAdapter spinnerArrayAdapter2 = new DropdownAdapter(ImportSchedule.this, lstAgents, spinAgents);
                    spinAgents.setAdapter(spinnerArrayAdapter2);
                    spinnerArrayAdapter2.notifyDataSetChanged();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


    }

    /**
     * Queries the database for one from-sector and port pair and rebuilds arrayLine, arrayAgent
     * and lstLines with one entry per row in result order. Empty values become "-" so no spinner
     * row is blank; for example a row with line "" and agent "X,Y" shows as line "-" and later
     * splits into agents X and Y. A non-null empty result and a null result both leave the
     * placeholder in arrayLine and the spinner, differing only in the toast text.
     */
    public void loadLineData(String selectedFromName, String selectedPortName) {
        ArrayList<LineData> dataList = databaseAccess.getLineData(selectedFromName, selectedPortName);
        if (dataList != null) {
            if (dataList.size() != 0) {
                // Fresh arrays sized to the result replace those of the previous pair, keeping
                // both index-aligned with lstLines.
                arrayLine = new String[dataList.size()];
                arrayAgent = new String[dataList.size()];
                lstLines = new ArrayList<String>();
                // lstAgents is only created here; the lines listener clears and refills it when a
                // real line is chosen.
                lstAgents = new ArrayList<String>();
                for (int i = 0; i < dataList.size(); i++) {
                    if ("".equals(dataList.get(i).getIchLine())) arrayLine[i] = "-";
                    else arrayLine[i] = dataList.get(i).getIchLine();
                    if ("".equals(dataList.get(i).getIchAgent())) arrayAgent[i] = "-";
                    else arrayAgent[i] = dataList.get(i).getIchAgent();
                    lstLines.add(arrayLine[i]);
                }
                DropdownAdapter spinnerArrayAdapter1 = new DropdownAdapter(ImportSchedule.this, lstLines, spinLines);
                spinLines.setAdapter(spinnerArrayAdapter1);
                spinnerArrayAdapter1.notifyDataSetChanged();
            } else {
                Toast.makeText(this, "No entry present.", Toast.LENGTH_LONG).show();
                // The lines of an earlier pair give way to the placeholder.
                arrayLine = strNoData;
                ArrayAdapter<String> spinnerArrayAdapter1 = new ArrayAdapter<String>(ImportSchedule.this, R.layout.spinnertext, strNoData);
                spinnerArrayAdapter1.setDropDownViewResource(R.layout.spinnertext);
                spinLines.setAdapter(spinnerArrayAdapter1);
                spinnerArrayAdapter1.notifyDataSetChanged();
            }
        } else {
            Toast.makeText(this, "No Data present", Toast.LENGTH_LONG).show();
            // A null result puts the strNoData placeholder in the lines spinner and in arrayLine.
            arrayLine = strNoData;
            ArrayAdapter<String> spinnerArrayAdapter1 = new ArrayAdapter<String>(ImportSchedule.this, R.layout.spinnertext, strNoData);
            spinnerArrayAdapter1.setDropDownViewResource(R.layout.spinnertext);
            spinLines.setAdapter(spinnerArrayAdapter1);
            spinnerArrayAdapter1.notifyDataSetChanged();
        }
    }


    /**
     * Loads the from-sectors of a port from the database into strFrom and lstFrom, keeping both in
     * result order so spinner positions index strFrom. An empty result still binds an empty
     * adapter, clearing the spinner, and shows a toast; a null result only shows a toast, leaving
     * the previous sectors and strFrom in place.
     */
    public void loadFromData(String selectedPortName) {
        ArrayList<FromData> dataList = databaseAccess.getFromData(selectedPortName);
        if (dataList != null) {
            strFrom = new String[dataList.size()];
            lstFrom = new ArrayList<String>();
            for (int i = 0; i < dataList.size(); i++) {
                strFrom[i] = dataList.get(i).getImFromName();
                lstFrom.add(strFrom[i]);
            }
            if (strFrom.length == 0) {
                Toast.makeText(getApplicationContext(), "No From Sectors", Toast.LENGTH_LONG).show();
            }
            DropdownAdapter spinnerArrayAdapter1 = new DropdownAdapter(ImportSchedule.this, lstFrom, spinFrom);
            spinFrom.setAdapter(spinnerArrayAdapter1);
            spinnerArrayAdapter1.notifyDataSetChanged();
        } else {
            Toast.makeText(getApplicationContext(), "No data present!!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Reads every port from the database into portName and lstPort in the same order and binds
     * them to the port spinner. An empty list binds an empty adapter and a toast; a null result
     * leaves the spinner unset and portName unchanged.
     */
    public void loadAllPorts() {
        ArrayList<ImportPort> dataList = databaseAccess.getAllPort();
        if (dataList != null) {
            lstPort = new ArrayList<String>();
            portName = new String[dataList.size()];
            for (int i = 0; i < dataList.size(); i++) {
                portName[i] = dataList.get(i).getImPortName();
                lstPort.add(dataList.get(i).getImPortName());
            }
            if (lstPort.size() == 0) {
                Toast.makeText(getApplicationContext(), "No Ports", Toast.LENGTH_LONG).show();
            }


            DropdownAdapter spinnerArrayAdapter1 = new DropdownAdapter(ImportSchedule.this, lstPort, spinPort);
            spinPort.setAdapter(spinnerArrayAdapter1);
            spinnerArrayAdapter1.notifyDataSetChanged();
        } else {
            Toast.makeText(getApplicationContext(), "No data present!!", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Fetches the from-sectors of one port over HTTP, passing args[0] as the "portname" GET
     * parameter, then fills strFrom and lstFrom on the background thread and binds them to the
     * from spinner afterwards.
     */
    class GetFromData extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        /**
         * getting All products from url
         */
        protected String doInBackground(String... args) {
            // Building Parameters
            List<NameValuePair> params1 = new ArrayList<NameValuePair>();

            params1.add(new BasicNameValuePair("portname", args[0]));

            // getting JSON string from URL
            JSONObject json1 = jParser.makeHttpRequest(AllUrls.GET_ALL_ImportFrom, "GET", params1);


            // Check your log cat for JSON reponse
            Log.d("All Products: ", json1.toString());

            // A JSON error only prints the trace, leaving strFrom and lstFrom as the previous load
            // set them.
            try {
                // Checking for SUCCESS TAG
                int success = json1.getInt(TAG_SUCCESS);

                // Only a success value of 1 replaces the lists; any other value leaves the
                // previous sectors for onPostExecute to bind.
                if (success == 1) {
                    // products found
                    // Getting Array of Products
                    ports = json1.getJSONArray(TAG_PRODUCTS);
                    // The shared ports field is reused to hold this response's array.
                    strFrom = new String[ports.length()];
                    lstFrom = new ArrayList<String>();
                    for (int i = 0; i < ports.length(); i++) {
                        JSONObject c = ports.getJSONObject(i);

                        // Each entry's im_from_name becomes both the stored name and the spinner
                        // row.
                        strFrom[i] = c.getString("im_from_name");
                        lstFrom.add(strFrom[i]);
                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }


            return null;
        }

        protected void onPostExecute(String file_url) {
            runOnUiThread(new Runnable() {
                public void run() {
                    // strFrom must already hold an array from this or an earlier load, since its
                    // length is read unconditionally here.
                    if (strFrom.length == 0) {
                        Toast.makeText(getApplicationContext(), "No From Sectors", Toast.LENGTH_LONG).show();
                    }

                    DropdownAdapter spinnerArrayAdapter1 = new DropdownAdapter(ImportSchedule.this, lstFrom, spinFrom);
                    spinFrom.setAdapter(spinnerArrayAdapter1);
                    spinnerArrayAdapter1.notifyDataSetChanged();

                }
            });

        }

    }

    /**
     * Fetches line and agent pairs over HTTP for args[0] as "fromname" and args[1] as "portname",
     * keeps the status in the success field, and lets onPostExecute choose the spinner contents
     * from it.
     */
    class GetLineData extends AsyncTask<String, String, String> {

        /**
         * success stays 0 if the response cannot be parsed before getInt, which sends
         * onPostExecute to the placeholder branch.
         */
        int success, productCount;
        String[] strId;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * getting All products from url
         */
        protected String doInBackground(String... args) {
            // Building Parameters
            List<NameValuePair> params = new ArrayList<NameValuePair>();

            params.add(new BasicNameValuePair("fromname", args[0]));
            params.add(new BasicNameValuePair("portname", args[1]));


            // getting JSON string from URL
            JSONObject json = jParser.makeHttpRequest(AllUrls.GET_ALL_ImportLINES, "GET", params);


            // Check your log cat for JSON reponse
            Log.d("All Products: ", json.toString());

            try {
                // Checking for SUCCESS TAG
                success = json.getInt(TAG_SUCCESS);

                if (success == 1) {
                    // products found
                    // Getting Array of Products
                    JSONArray products = json.getJSONArray(TAG_PRODUCTS);
                    productCount = products.length();
                    Log.w("count", "" + productCount);
                    // These writes replace the shared arrays from the background thread, matching
                    // what loadLineData builds from the database.
                    arrayLine = new String[products.length()];
                    arrayAgent = new String[products.length()];
                    lstLines = new ArrayList<String>();
                    lstAgents = new ArrayList<String>();
                    for (int i = 0; i < products.length(); i++) {
                        JSONObject c = products.getJSONObject(i);
                        // Blank line or agent values become "-", matching the database path so
                        // rows are never empty.
                        if (c.getString(TAG_LINE).equals("")) arrayLine[i] = "-";
                        else arrayLine[i] = c.getString(TAG_LINE);
                        if (c.getString(TAG_AGENT).equals("")) arrayAgent[i] = "-";
                        else arrayAgent[i] = c.getString(TAG_AGENT);
                        lstLines.add(arrayLine[i]);
                    }


                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }

        /**
         * After completing background task Dismiss the progress dialog
         **/
        protected void onPostExecute(String file_url) {
            // dismiss the dialog after getting all products
            pDialog.dismiss();

            // 1 binds the new lines; 2 only shows a toast and keeps the previous spinner contents;
            // 0 shows the placeholder row without changing arrayLine.
            if (success == 1) {
                DropdownAdapter spinnerArrayAdapter1 = new DropdownAdapter(ImportSchedule.this, lstLines, spinLines);
                spinLines.setAdapter(spinnerArrayAdapter1);
                spinnerArrayAdapter1.notifyDataSetChanged();
            } else if (success == 2) {
                Toast.makeText(ImportSchedule.this, "No entry present.", Toast.LENGTH_SHORT).show();
            } else if (success == 0) {
                Toast.makeText(ImportSchedule.this, "No Data present", Toast.LENGTH_SHORT).show();
                ArrayAdapter<String> spinnerArrayAdapter1 = new ArrayAdapter<String>(ImportSchedule.this, R.layout.spinnertext, strNoData);
                spinnerArrayAdapter1.setDropDownViewResource(R.layout.spinnertext);
                spinLines.setAdapter(spinnerArrayAdapter1);
                spinnerArrayAdapter1.notifyDataSetChanged();
            }

        }

    }

    /**
     * Fetches all ports over HTTP with no parameters while a modal, non-cancelable progress dialog
     * is shown, then binds the names to the port spinner.
     */
    class LoadAllPorts extends AsyncTask<String, String, String> {

        /**
         * Before starting background thread Show Progress Dialog
         */


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is stored in the shared pDialog field; its only dismiss call is in
            // GetLineData.onPostExecute.
            pDialog = new ProgressDialog(ImportSchedule.this);
            pDialog.setMessage("Loading. Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        /**
         * getting All products from url
         */
        protected String doInBackground(String... args) {
            // Building Parameters
            List<NameValuePair> params1 = new ArrayList<NameValuePair>();

            // getting JSON string from URL
            JSONObject json1 = jParser.makeHttpRequest(AllUrls.GET_ALL_ImportPort, "GET", params1);


            // Check your log cat for JSON reponse
            Log.d("All Products: ", json1.toString());

            try {
                // Checking for SUCCESS TAG
                int success = json1.getInt(TAG_SUCCESS);

                // Only success 1 refills portName and lstPort; any other value keeps the previous
                // lists for binding.
                if (success == 1) {
                    // products found
                    // Getting Array of Products
                    ports = json1.getJSONArray(TAG_PRODUCTS);
                    portName = new String[ports.length()];
                    lstPort = new ArrayList<String>();
                    for (int i = 0; i < ports.length(); i++) {
                        JSONObject c = ports.getJSONObject(i);

                        // Each entry's im_port_name becomes both the stored name and the spinner
                        // row, keeping portName and lstPort aligned.
                        portName[i] = c.getString("im_port_name");
                        lstPort.add(portName[i]);
                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }


            return null;
        }

        protected void onPostExecute(String file_url) {
            runOnUiThread(new Runnable() {
                public void run() {
                    // portName must be non-null here, so an earlier load must have created it when
                    // this response did not.
                    if (portName.length == 0) {
                        Toast.makeText(getApplicationContext(), "No Ports", Toast.LENGTH_LONG).show();
                    }
                    DropdownAdapter spinnerArrayAdapter1 = new DropdownAdapter(ImportSchedule.this, lstPort, spinPort);
                    spinPort.setAdapter(spinnerArrayAdapter1);
                    spinnerArrayAdapter1.notifyDataSetChanged();

                }
            });

        }

    }

    /**
     * Binds a string list to one spinner and keeps that spinner so each row can reflect its
     * current selection; all listeners read values from the parallel arrays by position, never
     * through this adapter's items.
     */
    public class DropdownAdapter extends BaseAdapter {

        Context context;
        private List<String> mData;
        private Spinner mStageSpn;
        private final LayoutInflater mInflater;

        public DropdownAdapter(Context context, List<String> data,
                               Spinner stageSpn) {
            this.mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Keeps the caller's list, so the row count and text follow that list.
            mData = data;
            mStageSpn = stageSpn;
        }


        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int arg0) {
            // Returns null for every position, so a spinner's selected item is always null and
            // callers use position instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so the id argument of onItemSelected carries no information.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row view is inflated on each call; convertView is not reused.
            View view = mInflater.inflate(R.layout.spinnertext, null);
            TextView textView = (TextView) view.findViewById(R.id.text1);
            // The collapsed spinner always shows the currently selected entry
            textView.setText(mData.get(mStageSpn.getSelectedItemPosition()));


            return view;
        }

        @Override
        public View getDropDownView(int position, View convertView,
                                    ViewGroup parent) {
            View view = mInflater.inflate(R.layout.spinnertext, null);
            // Highlight the selected entry in the drop-down list
            if (mStageSpn.getSelectedItemPosition() == position) {
                view.setBackgroundColor(Color.WHITE);
            }

            ((TextView) view.findViewById(R.id.text1)).setText(mData.get(position));
            return view;
        }



    }
}
