/*
 * Lets the user search a load name against the local database, pick one of the matching rows,
 * choose a port tied to that load, and open ExportSchedules with the ids of every matching row.
 * Typing queries databaseAccess.getAllLoads and shows the results through SearchAdapter. A tapped
 * row comes back through the static SearchAdapter hook into selectedRow, which loads ports with
 * getPortsfromMain and fills the port spinner with de-duplicated names. The search button then
 * collects change main ids and change ids for the chosen port name and passes them on with the ad
 * arrays taken from the starting intent. Spinners, database helpers and the AsyncTasks share
 * parallel array fields such as portName, lstPort and arrayLine, and each load replaces them
 * wholesale.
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
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.bumptech.glide.Glide;
import com.welvadex.app.forwardSailing.DatabaseHelper.DatabaseAccess;
import com.welvadex.app.forwardSailing.InternetConnect.ConnectionDetector;
import com.welvadex.app.forwardSailing.adapter.SearchAdapter;
import com.welvadex.app.forwardSailing.allURL.AllUrls;
import com.welvadex.app.forwardSailing.model.ExLineAgent;
import com.welvadex.app.forwardSailing.model.Exportsector;
import com.welvadex.app.forwardSailing.model.LoadFor;
import com.welvadex.app.forwardSailing.model.NewPort;
import com.welvadex.app.forwardSailing.model.Port;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements SearchAdapter.ItemSelectedInterface so that a row tapped in the suggestion list is
 * delivered to selectedRow.
 */
public class ExportScheduleHomeSearch extends AppCompatActivity implements SearchAdapter.ItemSelectedInterface  {
	JSONParser jParser = new JSONParser();

	private ProgressDialog pDialog;

	private Spinner spinLines, spinSector, spinPort, spinService, spinAgents;
	private LinearLayout layoutLine;

	private String loadForId;

	private ListView list;
	private EditText searchText;

	private static final String TAG_SUCCESS = "success";
	private static final String TAG_PRODUCTS = "products";
	private static final String TAG_PRODUCT = "product";

	private static final String TAG_MAIN_ID = "main_id";
	private static final String TAG_LINE = "change_line";
	private static final String TAG_AGENT = "change_agent";
	private static final String TAG_CARTING = "change_carting_point";
	private static final String TAG_LOADFOR = "change_load_for";
	private static final String TAG_ADID = "add_id";
	private static final String TAG_ADIMAGE = "add_image";
	private static final String TAG_ADLINK = "add_link";
	private Button btnSearch;
	private static final String TAG_MAINID = "mainid";
	private CheckBox chkIncludeAgent;
	/**
	 * Both lists are replaced with fresh ones on each search click, so ids from an earlier search
	 * are never carried over.
	 */
	ArrayList<Integer> mainIds=new ArrayList<Integer>();
	ArrayList<Integer> changeIds=new ArrayList<Integer>();
	private int[] sectorId;
	private int[] portId;
	private int[] serviceId;
	private int selectedSectorId;
	private int selectedPortId;
	private int selectedServiceId;
	List<String> lstLines, lstSector, lstPort, lstAgents, newList;
	/**
	 * Parallel arrays: index i in arrayMainID, arrayLine, arrayAgent, arrayCartingPt and
	 * arrayLoadFor all describe the same row, and that index matches the lines spinner position.
	 */
	private String[] arrayMainID,arrayLine, arrayAgent, arrayCartingPt, arrayLoadFor, sectorName, portName, serviceName;
	/**
	 * Sentinel entry: when portName[0] equals this text, the port spinner holds only the
	 * placeholder and its selections are ignored.
	 */
	private String[] strNoData = { "No data present"};
	// products JSONArray
	JSONArray sectors = null;
	JSONArray ports = null;
	JSONArray services = null;
	private ImageButton closeSearch;
	/**
	 * Checked once in onCreate and not refreshed afterwards.
	 */
	Boolean isInternetPresent = false;

