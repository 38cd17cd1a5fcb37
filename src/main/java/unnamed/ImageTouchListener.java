/*
 * Tracks one gesture at a time. ACTION_DOWN starts a drag from the raw screen point, and a second
 * finger switches to pinch scaling for the rest of that gesture. Each ACTION_MOVE either shifts
 * the view's translation by the finger's raw movement or sets both scale axes from the ratio of
 * finger spacing.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the touched view with one finger and scales it with two.
 */
public class ImageTouchListener implements View.OnTouchListener {
    private float lastX, lastY;
    private float startDistance, startScale;
    private boolean scaling;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scaling = false;
                // Raw coordinates are screen-based, so they stay steady while the view itself is
                // being translated under the finger.
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                scaling = true;
                startDistance = distance(event);
                startScale = view.getScaleX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (scaling) {
                    if (event.getPointerCount() > 1 && startDistance > 0) {
                        // Starting at scale 1 with fingers 100 px apart, spreading them to 150 px
                        // gives 1 * 150 / 100 = 1.5.
                        float scale = startScale * distance(event) / startDistance;
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                    }
                } else {
                    view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                    view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                }
                break;
        }
        // Returning true claims every event, so MOVE events of the same gesture keep arriving at
        // this listener.
        return true;
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
