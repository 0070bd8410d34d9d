package com.squareup.picasso;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for Picasso's image loader, which no registry here serves under this name. It loads
 * file:///android_asset/ URIs through the view's assets, at once on the calling thread.
 */
public class t {
    private static final String ASSET_PREFIX = "file:///android_asset/";
    private static final t SHARED = new t();

    public static t b() {
        return SHARED;
    }

    public Request a(String uri) {
        return new Request(uri);
    }

    public static class Request {
        private final String uri;

        Request(String uri) {
            this.uri = uri;
        }

        public void a(ImageView view) {
            if (uri == null || !uri.startsWith(ASSET_PREFIX)) {
                return;
            }
            try (InputStream in = view.getContext().getAssets().open(uri.substring(ASSET_PREFIX.length()))) {
                view.setImageBitmap(BitmapFactory.decodeStream(in));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
