package com.vector.state;

import android.graphics.PorterDuff;
import android.os.Build;

/**
 * Defaults and platform checks shared by the cached drawable state.
 */
class CompatConfig {

    // Color filter mode used when no tint mode is set.
    static final PorterDuff.Mode DEFAULT_TINT_MODE = PorterDuff.Mode.SRC_IN;

    // Themes can be applied to drawables from API 21 on.
    static final boolean SUPPORTS_THEMES = Build.VERSION.SDK_INT >= 21;
}
