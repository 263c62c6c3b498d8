package com.miriza.blackjackgamble.entity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class SeatExitOffsets {
    public record Offset(int x, int z) {
    }

    public static List<Offset> ordered(double viewX, double viewZ) {
        List<Offset> candidates = new ArrayList<>(List.of(
                new Offset(0, -1), new Offset(1, 0), new Offset(0, 1), new Offset(-1, 0)));
        // Sorts by dot product with the view vector, most aligned first (0.0 - turns -0.0 into 0.0);
        // the sort is stable, so ties keep the listed order.
        candidates.sort(Comparator.comparingDouble(offset -> 0.0 - (offset.x() * viewX + offset.z() * viewZ)));
        return candidates;
    }
}
