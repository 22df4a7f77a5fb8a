// Stand-in for android-gif-drawable (pl.droidsonroids.gif.GifDrawable): the served library decodes
// with native Android code the JVM cannot load. This one shows the GIF's first frame, decoded by
// the platform's BitmapFactory, and does not animate.
package pl.droidsonroids.gif;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;
import java.io.InputStream;

public class GifDrawable extends BitmapDrawable {
    /** 从 assets 中的 GIF 文件创建；文件打不开或不是图片时抛出 IOException */
    public GifDrawable(AssetManager assets, String assetName) throws IOException {
        super((Resources) null, firstFrame(assets, assetName));
    }

    private static Bitmap firstFrame(AssetManager assets, String assetName) throws IOException {
        InputStream in = assets.open(assetName);
        try {
            Bitmap frame = BitmapFactory.decodeStream(in);
            // Any image BitmapFactory reads passes; the library takes GIF data only.
            if (frame == null) {
                throw new IOException("not a decodable image: " + assetName);
            }
            return frame;
        } finally {
            in.close();
        }
    }
}
