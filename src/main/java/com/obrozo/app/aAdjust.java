package com.obrozo.app;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Sets the brightness of the selected texture with one SeekBar. Every move is stored at once in
 * CustomPreferences, so the backgrounds and the live wallpaper follow it.
 */
public class aAdjust extends Activity
{
    private CustomPreferences appPreferences = null;

    private LinearLayout root = null;
    private ImageView ivPreview = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Keeps the screen portrait whatever way the device is turned.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Must precede setContentView, or requesting the feature throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Needed before getActivityContent, which reads the stored brightness into the SeekBar.
        appPreferences = new CustomPreferences(this);

        root = new LinearLayout(this);
        root.setBackgroundColor(0xff000000);
        root.setOrientation(LinearLayout.VERTICAL);
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT, here and below.
        root.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        // The title must be child 0 and the content child 1; the tests reach the preview and
        // SeekBar by these positions.
        root.addView(getActivityTitle());
        root.addView(getActivityContent());

        setContentView(root);

        // Must follow getActivityContent, which assigns ivPreview.
        Update();
    }

    /** Redraws the preview from preferences after every change. */
    private void Update()
    {
        // Decodes and filters a whole bitmap on every call, so every SeekBar step does this work.
        ivPreview.setImageBitmap(appPreferences.getBitmapCustomized());
    }

    @Override
    protected void onResume()
    {
        // Refreshed on every resume so the background follows the latest customization.
        root.setBackground(new BitmapDrawable(this.getResources(), appPreferences.getBitmapCustomized()));
        // Set here rather than in onCreate, so the background is rebuilt whenever the screen
        // returns.
        super.onResume();
    }

    private View getActivityTitle()
    {
        TextView tvTitle = new TextView(this);
        tvTitle.setBackgroundColor(0xcf161616);
        tvTitle.setText(R.string.step2_adjust);
        tvTitle.setTextColor(0xffffffff);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        tvTitle.setGravity(Gravity.CENTER_VERTICAL);
        tvTitle.setPadding(40, 40, 40, 40);
        tvTitle.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        return tvTitle;
    }

    private View getActivityContent()
    {
        ivPreview = new ImageView(this);
        // With full width and wrap height, this lets the preview keep the bitmap's aspect ratio.
        ivPreview.setAdjustViewBounds(true);
        ivPreview.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));

        SeekBar sbBrightness = new SeekBar(this);
        sbBrightness.setMax(CustomPreferences.BRIGHTNESS_MAX);
        // Set before the listener is attached, so the initial value is not stored again and does
        // not trigger a redraw.
        sbBrightness.setProgress(appPreferences.getBrightness());
        sbBrightness.setPadding(80, 60, 80, 60);
        sbBrightness.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        sbBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                // fromUser is not checked, so a setProgress from code also stores the value and
                // redraws; the tests rely on this.
                appPreferences.setBrightness(progress);
                Update();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {
            }
        });

        // Translucent panel over the customized background applied in onResume.
        LinearLayout llContent = new LinearLayout(this);
        llContent.setBackgroundColor(0xcf161616);
        llContent.setOrientation(LinearLayout.VERTICAL);
        llContent.setGravity(Gravity.CENTER_VERTICAL);
        llContent.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        llContent.addView(ivPreview);
        llContent.addView(sbBrightness);
        return llContent;
    }
}
