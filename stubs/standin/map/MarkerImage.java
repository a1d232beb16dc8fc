// Part of the shared code of the map stand-ins (AMap, Google Maps), written for GeneBook; not a
// class of any SDK. Each SDK's BitmapDescriptor extends it.
package standin.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * A marker image: either a bitmap handed in, or a drawable resource loaded when first drawn.
 */
public class MarkerImage {
    private Bitmap bitmap;
    private final int resourceId;

    protected MarkerImage(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }

    /** The image, loading the resource with the given context on first use; null if none. */
    Bitmap getBitmap(Context context) {
        if (bitmap == null && resourceId != 0 && context != null) {
            try {
                Drawable d = context.getResources().getDrawable(resourceId);
                if (d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap() != null) {
                    bitmap = ((BitmapDrawable) d).getBitmap();
                } else if (d != null) {
                    int w = d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : 48;
                    int h = d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : 48;
                    bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                    d.setBounds(0, 0, w, h);
                    d.draw(new Canvas(bitmap));
                }
            } catch (RuntimeException e) {
                bitmap = null;
            }
        }
        return bitmap;
    }
}
