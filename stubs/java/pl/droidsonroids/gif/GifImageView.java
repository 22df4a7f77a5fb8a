// Stand-in for android-gif-drawable (pl.droidsonroids.gif.GifImageView): an ImageView for a
// GifDrawable, which here shows the GIF's first frame.
package pl.droidsonroids.gif;

import android.content.Context;
import android.widget.ImageView;

public class GifImageView extends ImageView {
    /**
     * Only the code constructor; the library's view also inflates from XML.
     */
    public GifImageView(Context context) {
        super(context);
    }
}
