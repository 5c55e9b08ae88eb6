/*
 * Converts dp to whole pixels for a display.
 */
package com.elnedor.okulaile.Helpers;

import android.content.Context;
import android.util.TypedValue;

public class SizeHelpers {

    // dp as pixels for the context's display.
    public static int IntToDp(Context context, int dp) {
        // The cast truncates: 3 dp at density 1.5 gives 4.5, hence 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
