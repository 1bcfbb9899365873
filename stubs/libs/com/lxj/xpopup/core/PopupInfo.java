// Stand-in for XPopup (not served by any registry): a small working replacement written for this project; only the members the app calls.
package com.lxj.xpopup.core;

import androidx.lifecycle.Lifecycle;

/** The Builder's options, handed to the popup it builds. */
public class PopupInfo {
    public Boolean isDismissOnBackPressed = true;
    public Boolean isDismissOnTouchOutside = true;
    public Boolean hasShadowBg = true;
    public Lifecycle hostLifecycle;
}
