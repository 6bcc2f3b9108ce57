/*
 * An entry screen that shows the same intent-driven ad carousel and two image buttons. The buttons
 * slide in from opposite sides, and each opens a different schedule screen. Both buttons forward
 * the ad extras: "blank" is set from whether strImage was ever filled, and the image, link and id
 * arrays are passed on as they are. A click turns the pressed button's image white. onResume sets
 * both images back to grey, so the white image lasts only until the user returns. onResume relies
 * on onCreate having already found both buttons.
 */
package com.welvadex.app.forwardSailing;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.bumptech.glide.Glide;
import com.welvadex.app.forwardSailing.InternetConnect.ConnectionDetector;

public class ExportShecduleMain extends AppCompatActivity {

    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    Animation animation,animation1;
    ImageView btn_throughSector,btn_throughDestination;
    String currentLink;
    ViewFlipper vw;
    /**
     * 0 when the "blank" extra is "0", meaning there are no ads and strLink stays null; 1
     * otherwise.
     */
    int iblank;

    // New DataType
    String[] strImage, strLink, strId;
    String dwnload_file_path = "http://samples.example/sample_folder/sample_file.png";
    JSONParser jsonParser = new JSONParser();
    int productCount;


    @Override
    protected void onResume() {
        super.onResume();
        Log.w("resume","resume");
        // Android runs onResume after onCreate, so both buttons are assigned by then. Returning
        // from either schedule screen brings the grey images back.
        btn_throughSector.setImageDrawable(getResources().getDrawable(R.mipmap.sectorgrey));
        btn_throughDestination.setImageDrawable(getResources().getDrawable(R.mipmap.destinationgrey));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_export_shecdule_main);

        // Ads View Flipper
        // View Flipper (Default add image) or Current Ads Show Using "View
        // Flipper"
        vw = (ViewFlipper) findViewById(R.id.viewflipper);
        Intent in = getIntent();

        // The "blank" extra must be present; only the exact string "0" selects the placeholder.
        if (in.getStringExtra("blank").equals("0")) {
            iblank = 0;
            LayoutInflater vi = (LayoutInflater) getApplicationContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = vi.inflate(R.layout.image, null);
            ImageView im = (ImageView) v.findViewById(R.id.img_ad);
            Glide.with(getApplicationContext()).load(R.mipmap.no_ads).into(im);
            vw.addView(v);

        } else {
            iblank = 1;
            // These are parallel arrays: flipper page i shows strImage[i] and opens strLink[i]
            // when clicked.
            strImage = in.getStringArrayExtra("image");
            strLink = in.getStringArrayExtra("link");
            strId = in.getStringArrayExtra("id");
            for (int i = 0; i < strImage.length; i++) {
                LayoutInflater vi = (LayoutInflater) getApplicationContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View v = vi.inflate(R.layout.image, null);
                ImageView im = (ImageView) v.findViewById(R.id.img_ad);
                Glide.with(getApplicationContext()).load(strImage[i])
                        .placeholder(R.mipmap.no_ads).into(im);
                // Inserting at index i makes each child's index match its position in strLink.
                vw.addView(v, i);

            }
        }
        Log.w("mlomain", "mlomain ");
        // The buttons are found here, before onResume touches them for the first time.
        btn_throughSector = (ImageView) findViewById(R.id.btn_throughSector);
        btn_throughDestination = (ImageView) findViewById(R.id.btn_throughDestination);
        animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_from_left);
        animation1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_from_right);

        // Every callback is empty, so the end of the sector animation triggers nothing.
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {

            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {

            }
        });
        // This listener does nothing either: its constructor ignores the activity, and its
        // callbacks are empty.
        animation1.setAnimationListener(new ButtonAnimationListener(this));
        btn_throughSector.startAnimation(animation);


        // The destination animation starts one second after the sector one. Its start offset
        // holds it back, so onCreate does not wait for that second.
        animation1.setStartOffset(1000);
        btn_throughDestination.startAnimation(animation1);


        // on ads click
        vw.setOnClickListener(new View.OnClickListener() {
            // Handles Ads View Flipper Clicks Event
            @Override
            public void onClick(View v) {
                if (iblank != 0) {
                    Log.w("sfsf", vw.getDisplayedChild() + "");
                    // The displayed child's index selects the matching entry in strLink.
                    currentLink = strLink[vw.getDisplayedChild()];
                    if (!(currentLink.startsWith("http://") || currentLink
                            .startsWith("https://")))
                        currentLink = "http://" + currentLink;
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(currentLink));
                    startActivity(browserIntent);


                }

            }
        });

        btn_throughSector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The white image marks the pressed button until onResume switches it back to
                // grey.
                btn_throughSector.setImageDrawable(getResources().getDrawable(R.mipmap.sectorwhite));
                Intent i = new Intent(getApplicationContext(), ExportScheduleHome.class);
                // strImage is set only in the ads branch, so a "blank" of "0" is passed on exactly
                // when there were no ads. When there are no ads, the three array extras are null.
                if (strImage == null) {
                    i.putExtra("blank", "0");
                } else {
                    i.putExtra("blank", "1");
                }
                i.putExtra("image", strImage);
                i.putExtra("link", strLink);
                i.putExtra("id", strId);
                startActivity(i);
            }
        });
        btn_throughDestination.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Works like the sector button, but opens ExportScheduleHomeSearch.
                btn_throughDestination.setImageDrawable(getResources().getDrawable(R.mipmap.destinationwhite));
                Intent i = new Intent(getApplicationContext(), ExportScheduleHomeSearch.class);
                if (strImage == null) {
                    i.putExtra("blank", "0");
                } else {
                    i.putExtra("blank", "1");
                }
                i.putExtra("image", strImage);
                i.putExtra("link", strLink);
                i.putExtra("id", strId);
                startActivity(i);
            }
        });


    }

    /**
     * Every callback is empty and the constructor stores nothing, so this listener has no effect
     * on the destination animation.
     */
    private class ButtonAnimationListener implements Animation.AnimationListener {
        public ButtonAnimationListener(ExportShecduleMain expoMain) {
        }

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
