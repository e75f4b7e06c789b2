package com.syrirex.busntourmataro.Assistida;

import com.devadvance.circularseekbar.CircularSeekBar;

/**
 * Empty implementation, so subclasses override onProgressChanged only to react to changes.
 */
public class NoOpSeekListener implements CircularSeekBar.OnCircularSeekBarChangeListener {


    public NoOpSeekListener() {
    }

    @Override
    public void onProgressChanged(CircularSeekBar circularSeekBar, int progress, boolean fromUser) {
        //Not implemented
    }
}