	// Connection detector class
	ConnectionDetector cd;
	private DatabaseAccess databaseAccess;
	/**
	 * Filled from the starting intent when "blank" is not "0"; index i of strLink belongs to the
	 * flipper child at index i.
	 */
	String[] strImage,strLink,strId;
	ViewFlipper vw;
	/**
	 * 0 means only the placeholder ad is shown, so taps on the flipper do nothing.
	 */
	int iBlank;
	String strSelectedService;
	private int mainId;
	JSONParser jsonParser = new JSONParser();
	String[] noService = {"No Service available"};
	ArrayList<LoadFor> loadList = new ArrayList<LoadFor>();
	/**
	 * Tracks whether the suggestion list is showing, so the list is only made visible on the
	 * change from closed to open.
	 */
	private boolean isOpen=false;
	/**
	 * Rows from getPortsUsingMain; one port name can appear in several rows, each with its own
	 * change id.
	 */
	List<NewPort> listPort;
	private ArrayList<LoadFor> tempArrayList;
	String selectedPortName;
	int ipos;
	String currentLink;
	/**
	 * Setup order matters: the SearchAdapter hook is registered and the ad flipper built before
	 * the database is opened and the listeners are attached.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_export_schedule_home_search);
		// The hook is a static field on SearchAdapter, so the adapter reaches whichever activity
		// registered last; onDestroy releases it.
		SearchAdapter.itemSelectedInterface = this;

		vw = (ViewFlipper) findViewById(R.id.viewflipper);
		Intent in = getIntent();
		// The "blank" extra must be present. "0" shows a single placeholder image; any other value
		// expects the image, link and id string arrays.
		if(in.getStringExtra("blank").equals("0")){
			iBlank=0;
			LayoutInflater inflater1 = (LayoutInflater) getApplicationContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View v = inflater1.inflate(R.layout.image, null);
			ImageView im = (ImageView) v.findViewById(R.id.img_ad);
			Glide.with(getApplicationContext()).load(R.mipmap.no_ads).into(im);
			vw.addView(v);
		}else{
			iBlank=1;
			strImage = in.getStringArrayExtra("image");
			strLink = in.getStringArrayExtra("link");
			strId = in.getStringArrayExtra("id");
			// Each image URL gets its own child, added at index i, so the displayed child index
			// can later be used to look up strLink.
			for (int i = 0; i < strImage.length; i++) {
				LayoutInflater inflater1 = (LayoutInflater) getApplicationContext()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View v = inflater1.inflate(R.layout.image, null);
				ImageView im = (ImageView) v.findViewById(R.id.img_ad);
				Glide.with(getApplicationContext()).load(strImage[i])
						.placeholder(R.mipmap.no_ads).into(im);
				vw.addView(v, i);
			}
		}


		cd = new ConnectionDetector(getApplicationContext());
		isInternetPresent = cd.isConnectingToInternet();

		// Open failures are only logged; the activity carries on.
		try {
			databaseAccess = DatabaseAccess.getInstance(this);
			databaseAccess.open();
		} catch (Exception e1) {
			Log.e("Database ", e1.getMessage().toString());
		}

		spinSector = (Spinner) findViewById(R.id.spin_sector);
		spinPort = (Spinner) findViewById(R.id.spin_port);
		spinLines = (Spinner) findViewById(R.id.spin_Lines);
		spinAgents = (Spinner) findViewById(R.id.spin_Agents);
		btnSearch = (Button) findViewById(R.id.btn_Search);
		searchText = (EditText) findViewById(R.id.search_sector);
		list = (ListView) findViewById(R.id.listView);
		closeSearch= (ImageButton) findViewById(R.id.iv_flag);

		String fontPath ="fonts/Montserrat-Light.otf";

		// Loading Font Face
		Typeface font = Typeface.createFromAsset(getAssets(), fontPath);

		btnSearch.setTypeface(font);
		// Starting from the sentinel keeps the port listener from recording the placeholder as a
		// real port.
		portName = new String[1];
		portName[0] = strNoData[0];
		
		ArrayAdapter spinnerArrayAdapter1 = new ArrayAdapter(this,
				R.layout.spinnertext, strNoData);
		spinnerArrayAdapter1.setDropDownViewResource(R.layout.spinnertext);

		spinPort.setAdapter(spinnerArrayAdapter1);

		spinnerArrayAdapter1.notifyDataSetChanged();

		// Resets the search: setText("") also fires the text watcher, whose empty-text branch
		// performs the same port reset.
		closeSearch.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				list.setVisibility(View.GONE);
				searchText.setText("");
				portName = new String[1];
				portName[0] = strNoData[0];
				selectedPortName=null;
				ArrayAdapter spinnerArrayAdapter1 = new ArrayAdapter(ExportScheduleHomeSearch.this,
						R.layout.spinnertext, strNoData);
				spinnerArrayAdapter1.setDropDownViewResource(R.layout.spinnertext);

				spinPort.setAdapter(spinnerArrayAdapter1);

				spinnerArrayAdapter1.notifyDataSetChanged();
			}
		});
		searchText.addTextChangedListener(new TextWatcher() {
			
			// Runs on every edit and drives the suggestion list from the local database.
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// When user changed the Text
				int textlength = s.length();
                // Empty text hides the list and restores the placeholder port spinner, and clears
                // selectedPortName so the search button refuses to search.
                if(textlength==0){
                	list.setVisibility(View.GONE);
                	isOpen=false;
                	portName = new String[1];
    				portName[0] = strNoData[0];
    				selectedPortName=null;
    				final ArrayAdapter spinnerArrayAdapter1 = new ArrayAdapter(ExportScheduleHomeSearch.this,
    						R.layout.spinnertext, strNoData);
    				spinnerArrayAdapter1.setDropDownViewResource(R.layout.spinnertext);

    				spinPort.setAdapter(spinnerArrayAdapter1);

    				spinnerArrayAdapter1.notifyDataSetChanged();
                }else{
                     // Each keystroke re-queries with the full current text and replaces the list
                     // adapter.
                     tempArrayList = databaseAccess.getAllLoads(s.toString());
                     // The list is shown only when it is closed and there are results. Once open
                     // it stays visible even if later results are empty, until the text is cleared
                     // or a row is picked.
                     if(!isOpen&&tempArrayList.size()!=0){
                     	list.setVisibility(View.VISIBLE);
                     	isOpen=true;
                     }
                     SearchAdapter mAdapter = new SearchAdapter(ExportScheduleHomeSearch.this,tempArrayList);
            			list.setAdapter(mAdapter);
            			mAdapter.notifyDataSetChanged();
                }
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		
		// The list is likely nested in a scrolling parent. While a finger is down the parent may
		// not intercept, so the list scrolls itself; the event is forwarded to the list and
		// reported as consumed.
		list.setOnTouchListener(new View.OnTouchListener() {
		    // Setting on Touch Listener for handling the touch inside ScrollView
		    @Override
		    public boolean onTouch(View v, MotionEvent event) {
		    // Disallow the touch request for parent scroll on touch of child view
		        int action = event.getAction();
		        switch (action) {
		           case MotionEvent.ACTION_DOWN:
		              // Disallow ScrollView to intercept touch events.
		              v.getParent().requestDisallowInterceptTouchEvent(true);
		              break;

		           case MotionEvent.ACTION_UP:
		              // Allow ScrollView to intercept touch events.
		              v.getParent().requestDisallowInterceptTouchEvent(false);
		              break;
		        }

		        // Handle ListView touch events.
		        v.onTouchEvent(event);
		        return true;
		    }
		});
		    
		vw.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(iBlank!=0){
					Log.w("sfsf", "" + vw.getDisplayedChild());
					currentLink = strLink[vw.getDisplayedChild()];
					if (!(currentLink.startsWith("http://") || currentLink
							.startsWith("https://"))) {
						currentLink = "http://" + currentLink;
					}
					Intent browserIntent = new Intent(Intent.ACTION_VIEW,
							Uri.parse(currentLink));
					startActivity(browserIntent);
				}
			}
		});
		btnSearch.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// selectedPortName stays null until the port spinner reports a real name, and it
				// is reset whenever the search is cleared.
				if(selectedPortName==null){
					Toast.makeText(ExportScheduleHomeSearch.this, "No data selected to search", Toast.LENGTH_SHORT).show();
				}else{
					Log.w("port size", ""+lstPort.size());
					mainIds=new ArrayList<Integer>();
					changeIds=new ArrayList<Integer>();
					// Scans every row with the chosen port name, ignoring case. For rows (A, main
					// 5, change 9), (a, main 5, change 10) and (B, main 7, change 11) with "A"
					// chosen, mainIds becomes [5, 5] and changeIds becomes [9, 10].
					for(int i=0;i<listPort.size();i++){
						if(listPort.get(i).getPortName().equalsIgnoreCase(selectedPortName)){
							mainIds.add(listPort.get(i).getChange_main_id());
						}
						if(listPort.get(i).getPortName().equalsIgnoreCase(selectedPortName)){
							changeIds.add(listPort.get(i).getChange_id());
						}
					}
                    // Using HashSet and removing duplicates
				    ArrayList<Integer> uniqueMainIds = new ArrayList<Integer>(new HashSet<Integer>(mainIds));
					ArrayList<Integer> uniqueChangeIds = new ArrayList<Integer>(new HashSet<Integer>(changeIds));
					
					Intent intent = new Intent(ExportScheduleHomeSearch.this, ExportSchedules.class);
					// The blank flag is derived from strImage so the next screen can rebuild the
					// same ad flipper.
					if(strImage==null){
						intent.putExtra("blank","0");
					}else{
						intent.putExtra("blank","1");
					}
					intent.putExtra("image",strImage);
					intent.putExtra("link",strLink);
					intent.putExtra("id",strId);
					// ArrayList<Integer> is Serializable, so both id lists travel as Serializable
					// extras.
					intent.putExtra("mainid",uniqueMainIds);
					intent.putExtra("changeid",uniqueChangeIds);
					startActivity(intent);
					overridePendingTransition(R.anim.slide_in_from_right, R.anim.stay_still);
				}
			}
		});

		
		// position indexes sectorId, so sectorId must already hold one entry per spinner item
		// before a selection arrives.
		spinSector.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View v,
					int position, long id) {
				selectedSectorId = sectorId[position];
				getPorts(sectorId[position]);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}

		});
		spinPort.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View v,
					int position, long id) {
				// Only a real list is trusted. position indexes newList, the de-duplicated list
				// that getPortsfromMain gave to the spinner.
				if(!portName[0].equals(strNoData[0])){
					selectedPortName= newList.get(position);
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		spinLines.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {
				Log.w("spinLines", "" + spinLines.getSelectedItemPosition());
				// On the placeholder line, the agents spinner falls back to the no-data adapter.
				if (arrayLine[spinLines.getSelectedItemPosition()].equals(strNoData[0])) {
					ArrayAdapter spinnerArrayAdapter2 = new ArrayAdapter(
							ExportScheduleHomeSearch.this, R.layout.spinnertext,
							strNoData);
					spinnerArrayAdapter2
							.setDropDownViewResource(R.layout.spinnertext);
					spinAgents.setAdapter(spinnerArrayAdapter2);

					spinnerArrayAdapter2.notifyDataSetChanged();
				} else {
					// arrayMainID entries must be integer text, otherwise parseInt throws.
					mainId= Integer.parseInt(arrayMainID[position]);
					ipos=position;
					strSelectedService = arrayLine[position];
					Log.w("agents",
							arrayAgent[position]+" "+arrayLine[position]+" "+arrayMainID[position]);
					// Agents are held as one comma-separated string, so "X,Y" yields two entries.
					// lstAgents must already exist, and it is created by getLineAgent or
					// GetLineData.
					String[] arrAg = arrayAgent[position].split(",");
					lstAgents.clear();
					for (int j = 0; j < arrAg.length; j++) {
						lstAgents.add(arrAg[j]);
					}
					DropdownAdapter spinnerArrayAdapter2 = new DropdownAdapter(
						ExportScheduleHomeSearch.this,lstAgents,spinAgents);
					spinAgents.setAdapter(spinnerArrayAdapter2);
					spinnerArrayAdapter2.notifyDataSetChanged();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		spinAgents.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

	}

	/**
	 * Without this the static hook would keep pointing at a destroyed activity.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Lets go of this screen, unless a newer one has taken the hook since.
		if (SearchAdapter.itemSelectedInterface == this) SearchAdapter.itemSelectedInterface = null;
	}

	/**
	 * setText fires the watcher, which re-queries the database. The list is hidden after that and
	 * isOpen reset, so the list stays closed after a pick.
	 */
	@Override
	public void selectedRow(int id, String loadName) {
		searchText.setText(loadName);
		list.setVisibility(View.GONE);
		isOpen=false;
		try {
			// Ports are looked up with the upper-cased load name. Any exception is logged and
			// leaves the port spinner as it was.
			getPortsfromMain(loadName.toUpperCase());
		} catch (Exception e) {
			Log.w("error", e.getMessage());
		}

	}

