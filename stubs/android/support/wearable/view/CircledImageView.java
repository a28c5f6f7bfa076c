package android.support.wearable.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the Wearable Support Library's CircledImageView: androidx.wear's does the work.
 */
public class CircledImageView extends androidx.wear.widget.CircledImageView {
    public CircledImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
