// Stand-in for the emoticon keyboard library com.wifi.keyboard (not served by any registry):
// shows an image given by a Scheme URI: an app drawable by name or an image file.
package com.wifi.keyboard.utils.imageloader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.IOException;

public class ImageLoader {
    protected final Context context;

    public ImageLoader(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void displayImage(String uri, ImageView imageView) throws IOException {
        switch (Scheme.ofUri(uri)) {
            case DRAWABLE:
                int id = context.getResources().getIdentifier(Scheme.DRAWABLE.crop(uri), "drawable", context.getPackageName());
                if (id == 0) {
                    throw new IOException("No drawable " + uri);
                }
                imageView.setImageResource(id);
                break;
            case FILE:
                Drawable drawable = Drawable.createFromPath(Scheme.FILE.crop(uri));
                if (drawable == null) {
                    throw new IOException("Cannot read " + uri);
                }
                imageView.setImageDrawable(drawable);
                break;
            default:
                throw new IOException("Unsupported image uri " + uri);
        }
    }
}
