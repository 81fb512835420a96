/*
 * Maps a drinking total to a level index using upper bounds 6, 12, 18, 70 and 500, each range
 * excluding its lower bound.
 */
package com.norribex.health.help;

public class DrinkLevelUtils {

    private static float[] levelValue = new float[]{6f, 12f, 18f, 70f, 500f};

    public static int getDrinkingLevel(float total) {
        int level = 0;
        for (int i = 0; i < levelValue.length; i++) {
            float start = 0;
            if (i > 0) {
                start = levelValue[i - 1];
            }
            float end = levelValue[i];
            // For example 15 falls in (12, 18] and gives level 2; totals of 0 or below, or above
            // 500, match nothing and return the default 0.
            if (total > start && total <= end) {
                level = i;
                break;
            }
        }
        return level;
    }
}
