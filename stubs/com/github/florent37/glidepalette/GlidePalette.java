// Stand-in for GlidePalette 2.x (not served): a Glide RequestListener that extracts an androidx Palette from the loaded image.
package com.github.florent37.glidepalette;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;
import androidx.palette.graphics.Palette;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

public class GlidePalette<TranscodeType> implements RequestListener<TranscodeType> {

    public interface CallBack {
        void onPaletteLoaded(@Nullable Palette palette);
    }

    private final List<CallBack> callBacks = new ArrayList<>();

    protected GlidePalette() {
    }

    /** The url is the image the request loads; the stand-in keeps no palette cache keyed by it. */
    public static GlidePalette<Drawable> with(String url) {
        return new GlidePalette<>();
    }

    public GlidePalette<TranscodeType> intoCallBack(CallBack callBack) {
        callBacks.add(callBack);
        return this;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<TranscodeType> target,
            boolean isFirstResource) {
        return false;
    }

    /** Generates the palette off the main thread and hands it to the callbacks; Glide still sets the image. */
    @Override
    public boolean onResourceReady(TranscodeType resource, Object model, Target<TranscodeType> target,
            DataSource dataSource, boolean isFirstResource) {
        Bitmap bitmap = null;
        if (resource instanceof Bitmap) {
            bitmap = (Bitmap) resource;
        } else if (resource instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) resource).getBitmap();
        }
        if (bitmap != null) {
            Palette.from(bitmap).generate(palette -> {
                for (CallBack callBack : callBacks) {
                    callBack.onPaletteLoaded(palette);
                }
            });
        }
        return false;
    }
}
