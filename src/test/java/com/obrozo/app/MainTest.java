package com.obrozo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The start screen, its three steps and the live wallpaper. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainTest
{
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit builds a new instance for each test, and Robolectric resets the app and its
     * SharedPreferences, so every test starts from the defaults.
     */
    private final aMain activity = Robolectric.setupActivity(aMain.class);
    /**
     * The first child of the content frame is the layout aMain sets; within it, the title is child
     * 0 and the step buttons child 1.
     */
    private final ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    private final ViewGroup buttons = (ViewGroup) root.getChildAt(1);

    private static int pixel(Bitmap bitmap)
    {
        // Only the top-left pixel is compared, which is enough to tell the textures and brightness
        // levels apart in these checks.
        return bitmap.getPixel(0, 0);
    }

    @Test
    public void startShowsTitleStepsAndCustomizedBackground()
    {
        assertEquals(app.getString(R.string.app_name).toUpperCase(), ((TextView) root.getChildAt(0)).getText().toString());
        int[] steps = {R.string.step1_select, R.string.step2_adjust, R.string.step3_set};
        assertEquals(steps.length, buttons.getChildCount());
        for (int i = 0; i < steps.length; i++)
        {
            assertEquals(app.getString(steps[i]), ((TextView) buttons.getChildAt(i)).getText().toString());
        }
        assertEquals(pixel(new CustomPreferences(app).getBitmapCustomized()), pixel(((BitmapDrawable) root.getBackground()).getBitmap()));
    }

    @Test
    public void step1ShowsTheLoadedAdThenOpensSelectAndRequestsAnother() throws Exception
    {
        Field field = aMain.class.getDeclaredField("interstitialAd");
        field.setAccessible(true);
        // Reached by reflection, so renaming the field in aMain breaks this test.
        InterstitialAd interstitialAd = (InterstitialAd) field.get(activity);
        // With the stub, loadAd completes at once, so an ad is already loaded after setup.
        assertTrue(interstitialAd.isLoaded());

        buttons.getChildAt(0).performClick();

        // getNextStartedActivity removes what it returns, so the null that follows shows that only
        // one activity was started.
        assertEquals(aSelect.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        // The stub's show() clears loaded, so true here means a new load was requested after the
        // ad closed.
        assertTrue(interstitialAd.isLoaded());
    }

    @Test
    public void step2SeekBarDarkensAndBrightensTheStoredCustomizedTexture()
    {
        buttons.getChildAt(1).performClick();
        aAdjust adjust = Robolectric.buildActivity(aAdjust.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // In aAdjust the content panel is child 1 of the root, with the preview at 0 and the
        // SeekBar at 1.
        ViewGroup content = (ViewGroup) ((ViewGroup) ((ViewGroup) adjust.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        ImageView preview = (ImageView) content.getChildAt(0);
        SeekBar seekBar = (SeekBar) content.getChildAt(1);
        // On fresh preferences the shown and selected ids are both 0, so this is the raw selected
        // texture.
        int texture = pixel(new CustomPreferences(app).getBitmap());

        // The middle, where it starts, leaves the texture unchanged.
        assertEquals(CustomPreferences.BRIGHTNESS_MAX / 2, seekBar.getProgress());
        assertEquals(texture, pixel(((BitmapDrawable) preview.getDrawable()).getBitmap()));

        // 50 gives an offset of -127.5. The check assumes no channel of the corner pixel is
        // already 0, and in the brighter step below that none is already 255.
        seekBar.setProgress(CustomPreferences.BRIGHTNESS_MAX / 4);
        int darker = pixel(((BitmapDrawable) preview.getDrawable()).getBitmap());
        assertTrue(Color.red(darker) < Color.red(texture) && Color.green(darker) < Color.green(texture) && Color.blue(darker) < Color.blue(texture));
        assertEquals(darker, pixel(new CustomPreferences(app).getBitmapCustomized()));

        // 150 gives an offset of +127.5, and the preview and stored value must agree again.
        seekBar.setProgress(CustomPreferences.BRIGHTNESS_MAX * 3 / 4);
        int brighter = pixel(new CustomPreferences(app).getBitmapCustomized());
        assertTrue(Color.red(brighter) > Color.red(texture) && Color.green(brighter) > Color.green(texture) && Color.blue(brighter) > Color.blue(texture));
        assertEquals(brighter, pixel(((BitmapDrawable) preview.getDrawable()).getBitmap()));
    }

    @Test
    public void step3OpensThePickerWithTheDeclaredWallpaperService()
    {
        buttons.getChildAt(2).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        ComponentName service = new ComponentName(app, CanvasWallpaperService.class);
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, intent.getAction());
        assertEquals(service, intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        List<ResolveInfo> found = app.getPackageManager().queryIntentServices(
                new Intent(WallpaperService.SERVICE_INTERFACE).setComponent(service), PackageManager.GET_META_DATA);
        assertEquals(1, found.size());
        assertEquals(android.Manifest.permission.BIND_WALLPAPER, found.get(0).serviceInfo.permission);
        assertEquals(R.xml.wallpaper, found.get(0).serviceInfo.metaData.getInt(WallpaperService.SERVICE_META_DATA));
    }

    @Test
    public void wallpaperEngineFillsTheSurfaceWithTheCustomizedTexture()
    {
        CustomPreferences preferences = new CustomPreferences(app);
        preferences.textureNext();
        preferences.setTexturedIdSelected();
        // Changed from the defaults, so the check below can tell the customized texture from the
        // plain first one.
        preferences.setBrightness(CustomPreferences.BRIGHTNESS_MAX / 4);
        // A holder whose canvas draws on a Bitmap larger than the texture.
        Bitmap surface = Bitmap.createBitmap(300, 500, Bitmap.Config.ARGB_8888);
        // Every method other than lockCanvas returns null, so the engine may call only void
        // methods besides it; a method with a primitive result would throw when null is unboxed.
        SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(), new Class<?>[] {SurfaceHolder.class},
                (proxy, method, args) -> method.getName().equals("lockCanvas") ? new Canvas(surface) : null);

        WallpaperService.Engine engine = Robolectric.setupService(CanvasWallpaperService.class).onCreateEngine();
        engine.onSurfaceChanged(holder, 0, surface.getWidth(), surface.getHeight());

        assertEquals(pixel(preferences.getBitmapCustomized()), pixel(surface));
        // The surface is larger than the texture, so a painted far corner shows the texture was
        // stretched over all of it.
        assertEquals(pixel(preferences.getBitmapCustomized()), surface.getPixel(299, 499));
    }
}
