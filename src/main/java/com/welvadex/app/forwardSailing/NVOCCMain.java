/*
 * Shows a start screen with an ad banner, a download button and a view button. onCreate reads the
 * launching Intent: a "blank" extra of "0" puts one placeholder image into the ViewFlipper, and
 * otherwise one page is added per URL in the "image" array, with the "link" and "id" arrays kept
 * alongside by index. Tapping the flipper opens the link for the shown page in a browser, the
 * download button opens AllUrls.nvocc, and the view button starts NVOCC with the ad arrays passed
 * on. Both buttons slide in at start and turn white when tapped, and onResume sets them back to
 * grey.
 */
package com.welvadex.app.forwardSailing;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.bumptech.glide.Glide;
import com.welvadex.app.forwardSailing.InternetConnect.ConnectionDetector;
import com.welvadex.app.forwardSailing.allURL.AllUrls;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class NVOCCMain extends AppCompatActivity {

    private static final String TAG_SUCCESS = "success";
    private static final String TAG_PRODUCT = "product";
    private static final String TAG_ADID = "add_id";
    private static final String TAG_ADIMAGE = "add_image";
    private static final String TAG_ADLINK = "add_link";

    ViewFlipper vw;
    Animation animation, animation1;
    ImageView imgNVOCCDownload, imgNVOCCView;
    String dwnload_file_path = "http://downloads.example/sample_folder/sample_file.png";
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    String strId[];
    String strImage[];
    /**
     * iblank is 0 when only the placeholder is shown and 1 when ad pages were added. The flipper
     * click handler uses it to decide whether there is a link to open.
     */
    int iblank, productCount;
    String currentLink, strLink[];

    JSONParser jsonParser = new JSONParser();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nvoccmain);

        vw = (ViewFlipper) this.findViewById(R.id.viewflipper);
        cd = new ConnectionDetector(getApplicationContext());
        Intent in = getIntent();

        // getStringExtra returns null when the extra is absent, so every caller has to send
        // "blank".
        if ((in.getStringExtra("blank")).equals("0")) {
            iblank = 0;
            LayoutInflater vi = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = vi.inflate(R.layout.image, null);
            ImageView im = (ImageView) v.findViewById(R.id.img_ad);
            Glide.with(getApplicationContext()).load(R.mipmap.no_ads).into(im);

            vw.addView(v);
        } else {
            iblank = 1;
            // The image, link and id arrays are expected to line up by index, because the shown
            // page's index later picks the link.
            strImage = in.getStringArrayExtra("image");
            strLink = in.getStringArrayExtra("link");
            strId = in.getStringArrayExtra("id");

            for (int i = 0; i < strImage.length; i++) {
                LayoutInflater vi = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View v = vi.inflate(R.layout.image, null);
                Log.w("nvocc image", strImage[i]);
                ImageView im = (ImageView) v.findViewById(R.id.img_ad);
                Glide.with(getApplicationContext())
                        .load(strImage[i])
                        .placeholder(R.mipmap.no_ads)
                        .into(im);

                // Adding at index i keeps the pages in the same order as strImage, so page i stays
                // in step with strLink[i].
                vw.addView(v, i);
            }
        }

        imgNVOCCDownload = (ImageView) this.findViewById(R.id.btn_mlomain_download);
        imgNVOCCView = (ImageView) this.findViewById(R.id.btn_mlomain_view);

        // load the animation
        animation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_in_from_left);
        animation1 = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_in_from_right);

        // set animation listener
        animation.setAnimationListener(new ButtonAnimationListener());
        animation1.setAnimationListener(new ButtonAnimationListener());

        imgNVOCCDownload.startAnimation(animation);

        // The view button's animation starts one second after the download one. Its start
        // offset holds it back, so onCreate does not wait for that second.
        animation1.setStartOffset(1000);
        imgNVOCCView.startAnimation(animation1);

        vw.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // With only the placeholder shown, strLink was never set, so clicks do nothing.
                if (iblank != 0) {
                    Log.w("sfsf", "" + vw.getDisplayedChild());
                    currentLink = strLink[vw.getDisplayedChild()];
                    if (!currentLink.startsWith("http://") && !currentLink.startsWith("https://"))
                        currentLink = "http://" + currentLink;
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(currentLink));
                    startActivity(browserIntent);
                }
            }
        });

        imgNVOCCDownload.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The white icon marks the tap, and onResume restores the grey one when the user
                // comes back.
                imgNVOCCDownload.setImageDrawable(getResources().getDrawable(R.mipmap.downloadwhite));
                String url = AllUrls.nvocc;
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });

        imgNVOCCView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                imgNVOCCView.setImageDrawable(getResources().getDrawable(R.mipmap.viewwhite));
                Intent i = new Intent(NVOCCMain.this, NVOCC.class);

                // blank is "0" exactly when no ad images were received, which is the same flag
                // this activity reads in its own onCreate.
                if (strImage == null)
                    i.putExtra("blank", "0");
                else
                    i.putExtra("blank", "1");
                i.putExtra("image", strImage);
                i.putExtra("link", strLink);
                i.putExtra("id", strId);

                startActivity(i);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.w("resume", "resume");
        // onResume runs after onCreate and on every return, so both buttons show grey again after
        // the browser or NVOCC closes.
        imgNVOCCDownload.setImageDrawable(getResources().getDrawable(R.mipmap.downloadgrey));
        imgNVOCCView.setImageDrawable(getResources().getDrawable(R.mipmap.viewgrey));
    }

    class DownloadExcel extends AsyncTask<String, String, String> {

        ProgressDialog pd;
        int success, productCount;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params1) {

            // Building Parameters
            List<NameValuePair> params = new ArrayList<>();

            // Sends a GET to AllUrls.Download off the main thread, and the returned object is not
            // kept.
            jsonParser.makeHttpRequest(AllUrls.Download, "GET", params);

            if (success == 1) {
            }

            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {
            if (success == 1) {
            }
        }
    }

    // animation listener for the button animations
    private class ButtonAnimationListener implements AnimationListener {
        @Override
        public void onAnimationEnd(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }
    }
}
