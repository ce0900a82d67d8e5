/*
 * Copies each animation frame's value to the view's vertical translation, so the view moves as the
 * animator runs.
 */
package app.player.ui.listener;

import android.animation.ValueAnimator;
import android.view.View;

import com.eldetra.Videoplayer.videoplayer.Play1;

/** Moves the toolbar with the animation as it slides in. */
public class ToolbarSlideListener implements ValueAnimator.AnimatorUpdateListener {
    public final View view;

    public ToolbarSlideListener(Play1.TouchGestureListener gestures, View view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values, as ValueAnimator.ofFloat does; any other type
        // fails this cast.
        view.setTranslationY((Float) animation.getAnimatedValue());
    }
}
