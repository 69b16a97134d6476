/*
 * Supplies a transition hook that does nothing, so calling it never animates the container.
 */
package com.cysalia.bmsauditorpro.bottom_navigation_utils;

import android.view.ViewGroup;

class BottomNavigationAnimationHelperBase {

    void beginDelayedTransition(ViewGroup bottomNavigationContainer) {
        // no animation
    }

}
