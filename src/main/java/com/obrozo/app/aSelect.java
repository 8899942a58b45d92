/*
 * Lets the user step through textures and mark one as selected. The texture values it shows are
 * read from CustomPreferences, not kept in the activity. onCreate builds a title over a content
 * panel, which holds a preview image, a select button and a previous/label/next row, then calls
 * Update to fill them. Each button first changes state through the preferences object and then
 * calls Update, which re-reads the label text, preview bitmap and button text. The screen
 * therefore mirrors what the preferences report after every tap. On resume, the root background is
 * replaced with the customized bitmap.
 */
package com.obrozo.app;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class aSelect extends Activity
{
	/**
	 * Created once in onCreate and shared by Update and all three click handlers; onResume builds
	 * its own separate instance.
	 */
	private CustomPreferences appPreferences = null;

	private LinearLayout root = null;
	/**
	 * This view and the two fields below are created by getActivityContent and written by Update,
	 * so Update must not run before getActivityContent.
	 */
	private ImageView ivBackgrounds = null;
	private Button bSelect = null;
	private TextView tvValue = null;
	
	@Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Must come before setContentView, or the window feature request is rejected.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        appPreferences = new CustomPreferences(this);

        root = new LinearLayout(this);
        root.setBackgroundColor(0xff000000);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams lparamsRoot = new LinearLayout.LayoutParams(-1, -1);
        root.setLayoutParams(lparamsRoot);

        root.addView(getActivityTitle());
        // Order matters: this call assigns the fields Update reads, so it has to run before the
        // Update call below.
        root.addView(getActivityContent());

        setContentView(root);

        Update();
    }

    /**
     * Reads all three displayed values in one pass. Because it runs after every state change, the
     * label, preview and button text cannot drift apart.
     */
    private void Update()
    {
        String text = appPreferences.getTextureState();
        tvValue.setText(text);

        Bitmap bitmap = appPreferences.getBitmap();
        ivBackgrounds.setImageBitmap(bitmap);

        String selected = appPreferences.getTextureStatus();
        bSelect.setText(selected);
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
		// Runs on every resume, so a customized bitmap saved by another screen shows when this one
		// returns to the front.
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

    private View getActivityTitle()
    {
        LinearLayout.LayoutParams lparamsTitle = new LinearLayout.LayoutParams(-1, -2);

        TextView tvTitle = new TextView(this);
        tvTitle.setBackgroundColor(0xcf161616);
        tvTitle.setText(R.string.step1_select);
        tvTitle.setTextColor(0xffffffff);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        tvTitle.setGravity(Gravity.CENTER_VERTICAL);
        tvTitle.setPadding(40, 40, 40, 40);
        tvTitle.setLayoutParams(lparamsTitle);
        return tvTitle;
    }

	private View getActivityContent()
    {
        // This one LayoutParams object is shared by the preview and the select button, so editing
        // it later would change both.
        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(-1, -2);

        //LOAD PREVIEW

        ivBackgrounds = new ImageView(this);
        // adjustViewBounds lets the preview keep the bitmap's aspect ratio within its full-width,
        // wrap-content box.
        ivBackgrounds.setAdjustViewBounds(true);
        ivBackgrounds.setCropToPadding(false);
        ivBackgrounds.setLayoutParams(lparams);

        //LOAD SELECT BUTTON

        bSelect = new Button(this);
        bSelect.setBackgroundColor(0xbf282828);
        bSelect.setTextColor(0xffffffff);
        bSelect.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        bSelect.setPadding(20, 20, 20, 20);
        bSelect.setLayoutParams(lparams);
        bSelect.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The following Update lets the button text reflect whatever selection status the
                // preferences now report.
                appPreferences.setTexturedIdSelected();
                Update();
            }
        });

        //LOAD NAV BUTTON

        LinearLayout navLayout = new LinearLayout(this);
        navLayout.setBackgroundColor(0x00000000);
        navLayout.setOrientation(LinearLayout.HORIZONTAL);
        navLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));

        // The arrows keep their drawable's size. The 80-pixel left margin insets the previous
        // arrow from the edge, and the next arrow gets a matching right margin.
        LinearLayout.LayoutParams lparamsPrev = new LinearLayout.LayoutParams(-2, -2);
        lparamsPrev.setMargins(80, 0, 0, 0); //Left, top, right, bottom
        Button bPrev = new Button(this);
        bPrev.setBackgroundResource(R.drawable.ic_arrow_left);
        bPrev.setGravity(Gravity.CENTER);
        bPrev.setLayoutParams(lparamsPrev);
        bPrev.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Update then re-reads the preview and label so they follow whatever texture the
                // preferences now point at.
                appPreferences.texturePrev();
                Update();
            }
        });
        tvValue = new TextView(this);
        tvValue.setTextColor(0xffffffff);
        tvValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tvValue.setGravity(Gravity.CENTER);
        tvValue.setPadding(20, 20, 20, 20);
        // Width MATCH_PARENT with weight 1 gives the label the width left after both arrows and
        // their 80-pixel margins. Its height is a fixed 140 pixels.
        tvValue.setLayoutParams(new LinearLayout.LayoutParams(-1, 140, 1));
        LinearLayout.LayoutParams lparamsNext = new LinearLayout.LayoutParams(-2, -2);
        lparamsNext.setMargins(0, 0, 80, 0); //Left, top, right, bottom
        Button bNext = new Button(this);
        bNext.setBackgroundResource(R.drawable.ic_arrow_right);
        bNext.setGravity(Gravity.CENTER);
        bNext.setLayoutParams(lparamsNext);
        bNext.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Like the previous arrow, Update redraws the preview, label and button text from
                // the new preferences state.
                appPreferences.textureNext();
                Update();
            }
        });
        // The add order sets left-to-right placement: previous arrow, label, next arrow.
        navLayout.addView(bPrev);
        navLayout.addView(tvValue);
        navLayout.addView(bNext);

        //LOAD CONTENT

        LinearLayout llContent = new LinearLayout(this);
        // This background differs from the root's, so the panel sits as a tinted layer over the
        // customized bitmap that onResume sets on the root.
        llContent.setBackgroundColor(0xcf161616);
        llContent.setOrientation(LinearLayout.VERTICAL);
        llContent.setGravity(Gravity.CENTER_VERTICAL);
        llContent.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        llContent.addView(ivBackgrounds);
        llContent.addView(bSelect);
        llContent.addView(navLayout);

        return llContent;
    }

}