	/**
	 * Reads export sectors into sectorId, sectorName and lstSector at matching indexes, opening
	 * the database before the read and closing it before binding the spinner.
	 */
	private void getSectors() {
		databaseAccess.open();
		List<Exportsector> listSector = databaseAccess.getExportSector();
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
		DropdownAdapter spinnerArrayAdapter = new DropdownAdapter(
				ExportScheduleHomeSearch.this,lstSector,spinSector);
		spinSector.setAdapter(spinnerArrayAdapter);
		spinnerArrayAdapter.notifyDataSetChanged();
	}

	/**
	 * The local listPort hides the field of the same name, so the rows used by the search button
	 * are not changed here. Port arrays are rebuilt per sector, and zero rows bind the no-data
	 * placeholder.
	 */
	private void getPorts(int isector) {
		databaseAccess.open();
		List<Port> listPort = databaseAccess.getPorts(isector);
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
		if (rows == 0) {
			ArrayAdapter spinnerArrayAdapter1 = new ArrayAdapter(this,
					R.layout.spinnertext, strNoData);
			spinnerArrayAdapter1.setDropDownViewResource(R.layout.spinnertext);

			spinPort.setAdapter(spinnerArrayAdapter1);

			spinnerArrayAdapter1.notifyDataSetChanged();
		} else {
			DropdownAdapter spinnerArrayAdapter1 = new DropdownAdapter(
					ExportScheduleHomeSearch.this,lstPort,spinPort);

			spinPort.setAdapter(spinnerArrayAdapter1);

			spinnerArrayAdapter1.notifyDataSetChanged();
		}

	}
	/**
	 * Replaces the field listPort. portId, portName and lstPort keep every row, but the spinner
	 * shows newList, where each name appears once.
	 */
	private void getPortsfromMain(String loadname) {
		databaseAccess.open();
		listPort = databaseAccess.getPortsUsingMain(loadname);
		Log.w("nvocc count", "" + listPort.size());
		int rows = listPort.size();
		portId= new int[rows];
		portName = new String[rows];
		lstPort = new ArrayList<String>();
		for (int i = 0; i < listPort.size(); i++) {
			NewPort ep = listPort.get(i);
			portId[i] = ep.getPortId();
			portName[i] = ep.getPortName();
			lstPort.add(portName[i]);

		}
		// For example, lstPort [X, Y, X] gives a newList holding X and Y once each, in the order
		// the HashSet yields.
		newList = new ArrayList<String>(new HashSet<String>(lstPort));
		databaseAccess.close();
		if (rows == 0) {
			// With zero rows portName is reset to the sentinel so the port listener ignores the
			// placeholder entry, and the port chosen for an earlier load is dropped.
			portName = new String[1];
			portName[0] = strNoData[0];
			selectedPortName = null;
			ArrayAdapter spinnerArrayAdapter1 = new ArrayAdapter(this,
					R.layout.spinnertext, strNoData);
			spinnerArrayAdapter1.setDropDownViewResource(R.layout.spinnertext);

			spinPort.setAdapter(spinnerArrayAdapter1);

			spinnerArrayAdapter1.notifyDataSetChanged();
		} else {
			DropdownAdapter spinnerArrayAdapter1 = new DropdownAdapter(
					ExportScheduleHomeSearch.this,newList,spinPort);

			spinPort.setAdapter(spinnerArrayAdapter1);

			spinnerArrayAdapter1.notifyDataSetChanged();
		}

	}

