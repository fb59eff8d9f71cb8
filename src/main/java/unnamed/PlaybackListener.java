/*
 * Callbacks for playback start, stop, messages and progress, plus reading progress back.
 */
package unnamed;

public interface PlaybackListener {
    void onStart();

    void onStop();

    void onMessage(String message);

    void onProgress(int progress);

    int getProgress();
}
