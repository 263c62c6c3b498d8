/*
 * Turns elapsed milliseconds into clamped, cubic-eased progress, scales durations and delays by a
 * speed setting clamped to 0.25–4, and fits card spacing to a row width.
 */
package com.miriza.blackjackgamble.client;

/** Pure timing and deterministic deck-layout maths used by the table UI. */
public final class CardMotion {
    public static final long DURATION = 1200L;

    private CardMotion() {
    }

    public static float progress(long now, long start, boolean instant) {
        return progress(now, start, instant, DURATION);
    }

    public static long duration(double setting) {
        // Setting 2 gives 1200/2 = 600; a setting of 10 clamps to 4, giving 300.
        return Math.round(DURATION / Math.max(0.25D, Math.min(4.0D, setting)));
    }

    public static long delay(long baseDelay, double setting) {
        // A base of 100 gives 400 at setting 1 and 100 at setting 4.
        return Math.round(baseDelay * 4.0D / Math.max(0.25D, Math.min(4.0D, setting)));
    }

    public static float progress(long now, long start, boolean instant, long duration) {
        return instant ? 1.0F : Math.max(0.0F, Math.min(1.0F, (float) (now - start) / Math.max(1L, duration)));
    }

    public static float ease(float completion) {
        float inverse = 1.0F - completion;
        return 1.0F - inverse * inverse * inverse;
    }

    public static int spacing(int count, int width) {
        // Five cards in width 131 get (131-27)/4 = 26, never above 32 or below 1.
        return count <= 1 ? 32 : Math.min(32, Math.max(1, (width - 27) / (count - 1)));
    }
}
