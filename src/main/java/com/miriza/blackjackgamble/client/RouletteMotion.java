/*
 * Converts between pocket numbers and angles on a wheel turned by rotation, using 37 equal pockets
 * in RouletteRules.WHEEL order, and eases the ball between two angles.
 */
package com.miriza.blackjackgamble.client;

import com.miriza.blackjackgamble.table.RouletteRules;

public final class RouletteMotion {
	public static final double TAU = Math.PI * 2;

	public static double normalize(double radians) { double wrapped = radians % TAU; return wrapped < 0 ? wrapped + TAU : wrapped; }
	public static double center(int number, double rotation) { for(int i=0;i<37;i++) if (RouletteRules.WHEEL[i] == number) return ((i + .5) * TAU / 37.0) - rotation; throw new IllegalArgumentException("number"); }
	public static int pocket(double angle, double rotation) { return RouletteRules.WHEEL[Math.min(36, (int)(normalize(angle + rotation) / TAU * 37.0))]; }
	/**
	 * Steps back to the nearest matching pocket centre at or below ball, then two more full turns;
	 * a ball already on that centre ends at ball - 2·TAU.
	 */
	public static double target(double ball, int number, double rotation) { return ball - normalize(ball - center(number, rotation)) - TAU * 2.0; }
	/**
	 * Cubic ease-out: a progress of 0.5 covers 87.5% of the distance.
	 */
	public static double interpolate(double from, double to, double progress) { double clamped = Math.max(0.0, Math.min(1.0, progress)); return from + (to - from) * (1.0 - Math.pow(1.0 - clamped, 3.0)); }
}
