/*
 * Shows a list of vessels as an accordion in which tapping a vessel name reveals its ETA, ETD,
 * cut-off, voyage, VIA and rotation details. On view creation the fragment reads the id list from
 * its arguments and has getVessels load the matching rows from the local database into seven
 * parallel arrays. prepareListData then turns those arrays into headers and comma-joined detail
 * strings for the adapter. GetVesselData can fill the same arrays from a JSON web request and then
 * runs the same prepareListData step. An empty field is shown as "-" on both paths.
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

public class TabExportVessel extends Fragment {

    ExpandableListAdapter listAdapter;
    List<String> listDataHeader;
    List<String> listDataChild;
    /**
     * Detail strings keyed by the row index as text ("0", "1", ...), which is what the adapter
     * receives alongside the headers.
     */
    HashMap<String,String> listData;
    private AnimatedExpandableListView listVessel;
    private DatabaseAccess databaseAccess;

    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    /**
     * -1 means no group has been expanded yet; otherwise this holds the last group the user
     * tapped.
     */
    private int lastExpandedPosition = -1;
    /**
     * Parallel arrays in which index i of each array describes the same vessel row; they are
     * replaced as a set whenever data is loaded.
     */
    private String[] arrayVessel,arrayEta,arrayEtd,arrayCo,arrayVoy,arrayVia,arrayExRot;
    /**
     * The single id sent to the web request, separate from the id list used for the database
     * query.
     */
    String mainid;
    ArrayList<Integer> lstMainid;

    // Creating JSON Parser object
    JSONParser jParser = new JSONParser();

    /**
     * JSON keys expected in the web response; success is a status code and products is the array
     * of vessel rows.
     */
    private static final String TAG_SUCCESS = "success";
    private static final String TAG_PRODUCTS = "products";
    private static final String TAG_VESSEL = "common_vessel";
    private static final String TAG_ETA = "common_eta";
    private static final String TAG_ETD = "common_etd";
    private static final String TAG_CODT = "common_codt";
    private static final String TAG_VOY = "common_voy";
    private static final String TAG_VIA = "common_via_no";
    private static final String TAG_EXROT = "common_exrot_no";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.tab_export_vessel, container, false);
        listVessel = (AnimatedExpandableListView) v.findViewById(R.id.list_export_vessel);

        // The caller must put the ids under the key "mainid" as a serializable ArrayList<Integer>.
        lstMainid= (ArrayList<Integer>) getArguments().getSerializable("mainid");

        // Database failures are caught here so the view is still returned and wired up, only with
        // an empty list and an error toast.
        try {
            databaseAccess = DatabaseAccess.getInstance(getActivity());
            getVessels(lstMainid );

        } catch (Exception e1) {
            Log.e("Database ", String.valueOf(e1.getMessage()));
            Toast.makeText(getActivity(), "Error while fetching data.", Toast.LENGTH_SHORT).show();
        }

        listVessel.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Collapses the previously opened group before handling the new one, so at most
                // one group is open at a time in normal use.
                if (lastExpandedPosition != -1
                        && groupPosition != lastExpandedPosition) {
                    listVessel.collapseGroupWithAnimation(lastExpandedPosition);
                }

                // Toggle expansion/collapse when group clicked
                lastExpandedPosition = groupPosition;
                if (listVessel.isGroupExpanded(groupPosition)) {
                    listVessel.collapseGroupWithAnimation(groupPosition);
                } else {
                    listVessel.expandGroupWithAnimation(groupPosition);
                }
                // Returning true consumes the click, so the list's own expand toggle does not run
                // on top of the animated one.
                return true;
            }
        });

        listVessel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listVessel.setSelection(position);
            }
        });

        return v;
    }


    /**
     * Queries the database for the given ids and copies each row into the parallel arrays at the
     * same index, then closes the database before building the list.
     */
    private void getVessels(ArrayList<Integer>lMainid){
        List <Vessel> lstExVessel=new ArrayList<Vessel>();
        databaseAccess.open();
        lstExVessel=databaseAccess.getNewVessels(lMainid);

        // The row count sizes every array, so the loop below fills each slot exactly once.
        int rows=lstExVessel.size();
        Log.w("nvocc count", rows+"");

        arrayEta=new String[rows];
        arrayEtd=new String[rows];
        arrayCo=new String[rows];
        arrayVessel=new String[rows];
        arrayVoy=new String[rows];
        arrayVia=new String[rows];
        arrayExRot=new String[rows];

        for(int i=0;i<rows;i++)
        {
            Vessel ela=lstExVessel.get(i);
            // An empty value becomes "-" so the later comma-joined string never has a blank field;
            // for example an empty voyage gives "-" at that position.
            if(ela.getCommonVessel().equals(""))
                arrayVessel[i]="-";
            else
                arrayVessel[i]=ela.getCommonVessel();

            if(ela.getCommonEta().equals(""))
                arrayEta[i]="-";
            else
                arrayEta[i]=ela.getCommonEta();

            if(ela.getCommonEtd().equals(""))
                arrayEtd[i]="-";
            else
                arrayEtd[i]=ela.getCommonEtd();

            if(ela.getCommonCodt().equals(""))
                arrayCo[i]="-";
            else
                arrayCo[i]=ela.getCommonCodt();

            if(ela.getCommonVoy().equals(""))
                arrayVoy[i]="-";
            else
                arrayVoy[i]=ela.getCommonVoy();

            if(ela.getCommonViaNo().equals(""))
                arrayVia[i]="-";
            else
                arrayVia[i]=ela.getCommonViaNo();

            if(ela.getCommonExrotNo().equals(""))
                arrayExRot[i]="-";
            else
                arrayExRot[i]=ela.getCommonExrotNo();
        }
        databaseAccess.close();

        // With zero rows prepareListData is skipped, so the adapter is never set and the user only
        // sees the toast.
        if(rows!=0) {
            prepareListData();
        }
        else {
            Toast.makeText(getActivity(), "No entry present.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds adapter data from the arrays, which must already be filled and of equal length,
     * because every loop indexes them with the same i.
     */
    private void prepareListData() {
        listDataHeader = new ArrayList<String>();
        listDataChild = new ArrayList<String>();
        listData=new HashMap<String, String>();

        // Adding vessel data
        for (String vessel : arrayVessel) {
            listDataHeader.add(vessel);
        }

        // Adding child data
        for (int i=0;i<arrayEta.length;i++) {
            // The field order is ETA, ETD, cut-off, voyage, VIA, rotation; for ETA "a", ETD "b"
            // and all others empty the string is "a,b,-,-,-,-", and the adapter must split it in
            // this same order.
            String value = arrayEta[i]+ "," + arrayEtd[i] + "," + arrayCo[i] + ","  + arrayVoy[i]+ "," + arrayVia[i]+ "," + arrayExRot[i];
            listDataChild.add(value);
        }

        for (int i=0;i<arrayVessel.length;i++) {
            // The map is keyed by position, so two rows that share a vessel name keep their own
            // details.
            listData.put(String.valueOf(i),listDataChild.get(i));
        }
        // The header list supplies the group titles and the map supplies each group's detail
        // string by index.
        listAdapter = new ExpandableListAdapter(getActivity(), listDataHeader,listData);

        // setting list adapter
        listVessel.setAdapter(listAdapter);
    }

    /**
     * Fetches vessel rows from the web service off the main thread and fills the same arrays that
     * getVessels fills.
     */
    class GetVesselData extends AsyncTask<String, String, String> {
        int success,productCount;
        String [] strId;
        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled, so the screen stays blocked until onPostExecute
            // dismisses it.
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading..Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... args) {
            // Building Parameters
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // Sends the single mainid field as the request parameter.
            params.add(new BasicNameValuePair("mainid", mainid));
            // getting JSON string from URL
            JSONObject json = jParser.makeHttpRequest(AllUrls.GET_VESSEL, "GET", params);

            //Log complete json response
            Log.d("All Products: ", json.toString());

            // If a JSONException is thrown before success is read, success keeps its default of 0
            // and onPostExecute shows the error toast.
            try {
                // Checking for SUCCESS TAG
                success = json.getInt(TAG_SUCCESS);

                if (success == 1) {
                    // products found
                    // Getting Array of Products
                    JSONArray products = json.getJSONArray(TAG_PRODUCTS);
                    productCount=products.length();
                    Log.w("count", productCount+"");

                    // Every array is recreated with the product count, so the arrays keep equal
                    // lengths as prepareListData requires.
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

                        // Storing each json item in variable
                        if(c.getString(TAG_VESSEL).equals(""))
                            arrayVessel[i]="-";
                        else
                            arrayVessel[i]=c.getString(TAG_VESSEL);

                        if(c.getString(TAG_ETA).equals(""))
                            arrayEta[i]="-";
                        else
                            arrayEta[i]=c.getString(TAG_ETA);

                        if(c.getString(TAG_ETD).equals(""))
                            arrayEtd[i]="-";
                        else
                            arrayEtd[i]=c.getString(TAG_ETD);

                        if(c.getString(TAG_CODT).equals(""))
                            arrayCo[i]="-";
                        else
                            arrayCo[i]=c.getString(TAG_CODT);

                        if(c.getString(TAG_VOY).equals(""))
                            arrayVoy[i]="-";
                        else
                            arrayVoy[i]=c.getString(TAG_VOY);

                        if(c.getString(TAG_VIA).equals(""))
                            arrayVia[i]="-";
                        else
                            arrayVia[i]=c.getString(TAG_VIA);

                        // The check reads the literal key and the assignment reads the constant;
                        // both are the same string, so they refer to the same field.
                        if(c.getString("common_exrot_no").equals(""))
                            arrayExRot[i]="-";
                        else
                            arrayExRot[i]=c.getString(TAG_EXROT);
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {
            pDialog.dismiss();

            // A status of 1 builds the list, 2 means no rows and 0 means an error; any other value
            // dismisses the dialog without any message.
            if (success == 1) {
                prepareListData();
            } else if (success == 2) {
                Toast.makeText(getActivity(), "No entry present.", Toast.LENGTH_SHORT).show();
            } else if (success == 0) {
                Toast.makeText(getActivity(), "Error while fetching data.", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
