/*
 * Holds a view's bottom inset for the masked types steady, then animates it, while a matching
 * WindowInsetsAnimation runs. onStart enters DEFERRING and saves the current bottom. The next
 * applyInsets keeps its insets as the target, enters DISPATCHED and returns
 * WindowInsets.CONSUMED without applying them. onProgress then applies a bottom interpolated
 * toward that target, and onEnd returns to IDLE and re-dispatches the kept insets.
 */
package unnamed;

import android.graphics.Insets;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;

import java.util.List;

public final class InsetsAnimationHelper {

    private static final int IDLE = 1;
    private static final int DEFERRING = 2;
    private static final int DISPATCHED = 3;

    /**
     * Inset-type bitmask; an animation matters here when its own mask shares any bit with this
     * one.
     */
    public final int typeMask;
    public int animationState = IDLE;
    public WindowInsets lastInsets;
    public int savedInset = 0;
    public int currentInset = 0;

    public InsetsAnimationHelper(int typeMask) {
        this.typeMask = typeMask;
    }

    public final WindowInsets applyInsets(View root, WindowInsets insets) {
        if (animationState == DEFERRING) {
            lastInsets = insets;
            animationState = DISPATCHED;
            return WindowInsets.CONSUMED;
        }

        if (animationState == DISPATCHED) {
            return WindowInsets.CONSUMED;
        }

        // Records the settled bottom so the next onStart can use it as the animation's starting
        // value.
        currentInset = insets.getInsets(typeMask).bottom;
        lastInsets = insets;
        return root.onApplyWindowInsets(insets);
    }

    public final void onEnd(View root, WindowInsetsAnimation animation) {
        if ((animation.getTypeMask() & typeMask) == 0) {
            return;
        }

        // The state goes back to IDLE before the dispatch, so applyInsets lets these insets reach
        // the root instead of swallowing them.
        if (animationState == DISPATCHED) {
            savedInset = lastInsets != null ? lastInsets.getInsets(typeMask).bottom : 0;
            currentInset = savedInset;
            animationState = IDLE;
            if (lastInsets != null && root != null) {
                root.dispatchApplyWindowInsets(lastInsets);
            }
            return;
        }

        animationState = IDLE;
    }

    public final void onStart(WindowInsetsAnimation animation) {
        // An unrelated animation leaves the state as it is, so a running one keeps its kept
        // insets, its progress updates and its dispatch at onEnd.
        if ((animation.getTypeMask() & typeMask) == 0) {
            return;
        }

        animationState = DEFERRING;
        savedInset = currentInset;
    }

    public final void onProgress(View root, WindowInsets insets, List<WindowInsetsAnimation> animations) {
        if (animationState != DISPATCHED) {
            return;
        }

        WindowInsetsAnimation targetAnimation = null;
        for (int i = 0, size = animations.size(); i < size; i++) {
            WindowInsetsAnimation animation = animations.get(i);
            if ((animation.getTypeMask() & typeMask) != 0) {
                targetAnimation = animation;
                break;
            }
        }
        if (targetAnimation == null) {
            return;
        }

        int finalInset = lastInsets != null
            ? lastInsets.getInsets(typeMask).bottom
            : insets.getInsets(typeMask).bottom;

        float progress = targetAnimation.getInterpolatedFraction();
        // Linear blend by the interpolated fraction, clamped at 0. For example, savedInset 0,
        // finalInset 800 and fraction 0.25 give round(200.0) = 200.
        int inset = Math.max(0, Math.round(savedInset + (finalInset - savedInset) * progress));

        WindowInsets modified = new WindowInsets.Builder(insets)
            .setInsets(typeMask, Insets.of(0, 0, 0, inset))
            .build();

        if (root != null) {
            root.onApplyWindowInsets(modified);
        }

        currentInset = inset;
    }
}
