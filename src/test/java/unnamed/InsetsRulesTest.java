/*
 * Checks window-insets handling under Robolectric: conversion of platform Insets into
 * InsetsCompat, deferral of IME insets to a view while an insets animation runs, and the per-flag
 * arrays of gesture rectangles that GestureRectsHolder fills from its config's source.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Insets;
import android.graphics.Rect;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InsetsRulesTest {

    @Test
    public void zeroInsetsCollapseToEmpty() {
        // Zero insets map to the shared EMPTY instance, so identity is asserted; non-zero insets
        // compare by value.
        assertSame(InsetsCompat.EMPTY, InsetsCompat.fromPlatform(Insets.NONE));
        assertEquals(new InsetsCompat(1, 2, 3, 4), InsetsCompat.fromPlatform(Insets.of(1, 2, 3, 4)));
    }

    /**
     * Insets where only the IME has a bottom value.
     */
    private static WindowInsets ime(int bottom) {
        return new WindowInsets.Builder().setInsets(WindowInsets.Type.ime(), Insets.of(0, 0, 0, bottom)).build();
    }

    @Test
    public void insetsAreDeferredWhileTheAnimationRuns() {
        List<Integer> received = new ArrayList<>();
        View root = new View(RuntimeEnvironment.getApplication()) {
            @Override
            public WindowInsets onApplyWindowInsets(WindowInsets insets) {
                received.add(insets.getInsets(WindowInsets.Type.ime()).bottom);
                return insets;
            }
        };
        InsetsAnimationHelper helper = new InsetsAnimationHelper(WindowInsets.Type.ime());
        helper.applyInsets(root, ime(0));
        WindowInsetsAnimation animation = new WindowInsetsAnimation(WindowInsets.Type.ime(), null, 100);
        helper.onStart(animation);
        assertSame(WindowInsets.CONSUMED, helper.applyInsets(root, ime(800)));
        assertEquals(List.of(0), received);
        animation.setFraction(0.25f);
        helper.onProgress(root, ime(800), List.of(animation));
        assertEquals(200, helper.currentInset);
        assertEquals(List.of(0, 200), received);
        // An unrelated animation starting mid-way stops neither the progress nor the final dispatch.
        helper.onStart(new WindowInsetsAnimation(WindowInsets.Type.navigationBars(), null, 100));
        animation.setFraction(0.5f);
        helper.onProgress(root, ime(800), List.of(animation));
        assertEquals(List.of(0, 200, 400), received);
        helper.applyInsets(root, ime(800));
        assertEquals(List.of(0, 200, 400), received);
        helper.onEnd(root, animation);
        assertEquals(List.of(0, 200, 400, 800), received);
        // After the end the helper keeps state 1 and the last inset of 800.
        assertEquals(1, helper.animationState);
        assertEquals(800, helper.currentInset);
    }

    @Test
    public void gestureRectsFillOneSlotPerFlag() {
        GestureConfig config = new GestureConfig();
        config.source = new GestureConfig.Source() {
            @Override
            public List<Rect> getPrimaryRects(int gesture) {
                return List.of(new Rect(gesture, 0, gesture + 1, 1));
            }

            @Override
            public List<Rect> getSecondaryRects(int gesture) {
                return List.of(new Rect(), new Rect());
            }
        };
        GestureRectsHolder holder = new GestureRectsHolder(config) {
            @Override
            public GestureConfig getConfig() {
                return config;
            }
        };
        assertEquals(512, holder.primaryRects[9][0].left);
        assertEquals(1, holder.primaryRects[0][0].left);
        assertNull(holder.secondaryRects[3]);
        assertEquals(2, holder.secondaryRects[4].length);
    }
}
