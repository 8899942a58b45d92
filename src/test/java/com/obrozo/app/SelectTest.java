package com.obrozo.app;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
/** Browsing and selecting textures in aSelect. */
public class SelectTest
{
    private final Application app = RuntimeEnvironment.getApplication();
    private final aSelect activity = Robolectric.setupActivity(aSelect.class);
    /**
     * Child 1 of the root holds the preview, the select button, and a row with prev, the label and
     * next, in that order.
     */
    private final ViewGroup content = (ViewGroup) ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
    private final ImageView preview = (ImageView) content.getChildAt(0);
    private final TextView select = (TextView) content.getChildAt(1);
    private final ViewGroup nav = (ViewGroup) content.getChildAt(2);
    private final View prev = nav.getChildAt(0);
    private final TextView label = (TextView) nav.getChildAt(1);
    private final View next = nav.getChildAt(2);

    private int texturePixel(int drawable)
    {
        // Decoded straight from the resource with no brightness filter, which is what the preview
        // in aSelect shows.
        return BitmapFactory.decodeResource(app.getResources(), drawable).getPixel(0, 0);
    }

    private int previewPixel()
    {
        return ((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(0, 0);
    }

    @Test
    public void arrowsBrowseAndWrapAtBothEnds()
    {
        // Fresh preferences start at index 0.
        assertEquals("1 / 3", label.getText().toString());
        assertEquals(texturePixel(R.drawable.texture1), previewPixel());

        next.performClick();
        assertEquals("2 / 3", label.getText().toString());
        assertEquals(texturePixel(R.drawable.texture2), previewPixel());

        // The first step back goes to 1 and the second wraps below the start to 3.
        prev.performClick();
        prev.performClick();
        assertEquals("3 / 3", label.getText().toString());
        assertEquals(texturePixel(R.drawable.texture3), previewPixel());

        // Next from the last texture wraps to the first.
        next.performClick();
        assertEquals("1 / 3", label.getText().toString());
    }

    @Test
    public void selectStoresTheShownTextureAsTheCustomizedOne()
    {
        String selected = app.getString(R.string.texture_selected);
        // Starts out selected, because the shown and selected ids both default to 0.
        assertEquals(selected, select.getText().toString());
        next.performClick();
        assertEquals(app.getString(R.string.texture_select), select.getText().toString());

        select.performClick();

        assertEquals(selected, select.getText().toString());
        Bitmap customized = new CustomPreferences(app).getBitmapCustomized();
        // Brightness is still at its middle, where the offset is 0, so the customized bitmap
        // equals the raw texture.
        assertEquals(texturePixel(R.drawable.texture2), customized.getPixel(0, 0));
        // A new aMain builds its background from the stored selection.
        View main = ((ViewGroup) Robolectric.setupActivity(aMain.class).findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(texturePixel(R.drawable.texture2), ((BitmapDrawable) main.getBackground()).getBitmap().getPixel(0, 0));
    }
}
