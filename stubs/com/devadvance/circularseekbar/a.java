// Stand-in for the CircularSeekBar library (not served here): the change listener as the app calls
// it, told the new progress whenever the bar moves.
package com.devadvance.circularseekbar;

public interface a {
    void a(int progress);
}
