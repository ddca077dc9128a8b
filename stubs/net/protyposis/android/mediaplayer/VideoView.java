// Stand-in for protyposis' VideoView (MediaPlayer-Extended): not the real library; Android's own
// android.widget.VideoView, keeping the player it gets when prepared so that the listeners get it
// wrapped in the stand-in MediaPlayer and setPlaybackSpeed can reach it through PlaybackParams.
package net.protyposis.android.mediaplayer;

import android.content.Context;
import android.media.PlaybackParams;
import android.net.Uri;
import android.util.AttributeSet;

public class VideoView extends android.widget.VideoView {

    private MediaPlayer mediaPlayer;
    private MediaPlayer.OnPreparedListener onPreparedListener;
    private MediaPlayer.OnCompletionListener onCompletionListener;

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnPreparedListener(new android.media.MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(android.media.MediaPlayer mp) {
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(wrap(mp));
                }
            }
        });
        super.setOnCompletionListener(new android.media.MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(android.media.MediaPlayer mp) {
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(wrap(mp));
                }
            }
        });
    }

    private MediaPlayer wrap(android.media.MediaPlayer mp) {
        if (mediaPlayer == null || mediaPlayer.player != mp) {
            mediaPlayer = new MediaPlayer(mp);
        }
        return mediaPlayer;
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    // A new video gets a new player, which setPlaybackSpeed may use once it is prepared.
    @Override
    public void setVideoURI(Uri uri) {
        mediaPlayer = null;
        super.setVideoURI(uri);
    }

    // Until the video is prepared there is no player to speed up, and the speed is not kept.
    public void setPlaybackSpeed(float speed) {
        if (mediaPlayer == null) {
            return;
        }
        boolean playing = isPlaying();
        mediaPlayer.player.setPlaybackParams(new PlaybackParams().setSpeed(speed));
        // Setting a speed can start a paused player; keep it paused.
        if (!playing) {
            pause();
        }
    }
}
