package com.obtetix.getinstagramfollowers.app.Helpers;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.squareup.picasso.Transformation;

import java.security.MessageDigest;

/**
 * Glide and Picasso transformation that crops the bitmap to a circle and draws a 4-pixel ring around it.
 */
public class CircleTransform extends BitmapTransformation implements Transformation {

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(getClass().getName().getBytes(CHARSET));
    }

    /** Glide's caches tell transformations apart by equals and hashCode; all circles are the same. */
    @Override
    public boolean equals(Object o) {
        return o instanceof CircleTransform;
    }

    @Override
    public int hashCode() {
        return getClass().getName().hashCode();
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        //create resulting bitmap
        return circle(toTransform, pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888));
    }

    /** Picasso: the same circle and ring on a square of the source's shorter side; Picasso wants the source recycled. */
    @Override
    public Bitmap transform(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap result = circle(source, Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888));
        source.recycle();
        return result;
    }

    @Override
    public String key() {
        return "circle";
    }

    /** Draws toTransform as a circle with the ring into resultBitmap, and returns it. */
    private static Bitmap circle(Bitmap toTransform, Bitmap resultBitmap) {
        int outWidth = resultBitmap.getWidth();
        int outHeight = resultBitmap.getHeight();

        //fill the circle to fit
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(null,toTransform);
        drawable.setCircular(true);

        Canvas canvas = new Canvas(resultBitmap);

        //fill
        drawable.setBounds(0,0,outWidth,outHeight);
        drawable.draw(canvas);

        //add a border
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#b93494")); //border color - #b93494
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(4);
        // The stroke is centred on the path, so radius w/2-2 keeps the ring inside the bitmap. For
        // w=100: centre 50, and the ring spans radius 46 to 50. Both centre coordinates use the
        // width, so the ring is centred only on square outputs.
        canvas.drawCircle(resultBitmap.getWidth()/2, resultBitmap.getWidth()/2, (resultBitmap.getWidth()/2)-2, paint);

        //return resulting bitmap
        return resultBitmap;
    }//transform
}