	/**
	 * Loads lines and agents for a port and sector into the parallel arrays. lstAgents starts
	 * empty and is filled only when a line is selected.
	 */
	private void getLineAgent(int iport, int isector) {
		databaseAccess.open();
		List<ExLineAgent> listLineAg = databaseAccess.getLinesAgents(iport, isector);
		int rows = listLineAg.size();
		Log.w("line count", "" + rows);
		arrayMainID= new String[rows];
		arrayLine=new String[rows];
		arrayAgent= new String[rows];
		arrayCartingPt= new String[rows];
		arrayLoadFor= new String[rows];
		lstLines = new ArrayList<String>();
		lstAgents= new ArrayList<String>();
		for (int i = 0; i < rows; i++) {
			ExLineAgent la = listLineAg.get(i);
			arrayMainID[i]=la.getMainId();
			arrayLine[i] = la.getChangeLine();
			arrayAgent[i]= la.getChangeAgent();
			arrayCartingPt[i]= la.getChangeCartingPoint();
			arrayLoadFor[i] = la.getChangeLoadFor();
			lstLines.add(arrayLine[i]);
		}
		databaseAccess.close();
		if (rows == 0) {
			ArrayAdapter spinnerArrayAdapter1 = new ArrayAdapter(this,
					R.layout.spinnertext, strNoData);
			spinnerArrayAdapter1.setDropDownViewResource(R.layout.spinnertext);
			spinLines.setAdapter(spinnerArrayAdapter1);
			spinnerArrayAdapter1.notifyDataSetChanged();
		} else {
			DropdownAdapter spinnerArrayAdapter1 = new DropdownAdapter(
					ExportScheduleHomeSearch.this, lstLines,spinLines);
			spinLines.setAdapter(spinnerArrayAdapter1);
			spinnerArrayAdapter1.notifyDataSetChanged();
		}

	}
	
