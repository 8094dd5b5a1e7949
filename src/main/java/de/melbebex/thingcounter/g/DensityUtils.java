/*
 * Converts dp to pixels by screen density, rounded: 10 dp at 1.5 gives 15.
 */
package de.melbebex.thingcounter.g;

import android.content.Context;

public class DensityUtils {

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
