/*
 * Only a (Context) constructor exists, so layout XML, which needs (Context, AttributeSet), cannot
 * inflate this stub.
 */
package android.support.wearable.view;

import android.content.Context;

/**
 * Stand-in for the Wearable Support Library's SwipeDismissFrameLayout: androidx.wear's does the
 * work, and its callbacks are handed on to this one's Callback.
 */
public class SwipeDismissFrameLayout extends androidx.wear.widget.SwipeDismissFrameLayout {
    public SwipeDismissFrameLayout(Context context) {
        super(context);
    }

    public void addCallback(final Callback callback) {
        addCallback(new androidx.wear.widget.SwipeDismissFrameLayout.Callback() {
            @Override
            public void onSwipeStarted(androidx.wear.widget.SwipeDismissFrameLayout layout) {
                callback.onSwipeStart();
            }

            @Override
            public void onSwipeCanceled(androidx.wear.widget.SwipeDismissFrameLayout layout) {
                callback.onSwipeCancelled();
            }

            @Override
            public void onDismissed(androidx.wear.widget.SwipeDismissFrameLayout layout) {
                callback.onDismissed(SwipeDismissFrameLayout.this);
            }
        });
    }

    public abstract static class Callback {
        public void onSwipeStart() {
        }

        public void onSwipeCancelled() {
        }

        public void onDismissed(SwipeDismissFrameLayout layout) {
        }
    }
}
