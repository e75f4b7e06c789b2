/*
 * Swaps the assisted route fragment held by RoutesFragment into R.id.content, with a fade and a
 * back-stack entry, once a touch is released.
 */
package com.syrirex.busntourmataro;

import android.view.MotionEvent;
import android.view.View;

final class NavigateOnTouchListener implements View.OnTouchListener {
    final RoutesFragment fragment;

    NavigateOnTouchListener(RoutesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                fragment.getFragmentManager().beginTransaction()
                        .setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out)
                        .replace(R.id.content, fragment.assistedRouteFragment).addToBackStack(null).commit();
                break;
        }
        // Returning true for every event, ACTION_DOWN included, keeps the later ACTION_UP coming
        // to this listener.
        return true;
    }
}
