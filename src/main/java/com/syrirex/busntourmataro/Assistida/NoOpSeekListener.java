package com.syrirex.busntourmataro.Assistida;

/**
 * Empty implementation, so subclasses override a only to react to changes.
 */
public class NoOpSeekListener implements com.devadvance.circularseekbar.a {


    public NoOpSeekListener() {
    }

    @Override
    public void a(int i) {
        //Not implemented
    }
}