	 /**
	  * Spinner adapter over a list of strings. getItem returns null and getItemId returns 0, so
	  * callers read the selected text from their own lists by position.
	  */
	 public class DropdownAdapter extends BaseAdapter {
		    Context context;
		    private final LayoutInflater mInflater;
		    private List<String> mData;

		    private Spinner mStageSpn;

		    public DropdownAdapter(Context context, List<String> data, Spinner stageSpn) {
		        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		        this.mData = data;
		        this.mStageSpn = stageSpn;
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

		    /**
		     * Inflates a new view on every call. The closed spinner shows the text at the
		     * spinner's selected position rather than at the position argument.
		     */
		    @Override
		    public View getView(int position, View convertView, ViewGroup parent) {
		        // Closed spinner view always shows the selected item.
		        View view = mInflater.inflate(R.layout.spinnertext, null);
		        TextView textView = (TextView) view.findViewById(R.id.text1);
		        textView.setText(mData.get(mStageSpn.getSelectedItemPosition()));

		        return view;
		    }

		    @Override
		    public View getDropDownView(int position, View convertView, ViewGroup parent) {
		        // This view is for the pop up when we click the spinner.
		        View view = mInflater.inflate(R.layout.spinnertext, null);

		        // In the pop-up, only the row matching the current selection gets a white
		        // background.
		        if (mStageSpn.getSelectedItemPosition() == position) {
		            // Set the background color of drop down items.
		            view.setBackgroundColor(Color.WHITE);
		        }

		        TextView textView = (TextView) view.findViewById(R.id.text1);
		        textView.setText(mData.get(position));

		        return view;
		    }
		}
	/**
	 * Background GET that sends args[0] as "id" and args[1] as "sectorid", fills the shared line
	 * and agent arrays off the UI thread, and binds the lines spinner in onPostExecute according
	 * to the success code.
	 */
	class GetLineData extends AsyncTask<String, String, String> {
		int success, productCount;
		String[] strId;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected String doInBackground(String... args) {

			// Building Parameters
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("id", args[0]));
			params.add(new BasicNameValuePair("sectorid", args[1]));
			JSONObject json = jParser.makeHttpRequest(
					AllUrls.GET_ALL_MAINLINES, "GET", params);

