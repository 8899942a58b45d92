package com.obrozo.app;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/**
 * The live wallpaper: draws the customized texture over the whole surface, stretched as the
 * screens' backgrounds show it.
 */
public class CanvasWallpaperService extends WallpaperService
{
    @Override
    public Engine onCreateEngine()
    {
        return new CanvasEngine();
    }

    class CanvasEngine extends Engine
    {
        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height)
        {
            super.onSurfaceChanged(holder, format, width, height);
            // Drawn on every size change, so the first frame appears as soon as the surface exists
            // and again after each resize.
            draw(holder);
        }

        // Redrawn each time it shows, so a texture chosen or adjusted meanwhile appears.
        @Override
        public void onVisibilityChanged(boolean visible)
        {
            super.onVisibilityChanged(visible);
            if (visible)
            {
                draw(getSurfaceHolder());
            }
        }

        private void draw(SurfaceHolder holder)
        {
            Canvas canvas = holder.lockCanvas();
            // Null while the surface is not ready; it is drawn again once it changes.
            if (canvas == null)
            {
                return;
            }
            // Read anew on each draw, so a brightness or selection stored meanwhile is used.
            CustomPreferences preferences = new CustomPreferences(CanvasWallpaperService.this);
            // A null source rect takes the whole bitmap and the destination is the whole canvas,
            // so the texture is stretched to fill it without keeping its aspect ratio.
            canvas.drawBitmap(preferences.getBitmapCustomized(), null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
            holder.unlockCanvasAndPost(canvas);
        }
    }
}
