/*
 * Loads one sound resource into two sound pools, one on the music stream and one on the ring
 * stream, and can play it from either pool. Both pools report to this same listener, which marks
 * each pool ready by comparing pool identity. A play call made before that pool has finished
 * loading silently does nothing.
 */
package de.melbebex.thingcounter.feedback;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

public class ClickSounds implements SoundPool.OnLoadCompleteListener {

    private boolean shortLoaded;
    private boolean longLoaded;
    private SoundPool shortPool;
    private SoundPool longPool;
    private int shortSoundId;
    private int longSoundId;

    public ClickSounds(Context context, int resourceId) {
        // Up to 4 streams from this pool may sound at once; the final 0 is the
        // sample-rate-converter quality argument.
        shortPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
        shortPool.setOnLoadCompleteListener(this);
        shortSoundId = shortPool.load(context, resourceId, 1);
        longPool = new SoundPool(4, AudioManager.STREAM_RING, 0);
        longPool.setOnLoadCompleteListener(this);
        longSoundId = longPool.load(context, resourceId, 1);
    }

    public void playShort() {
        if (shortLoaded) {
            // Plays at full left and right volume, with priority 0, no loop and normal playback
            // rate.
            shortPool.play(shortSoundId, 1, 1, 0, 0, 1);
        }
    }

    public void playLong() {
        if (longLoaded) {
            longPool.play(longSoundId, 1, 1, 0, 0, 1);
        }
    }

    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        if (soundPool == shortPool) {
            shortLoaded = true;
        } else if (soundPool == longPool) {
            longLoaded = true;
        }
    }
}