			// check json success tag
			Log.d("All Products: ", json.toString());

			try {
				// Checking for SUCCESS TAG
				success = json.getInt(TAG_SUCCESS);
				
				if (success == 1) {
					JSONArray products = json.getJSONArray(TAG_PRODUCTS);

					productCount= products.length();
					Log.w("count", ""+productCount);
					arrayMainID= new String[products.length()];
					arrayLine = new String[products.length()];
					arrayAgent= new String[products.length()];
					arrayCartingPt= new String[products.length()];
					arrayLoadFor= new String[products.length()];
					lstLines = new ArrayList<String>();
					lstAgents= new ArrayList<String>();
					for (int i = 0; i < products.length(); i++) {
						JSONObject c = products.getJSONObject(i);
						arrayMainID[i]=c.getString(TAG_MAIN_ID);
						// Blank fields are stored as "-" so every spinner entry has visible text.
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
						if (c.getString(TAG_LOADFOR).equals("")) {
							arrayLoadFor[i] = "-";
						} else {
							arrayLoadFor[i] = c.getString(TAG_LOADFOR);
						}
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
		 * **/
		protected void onPostExecute(String file_url) {
			// This task does not create pDialog, so a dialog from another task must already exist.
			pDialog.dismiss();
			if (success == 1) {
				DropdownAdapter spinnerArrayAdapter1 = new DropdownAdapter(
						ExportScheduleHomeSearch.this,lstLines,spinLines);
				spinLines.setAdapter(spinnerArrayAdapter1);
				spinnerArrayAdapter1.notifyDataSetChanged();
			} else if (success == 2) {
				Toast.makeText(ExportScheduleHomeSearch.this, "No entry present.",
						Toast.LENGTH_SHORT).show();
			} else if (success == 0) {
				Toast.makeText(ExportScheduleHomeSearch.this, "No Data present",
						Toast.LENGTH_SHORT).show();
				ArrayAdapter spinnerArrayAdapter1 = new ArrayAdapter(
						ExportScheduleHomeSearch.this, R.layout.spinnertext,
						strNoData);
				spinnerArrayAdapter1.setDropDownViewResource(R.layout.spinnertext);
				spinLines.setAdapter(spinnerArrayAdapter1);
				spinnerArrayAdapter1.notifyDataSetChanged();
			}
		}

	}

	/**
	 * Background GET for the chosen service, port and sector. On success it opens ExportSchedules
	 * with the first returned main id.
	 */
	class GetSPSData extends AsyncTask<String, String, String> {
		int success, productCount;
		String[] strId;

		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(ExportScheduleHomeSearch.this);
			pDialog.setMessage("Loading. Please wait...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... args) {

			// Building Parameters
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// A service name starting with "Open" is sent as an empty servicename.
			// strSelectedService must be at least four characters long for substring(0, 4).
			if(strSelectedService.substring(0, 4).equals("Open")){
				params.add(new BasicNameValuePair("servicename", ""));
			}else{
				params.add(new BasicNameValuePair("servicename", strSelectedService));
			}
			params.add(new BasicNameValuePair("portid", selectedPortId+""));
			params.add(new BasicNameValuePair("sectorid", selectedSectorId+""));
			JSONObject json = jParser.makeHttpRequest(
					AllUrls.GET_SPS, "GET", params);

			// check json success tag
			Log.d("All Products: ", json.toString());

			try {
				// Checking for SUCCESS TAG
				success = json.getInt(TAG_SUCCESS);
				
				if (success == 1) {
					JSONArray products = json.getJSONArray(TAG_PRODUCTS);

					productCount= products.length();
					Log.w("count", ""+productCount);
				strId= new String[products.length()];
					for (int i = 0; i < products.length(); i++) {
						JSONObject c = products.getJSONObject(i);

						// This strId is the task's own field, which hides the activity's ad id
						// array. The "id" extra in onPostExecute therefore carries these returned
						// ids.
						strId[i]=c.getString(TAG_MAINID);
						Log.w("id", strId[i]);
					}
				} 

			} catch (JSONException e) {
				e.printStackTrace();
			}

			return null;
		}

		/**
		 * After completing background task Dismiss the progress dialog
		 * **/
		protected void onPostExecute(String file_url) {
			pDialog.dismiss();
			if (success == 1) {
				Intent i = new Intent(ExportScheduleHomeSearch.this, ExportSchedules.class);
				// Only the first returned id is sent as "mainid", as a String.
				i.putExtra("mainid", strId[0]);
				if(strImage==null){
					i.putExtra("blank","0");
				}else{
					i.putExtra("blank","1");
				}
				i.putExtra("image",strImage);
				i.putExtra("link",strLink);
				i.putExtra("id",strId);

				startActivity(i);
				overridePendingTransition(R.anim.slide_in_from_right, R.anim.stay_still);
			} else if (success == 2) {
				Toast.makeText(ExportScheduleHomeSearch.this, "No entry present.",
						Toast.LENGTH_SHORT).show();
			} else if (success == 0) {
				Toast.makeText(ExportScheduleHomeSearch.this, "Error while fetching data.",
						Toast.LENGTH_SHORT).show();
			}

		}

	}
	/*
	 * Async Task to fetch Services based on main id....
	 */
	class LoadAllServices extends AsyncTask<String, String, String> {
		/**
		 * LoadAllServices sends args[0] as "id" and args[1] as "sectorid", then collects
		 * main_service_name values into serviceName. A success code of 0 shows the single
		 * noService entry instead.
		 */
		int success;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		protected String doInBackground(String... args) {

			List<NameValuePair> params1 = new ArrayList<NameValuePair>();
			params1.add(new BasicNameValuePair("id", args[0]));
			params1.add(new BasicNameValuePair("sectorid", args[1]));
			JSONObject json2 = jParser.makeHttpRequest(
					AllUrls.GET_ALL_SERVICES, "GET", params1);
			// Check your log cat for JSON reponse
			Log.d("All Products: ", json2.toString());

			try {
				// Checking for SUCCESS TAG
				success = json2.getInt(TAG_SUCCESS);

				if (success == 1) {
					services = json2.getJSONArray(TAG_PRODUCTS);
					serviceId = new int[services.length()];
					serviceName = new String[services.length()];
					for (int i = 0; i < services.length(); i++) {
						JSONObject c = services.getJSONObject(i);
						// targets JSON Element is a map
						serviceName[i] = c.getString("main_service_name");
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return null;
		}

		protected void onPostExecute(String file_url) {
			// pDialog must already have been created by another task, since this task never shows
			// one.
			pDialog.dismiss();
			if (success == 0) {
				// strSelectedService is set to the no-service text so later requests send that
				// value.
				strSelectedService=noService[0];
				ArrayAdapter spinnerArrayAdapter2 = new ArrayAdapter(
						ExportScheduleHomeSearch.this, R.layout.spinnertext,
						noService);
				spinnerArrayAdapter2.setDropDownViewResource(R.layout.spinnertext);
				spinService.setAdapter(spinnerArrayAdapter2);
				spinnerArrayAdapter2.notifyDataSetChanged();
			} else {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						
						ArrayAdapter spinnerArrayAdapter2 = new ArrayAdapter(
								ExportScheduleHomeSearch.this,
								R.layout.spinnertext, serviceName);
						spinnerArrayAdapter2
								.setDropDownViewResource(R.layout.spinnertext);
						spinService.setAdapter(spinnerArrayAdapter2);

						spinnerArrayAdapter2.notifyDataSetChanged();

					}
				});
			}
		}
	}

	/**
	 * Background Async Task to Load all ports by making HTTP Request
	 * */
	class LoadAllPorts extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		/**
		 * Sends args[0] as "id", rebuilds portId, portName and lstPort from port_id and port_name,
		 * and binds them to the port spinner in onPostExecute.
		 */
		protected String doInBackground(String... args) {

			// Building Parameters
			List<NameValuePair> params1 = new ArrayList<NameValuePair>();

			params1.add(new BasicNameValuePair("id", args[0]));

			JSONObject json1 = jParser.makeHttpRequest(AllUrls.GET_ALL_PORTS,
					"GET", params1);

			// Check your log cat for JSON reponse
			Log.d("All Products: ", json1.toString());

			try {
				// Checking for SUCCESS TAG
				int success = json1.getInt(TAG_SUCCESS);

				if (success == 1) {
					ports = json1.getJSONArray(TAG_PRODUCTS);
					portId = new int[ports.length()];
					portName = new String[ports.length()];
					lstPort = new ArrayList<String>();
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

		protected void onPostExecute(String file_url) {
			ExportScheduleHomeSearch.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// portId must be non-null here; a zero-length result shows a toast but still
					// binds the empty list.
					if (portId.length == 0) {
						Toast.makeText(
								getApplicationContext(),
								"No Ports",
								Toast.LENGTH_LONG).show();
					}

					DropdownAdapter spinnerArrayAdapter1 = new DropdownAdapter(
							ExportScheduleHomeSearch.this,lstPort,spinPort);

					spinPort.setAdapter(spinnerArrayAdapter1);

					spinnerArrayAdapter1.notifyDataSetChanged();

				}
			});

		}

	}
	/**
	 * Shows a blocking progress dialog, then loads all sectors from the server into sectorId,
	 * sectorName and lstSector at matching indexes.
	 */
	class LoadAllSectors extends AsyncTask<String, String, String> {

		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(ExportScheduleHomeSearch.this);
			pDialog.setMessage("Loading. Please wait...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		/**
		 * getting all sectors from url
		 * */
		protected String doInBackground(String... args) {

			// Building Parameters
			List<NameValuePair> params = new ArrayList<NameValuePair>();

			// getting JSON string from URL
			JSONObject json = jParser.makeHttpRequest(AllUrls.GET_ALL_SECTORS,
					"GET", params);

			// Check your log cat for JSON reponse
			Log.d("All Products: ", json.toString());

			try {
				// Checking for SUCCESS TAG
				int success = json.getInt(TAG_SUCCESS);

				if (success == 1) {
					sectors = json.getJSONArray(TAG_PRODUCTS);
					sectorId = new int[sectors.length()];
					sectorName = new String[sectors.length()];
					lstSector = new ArrayList<String>();
					// looping through all sectors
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
		 * Binds lstSector to the sector spinner; this relies on lstSector having been created
		 * earlier.
		 */
		protected void onPostExecute(String file_url) {
			ExportScheduleHomeSearch.this.runOnUiThread(new Runnable() {
				public void run() {
				DropdownAdapter spinnerArrayAdapter = new DropdownAdapter(
						ExportScheduleHomeSearch.this,lstSector,spinSector);
					spinSector.setAdapter(spinnerArrayAdapter);

					spinnerArrayAdapter.notifyDataSetChanged();

				}
			});

		}

	}
}
