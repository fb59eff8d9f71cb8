/*
 * Plays the raw qrcode sound once and records in completed whether playback has ended, by
 * completion or by error. The media player is released by release(), by onError, and by
 * onCompletion, which stops it first.
 */
package unnamed;

import android.content.Context;
import android.media.MediaPlayer;

import com.melderel.smartbed.R;

public class SoundPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener
{
    public boolean completed = false;
    public MediaPlayer player;

    public SoundPlayer(Context context) {
        player = MediaPlayer.create(context, R.raw.qrcode);
        player.setLooping(false);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
    }

    public int getDuration() {
        return player.getDuration();
    }

    public boolean isCompleted() {
        return completed;
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }

    }

    public void start() {
        if (player != null) {
            player.start();
        }
    }


    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (player != null) {
            player.stop();
            player.release();
        }
        this.completed = true;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        if (player != null) {
            player.release();
            player = null;
        }
        this.completed = true;
        // Returning false makes MediaPlayer also call onCompletion; player is null by then, so
        // that call only sets completed again.
        return false;
    }
}
