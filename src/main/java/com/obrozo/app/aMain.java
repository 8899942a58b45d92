/*
 * Builds a portrait start screen in code: a title bar sits over three stacked buttons inside a
 * root layout, and on every resume the root's background becomes the customized bitmap from
 * CustomPreferences. The first button shows an AdMob interstitial when one is ready. When that ad
 * closes, the listener's onAdClosed requests the next ad and opens aSelect. With no ready ad, the
 * button opens aSelect directly. The second button opens aAdjust, and the third asks the system
 * live-wallpaper screen to preview CanvasWallpaperService. The click handler checks the
 * interstitial for null and loaded state, so taps made before an ad has loaded go straight to
 * aSelect.
 */
package com.obrozo.app;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class aMain extends Activity
{
	/**
	 * Reused across shows: after each close the listener loads a fresh ad into this same object
	 * rather than creating a new one.
	 */
	private InterstitialAd interstitialAd;
	/**
	 * Kept as a field so onResume can replace its background; onCreate assigns it before onResume
	 * can run.
	 */
	private LinearLayout root = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
    {
		super.onCreate(savedInstanceState);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Window features must be requested before setContentView, which is why this comes ahead
		// of all the view building below.
		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        TextView tvTitle = new TextView(this);
        tvTitle.setBackgroundColor(0xcf161616);
        tvTitle.setText(getString(R.string.app_name).toUpperCase());
        tvTitle.setTextColor(0xffffffff);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        tvTitle.setGravity(Gravity.CENTER_VERTICAL);
        tvTitle.setPadding(40, 40, 40, 40);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the title spans the full width and is only
        // as tall as its text plus padding.
        LinearLayout.LayoutParams lparamsTitle = new LinearLayout.LayoutParams(-1, -2);
        tvTitle.setLayoutParams(lparamsTitle);

        CButton bOption1 = new CButton(this);
        bOption1.setText(R.string.step1_select);
        bOption1.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The select screen is opened from onAdClosed when an interstitial is shown
                if (interstitialAd != null && interstitialAd.isLoaded())
                {
                    interstitialAd.show();
                }
                else
                {
                    // The button was built with this activity as its context, so the cast yields
                    // aMain itself.
                    Activity act = (Activity) view.getContext();
                    Intent intent = new Intent(act, aSelect.class);
                    startActivity(intent);
                }
            }
        });

        CButton bOption2 = new CButton(this);
        bOption2.setText(R.string.step2_adjust);
        bOption2.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Activity act = (Activity)view.getContext();
                Intent intent = new Intent(act, aAdjust.class);
                startActivity(intent);
            }
        });

        CButton bOption3 = new CButton(this);
        bOption3.setText(R.string.step3_set);
        bOption3.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Activity act = (Activity)view.getContext();
                // The intent names CanvasWallpaperService as the component to preview, so the
                // system opens that wallpaper's preview instead of asking the user to pick one
                // from a list.
                Intent intent = new Intent();
                ComponentName componentName = new ComponentName(act, CanvasWallpaperService.class);
                intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, componentName);
                startActivity(intent);
            }
        });

        LinearLayout llContent = new LinearLayout(this);
        // A transparent background lets the root's bitmap show through behind the buttons.
        llContent.setBackgroundColor(0x00000000);
        llContent.setOrientation(LinearLayout.VERTICAL);
        // Together with the full-height params below, this centres the three buttons vertically in
        // the space under the title.
        llContent.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams lparamsContent = new LinearLayout.LayoutParams(-1, -1);
        llContent.setLayoutParams(lparamsContent);
        llContent.addView(bOption1);
        llContent.addView(bOption2);
        llContent.addView(bOption3);

        root = new LinearLayout(this);
        root.setBackgroundColor(0xff000000);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams lparamsRoot = new LinearLayout.LayoutParams(-1, -1);
        root.setLayoutParams(lparamsRoot);
        root.addView(tvTitle);
        root.addView(llContent);
        setContentView(root);

        String adAppId = getString(R.string.admob_app_id);
        String adInterstitialId = getString(R.string.admob_interstitial_id);

        // Initialisation is done before the first loadAd call below.
        MobileAds.initialize(this, adAppId);

        //Interstitial Ad
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(adInterstitialId);

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded()
            {
            }

            @Override
            public void onAdFailedToLoad(int errorCode)
            {
            }

            @Override
            public void onAdClosed()
            {
                // An interstitial can be shown only once, so the next one is requested here. The
                // guard skips the request while one is already loading or loaded, which avoids
                // duplicate requests.
                if((!interstitialAd.isLoading()) && (!interstitialAd.isLoaded()))
                {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    interstitialAd.loadAd(adRequest);
                }
                // aSelect opens whether or not a reload was started, so closing the ad always
                // continues to the select screen.
                Intent intent = new Intent(aMain.this, aSelect.class);
                startActivity(intent);
            }
        });

        // This is the first request. Until it completes, isLoaded is false and the first button
        // skips the ad.
        if((!interstitialAd.isLoading()) && (!interstitialAd.isLoaded()))
        {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }
    }

	@Override
	protected void onStart()
    {
		super.onStart();
	}

    @Override
    protected void onRestart()
    {
        super.onRestart();
    }

	@Override
	protected void onResume()
    {
		CustomPreferences preferences = new CustomPreferences(this);
		Bitmap bmpCustomized = preferences.getBitmapCustomized();
		// This runs on every resume, not only the first. A bitmap stored while this screen was in
		// the background therefore appears as soon as it returns to the front.
		BitmapDrawable drawable = new BitmapDrawable(this.getResources(), bmpCustomized);
		root.setBackground(drawable);
		super.onResume();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
	}

    @Override
    protected void onStop()
    {
        super.onStop();
    }

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public void onBackPressed()
    {
		super.onBackPressed();
	}

    /**
     * Non-static inner class, so each button keeps a reference to aMain. It applies the shared
     * look: full width, wrap-content height, a 32-pixel bottom margin separating the stacked
     * buttons, and 40-pixel padding.
     */
    class CButton extends Button
    {
        public CButton(Context context)
        {
            super(context);
            LinearLayout.LayoutParams lparamsOption = new LinearLayout.LayoutParams(-1, -2);
            lparamsOption.setMargins(0, 0, 0, 32); //Left, top, right, bottom
            setBackgroundColor(0x8f282828);
            setTextColor(0xffffffff);
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            setGravity(Gravity.CENTER_VERTICAL);
            setPadding(40, 40, 40, 40);
            setLayoutParams(lparamsOption);
        }
    }
}
