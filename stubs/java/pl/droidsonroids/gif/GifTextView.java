// Stand-in for android-gif-drawable (pl.droidsonroids.gif.GifTextView): a TextView whose
// GifDrawable backgrounds show the GIF's first frame.
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class GifTextView extends TextView {
    public GifTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
