// Stand-in for StaggeredTextGridView's ColorGenerator: random picks from a small material-like
// palette; only what EventCountAdapter calls.
package com.riontech.staggeredtextgridview.utils;

import java.util.Random;

public class ColorGenerator {
    public static final ColorGenerator MATERIAL = new ColorGenerator(new int[] {
            0xfff44336, 0xffe91e63, 0xff9c27b0, 0xff3f51b5,
            0xff2196f3, 0xff009688, 0xff4caf50, 0xffff9800});

    private final int[] colors;
    private final Random random = new Random();

    private ColorGenerator(int[] colors) {
        this.colors = colors;
    }

    public int getRandomColor() {
        return colors[random.nextInt(colors.length)];
    }
}
