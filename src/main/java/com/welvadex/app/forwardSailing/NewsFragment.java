/*
 * Shows news items stored in the local database as swipeable pages in a ViewFlipper, with a dialog
 * for the full item. onCreateView reads the "newsid" argument, opens DatabaseAccess and calls
 * getNews. getNews copies each record into seven parallel String arrays indexed by position, then
 * builds either one page per record (displayFlipper) or a single empty-state page (displayNone).
 * Those arrays, productCount and the flipper are fragment state shared by every method, so the
 * arrays must be filled before any page is built. A touch listener turns horizontal swipes into
 * page changes, and the inner AsyncTask can refill the same arrays from a server JSON response.
 */
package com.welvadex.app.forwardSailing;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bumptech.glide.Glide;
import com.welvadex.app.forwardSailing.DatabaseHelper.DatabaseAccess;
import com.welvadex.app.forwardSailing.InternetConnect.ConnectionDetector;
import com.welvadex.app.forwardSailing.allURL.AllUrls;
import com.welvadex.app.forwardSailing.model.news;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsFragment extends Fragment {

    TextView tvMoreDetails;
    ConnectionDetector cd;
    ProgressDialog pDialog;
    int success;

    // JSON Node names
    private static final String TAG_SUCCESS = "success";
    private static final String TAG_PRODUCT = "product";
    private static final String TAG_ID = "id";
    private static final String TAG_Title = "title";
    private static final String TAG_Description = "description";
    private static final String TAG_EditorName = "editorname";
    private static final String TAG_Image = "image";
    private static final String TAG_Reference = "reference";
    private static final String TAG_Category = "category";

    /**
     * Parallel arrays: index i in each holds one field of the same news item, so all seven are
     * allocated with the same length and filled together in one loop.
     */
    private String[] strID;
    private String[] strTitle;
    private String[] strDescription;
    private String[] strEditorName;
    private String[] strImage;
    private String[] strReference;
    private String[] strCategory;

    TextView heading1;
    TextView category;
    TextView editorname;
    TextView reference1;
    TextView detail1;
    ImageView im1;
    String strNewsID;
    ViewFlipper viewFlipper;

    /**
     * Number of items in the parallel arrays; displayFlipper loops up to it, so it must equal
     * their length.
     */
    int productCount;
    Bitmap bitmap;
    private float lastX;
    private float lastY;
    JSONParser jsonParser = new JSONParser();
    Boolean isInternetPresent = false;
    int count = 0;
    float x1, x2;
    float y1, y2;
    private DatabaseAccess databaseAccess;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_news, container, false);
        // The arguments bundle must carry a "newsid" string; it is passed unchanged to getNews as
        // the database lookup key.
        strNewsID = getArguments().getString("newsid");
        viewFlipper = (ViewFlipper) v.findViewById(R.id.viewflipper);
        cd = new ConnectionDetector(getActivity());
        viewFlipper.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        /* Disallow ScrollView to intercept touch events. */
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;

                    case MotionEvent.ACTION_UP:
                        /* Allow ScrollView to intercept touch events. */
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }

                /* Handle ViewFlipper touch events. */
                v.onTouchEvent(event);
                return true;
            }
        });



        // Loading runs inside a try so a database failure is only logged; the view is still
        // returned, holding whatever pages were added before the failure.
        try {
            // Opening DB Connection !
            databaseAccess = DatabaseAccess.getInstance(getActivity().getApplicationContext());
            getNews(strNewsID);
        } catch (Exception e) {
            Log.e("Database ", e.getMessage().toString());
        }

        // A View holds one touch listener, so this one is the listener in effect: it records the x
        // position on press and decides the swipe direction on release.
        viewFlipper.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent touchevent) {
                switch (touchevent.getAction()) {
                    // if finger is touching screen
                    case MotionEvent.ACTION_DOWN: {
                        lastX = touchevent.getX();
                        /* Disallow ScrollView to intercept touch events. */
                        view.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    }

                    // if finger is releasing screen
                    case MotionEvent.ACTION_UP: {
                        // Only the x coordinates of press and release are compared, so any
                        // horizontal movement, however small, counts as a swipe, and equal
                        // positions change nothing; e.g. lastX 120 and currentX 300 is a rightward
                        // swipe.
                        float currentX = touchevent.getX();
                        /* Allow ScrollView to intercept touch events. */
                        view.getParent().requestDisallowInterceptTouchEvent(false);

                        // swipe right
                        if (lastX < currentX) {
                            // check if last page
                            if (viewFlipper.getDisplayedChild() == viewFlipper.getChildCount() - 1)
                                break;

                            // Reached only when not on the last page; the break above exits the
                            // whole switch, e.g. with 3 pages and child 2 shown, nothing moves.
                            // Animations are set before showNext so the transition uses them.
                            viewFlipper.setInAnimation(getActivity(), R.anim.slide_in_from_left);

                            viewFlipper.setOutAnimation(getActivity(), R.anim.slide_out_to_right);


                            viewFlipper.showNext();

                        }


                        // swipe left
                        if (lastX > currentX) {
                            // check if first page
                            if (viewFlipper.getDisplayedChild() == 0)
                                break;
                            // Mirrors the rightward case: on the first page (child 0) the break
                            // exits the switch, otherwise the previous page slides in from the
                            // right.
                            viewFlipper.setInAnimation(getActivity(), R.anim.slide_in_from_right);

                            viewFlipper.setOutAnimation(getActivity(), R.anim.slide_out_to_left);


                            // next screen
                            viewFlipper.showPrevious();
                        }
                        break;
                    }
                }
                // Returning true consumes every event, so the later events of the gesture keep
                // reaching this listener.
                return true;
            }
        });


        return v;
    }


    /**
     * Opens the database, loads the records for the given key, copies them into the parallel
     * arrays and closes the database before any page is built, so the views depend only on the
     * arrays. An empty result gives zero-length arrays and the empty-state page.
     */
    private void getNews(String strnewType) {
        databaseAccess.open();
        List<news> listnews = databaseAccess.getNews(strnewType);
        int rows = listnews.size();
        Log.w("news count", rows + "");
        productCount = rows;
        strID = new String[rows];
        strTitle = new String[rows];
        strDescription = new String[rows];
        strEditorName = new String[rows];
        strImage = new String[rows];
        strReference = new String[rows];
        strCategory = new String[rows];


        for (int i = 0; i < rows; i++) {
            news c = listnews.get(i);
            Log.w("news", c.getStrID() + " " + c.getStrTitle());
            strID[i] = c.getStrID();
            strTitle[i] = c.getStrTitle();
            strDescription[i] = c.getstrDescription();
            strEditorName[i] = c.getstrEditorName();
            // Images are stored as full URLs by prefixing AllUrls.SERVERImage to the stored path;
            // displayFlipper and openDialog compare against that same prefix to spot items with no
            // image file.
            strImage[i] = AllUrls.SERVERImage + c.getstrImage();
            strReference[i] = c.getstrReference();
            strCategory[i] = c.getstrCategory();
        }
        databaseAccess.close();


        if (rows != 0)
            displayFlipper();
        else
            displayNone();


    }


    /**
     * Adds the no-news layout as the flipper's first child; when the query returned nothing it is
     * the only page.
     */
    private void displayNone() {

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context
                .LAYOUT_INFLATER_SERVICE);

        View v = inflater.inflate(R.layout.nonews, null);
        viewFlipper.addView(v, 0);
    }

    /**
     * Inflates one news page per array index and inserts it at position i, so page order follows
     * array order. The view fields are reassigned on each pass, so after the loop they refer to
     * the last page only.
     */
    private void displayFlipper() {

        for (int i = 0; i < productCount; i++) {

            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context
                    .LAYOUT_INFLATER_SERVICE);

            View v = inflater.inflate(R.layout.news, null);
            tvMoreDetails = (TextView) v.findViewById(R.id.tvMoredetails);
            heading1 = (TextView) v.findViewById(R.id.heading1);
            category = (TextView) v.findViewById(R.id.category);
            editorname = (TextView) v.findViewById(R.id.editorname);
            reference1 = (TextView) v.findViewById(R.id.refernce1);
            detail1 = (TextView) v.findViewById(R.id.detail1);
            im1 = (ImageView) v.findViewById(R.id.imageView1);
            Log.w("title", strTitle[i]);
            heading1.setText(strTitle[i]);
            detail1.setText(strDescription[i]);
            editorname.setText("Editor : "+strEditorName[i]);
            reference1.setText("Reference : "+strReference[i]);
            // finalI fixes the loop index for the click listener, which reads the arrays when
            // clicked, so it shows whatever the arrays hold at that moment.
            final int finalI = i;
            tvMoreDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openDialog(strTitle[finalI], strDescription[finalI], "Editor : "+strEditorName[finalI], "Reference : "+strReference[finalI], strImage[finalI], strCategory[finalI]);
                }
            });

            // Category codes "1" to "6" map to fixed labels; any other value, e.g. "7", leaves the
            // category view with the layout's own text.
            if (strCategory[i].equals("1")) {

                category.setText("Custom News");

            } else if (strCategory[i].equals("2")) {

                category.setText("Notification");

            } else if (strCategory[i].equals("3")) {

                category.setText("Circular Public Notice");

            } else if (strCategory[i].equals("4")) {

                category.setText("Articles");

            }
            else  if (strCategory[i].equals("5")) {

                category.setText("Case Laws");

            }
            else  if (strCategory[i].equals("6")) {

                category.setText("Exchange Rate");

            }

            // A stored path of exactly "images/news/" yields this URL with no file name, so the
            // image is hidden; otherwise connectivity is checked for this page and Glide loads the
            // image only when online, else it is hidden.
            if (strImage[i].equals(AllUrls.SERVERImage + "images/news/")) {
                im1.setVisibility(View.GONE);

            }

            else {

                isInternetPresent = cd.isConnectingToInternet();

                if (isInternetPresent == false)

                {

                    im1.setVisibility(View.GONE);

                } else {
                    im1.setVisibility(View.VISIBLE);

                    Glide.with(getActivity()).load(strImage[i]).into(im1);


                }
            }

            // Inserting at index i keeps pages in array order when the flipper starts without
            // children.
            viewFlipper.addView(v, i);

        }
    }

    /**
     * Shows a dialog with the full item; the editor and reference strings arrive already prefixed
     * by the caller. The dialog has no buttons, so apart from cancelling it, the close image's
     * listener is what dismisses it.
     */
    private void openDialog(String strTitle, String strDescription, String strEditorName, String strReference, String strImage, String strCategory){

        LayoutInflater factory = LayoutInflater.from(getActivity().getApplicationContext());

        View textEntryView = factory.inflate(R.layout.newsdialog, null);

        ImageView imgClose = (ImageView) textEntryView.findViewById(R.id.imgcross);
        TextView tvheading1 = (TextView) textEntryView.findViewById(R.id.heading1);
        TextView tvcategory = (TextView) textEntryView.findViewById(R.id.category);
        TextView tveditorname = (TextView) textEntryView.findViewById(R.id.editorname);
        TextView tvreference1 = (TextView) textEntryView.findViewById(R.id.refernce1);
        TextView tvdetail1 = (TextView) textEntryView.findViewById(R.id.detail1);
        ImageView lim1 = (ImageView) textEntryView.findViewById(R.id.imageView1);
        final AlertDialog.Builder alert = new AlertDialog.Builder(getContext());

        alert.setView(textEntryView);

        // show() creates and displays the dialog before its text is filled; the text views are
        // part of its content, so setting them afterwards still updates what is shown.
        final AlertDialog dialog = alert.show();

        tvheading1.setText(strTitle);
        tvdetail1.setText(strDescription);
        tveditorname.setText(strEditorName);
        tvreference1.setText(strReference);

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Log.w("close ", "close pressed");
            }
        });

        // Same code-to-label mapping as displayFlipper; the two must be changed together to stay
        // consistent.
        if (strCategory.equals("1")) {

            tvcategory.setText("Custom News");

        } else if (strCategory.equals("2")) {

            tvcategory.setText("Notification");

        } else if (strCategory.equals("3")) {

            tvcategory.setText("Circular Public Notice");

        } else if (strCategory.equals("4")) {

            tvcategory.setText("Articles");

        }
        else  if (strCategory.equals("5")) {

            tvcategory.setText("Case Laws");

        }
        else  if (strCategory.equals("6")) {

            tvcategory.setText("Exchange Rate");

        }

        // Same image rule as displayFlipper: no file name means hidden, and Glide loads only when
        // a connection is present.
        if (strImage.equals(AllUrls.SERVERImage + "images/news/")) {
            lim1.setVisibility(View.GONE);

        }

        else {

            isInternetPresent = cd.isConnectingToInternet();

            if (isInternetPresent == false)

            {

                lim1.setVisibility(View.GONE);

            } else {
                lim1.setVisibility(View.VISIBLE);

                Glide.with(getActivity()).load(strImage).into(lim1);

            }
        }
    }






    /**
     * Loads the same fields from the server instead of the database: doInBackground fills the
     * shared arrays off the main thread and onPostExecute builds pages on the main thread. It
     * reads strNewsID and writes the fragment-level success, so strNewsID must be set before
     * execute.
     */
    class GetNewsDetails extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        /**
         * getting news JSON
         */
        protected String doInBackground(String... params) {

            // Building Parameters
            try {
                List<NameValuePair> params1 = new ArrayList<NameValuePair>();
                params1.add(new BasicNameValuePair("newsid", strNewsID));

                // getting JSON string from URL
                JSONObject json = jsonParser.makeHttpRequest(AllUrls.GET_NEWS, "GET", params1);


                // Check your log cat for JSON reponse
                Log.d("Single Product Details", json.toString());


                // json success tag
                success = json.getInt(TAG_SUCCESS);

                // Only success 1 fills the arrays; the "product" array's length sets productCount
                // and every array's length.
                if (success == 1) {
                    // products found
                    // Getting Array of Products
                    JSONArray products = json.getJSONArray(TAG_PRODUCT);

                    productCount = products.length();
                    Log.w("count", productCount + "");

                    strID = new String[products.length()];
                    strTitle = new String[products.length()];
                    strDescription = new String[products.length()];
                    strEditorName = new String[products.length()];
                    strImage = new String[products.length()];
                    strReference = new String[products.length()];
                    strCategory = new String[products.length()];

                    // looping through All Products
                    for (int i = 0; i < products.length(); i++) {
                        JSONObject c = products.getJSONObject(i);

                        // Storing each json item in variable
                        strID[i] = c.getString(TAG_ID);
                        strTitle[i] = c.getString(TAG_Title);
                        strDescription[i] = c.getString(TAG_Description);
                        strEditorName[i] = c.getString(TAG_EditorName);
                        // Same SERVERImage prefix as getNews, so the display code's no-image
                        // comparison works for both sources.
                        strImage[i] = AllUrls.SERVERImage + c.getString(TAG_Image);
                        strReference[i] = c.getString(TAG_Reference);
                        strCategory[i] = c.getString(TAG_Category);
                    }
                }


            } catch (JSONException e) {
                // A parsing error is only printed; success keeps its last assigned value, which
                // onPostExecute then acts on.
                e.printStackTrace();
            }

            return null;
        }

        protected void onPostExecute(String result) {

            // success 1 builds pages from the arrays, 2 shows the empty-state page, and any other
            // value adds nothing to the flipper.
            if (success == 1) {

                displayFlipper();

            } else if (success == 2) {

                displayNone();
            }
        }

    }
}
