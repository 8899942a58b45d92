package com.obrozo.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * All texture state of the app: the texture shown in aSelect, the selected one and its brightness.
 * It lives in SharedPreferences, so it survives a restart and the screens and the live wallpaper
 * read the same.
 */
public class CustomPreferences
{
    // In the order aSelect pages through them.
    private static final int[] TEXTURES = {R.drawable.texture1, R.drawable.texture2, R.drawable.texture3};
    // The brightness SeekBar in aAdjust runs from 0 to this; its middle leaves the texture unchanged.
    public static final int BRIGHTNESS_MAX = 200;

    private final Context context;
    private final SharedPreferences preferences;

    public CustomPreferences(Context context)
    {
        this.context = context;
        // Every instance, from any Context of this app, reads and writes this one file, which is
        // why separate instances stay in step.
        preferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
    }

    private int getTextureId()
    {
        return preferences.getInt("texture_id", 0);
    }

    private int getTextureIdSelected()
    {
        // Defaults to 0 like texture_id, so on a fresh install the shown texture counts as
        // selected.
        return preferences.getInt("texture_id_selected", 0);
    }

    // Wraps around at both ends.
    private void setTextureId(int textureId)
    {
        // Adding the length first keeps the result non-negative, because Java's % keeps the sign:
        // -1 gives (-1 + 3) % 3 = 2 and 3 gives 0. This holds only for inputs from -length upward,
        // and prev and next step one past the range at most.
        preferences.edit().putInt("texture_id", (textureId + TEXTURES.length) % TEXTURES.length).apply();
    }

    public void texturePrev()
    {
        setTextureId(getTextureId() - 1);
    }

    public void textureNext()
    {
        setTextureId(getTextureId() + 1);
    }

    /** The shown texture's place, such as "2 / 3". */
    public String getTextureState()
    {
        // The stored id counts from 0 and the label from 1.
        return (getTextureId() + 1) + " / " + TEXTURES.length;
    }

    public Bitmap getBitmap()
    {
        return BitmapFactory.decodeResource(context.getResources(), TEXTURES[getTextureId()]);
    }

    public void setTexturedIdSelected()
    {
        preferences.edit().putInt("texture_id_selected", getTextureId()).apply();
    }

    /** The select button's label for the shown texture. */
    public String getTextureStatus()
    {
        return context.getString(getTextureId() == getTextureIdSelected() ? R.string.texture_selected : R.string.texture_select);
    }

    public int getBrightness()
    {
        return preferences.getInt("brightness", BRIGHTNESS_MAX / 2);
    }

    public void setBrightness(int brightness)
    {
        // Not clamped here; the SeekBar keeps it between 0 and BRIGHTNESS_MAX.
        preferences.edit().putInt("brightness", brightness).apply();
    }

    /** The selected texture with the stored brightness applied. */
    public Bitmap getBitmapCustomized()
    {
        Bitmap texture = BitmapFactory.decodeResource(context.getResources(), TEXTURES[getTextureIdSelected()]);
        // A new mutable bitmap of the same size to draw on, because a decoded resource bitmap is
        // immutable.
        Bitmap customized = Bitmap.createBitmap(texture.getWidth(), texture.getHeight(), Bitmap.Config.ARGB_8888);
        // Adds the same offset to red, green and blue: from -255 at 0 to +255 at BRIGHTNESS_MAX.
        float offset = (getBrightness() - BRIGHTNESS_MAX / 2) * 255f / (BRIGHTNESS_MAX / 2);
        ColorMatrix matrix = new ColorMatrix(new float[] {
                1, 0, 0, 0, offset,
                0, 1, 0, 0, offset,
                0, 0, 1, 0, offset,
                0, 0, 0, 1, 0});
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(customized).drawBitmap(texture, 0, 0, paint);
        return customized;
    }
}
