// Stand-in for protyposis' MediaPlayer (MediaPlayer-Extended): not the real library; a thin
// wrapper that hands on to Android's own android.media.MediaPlayer, which VideoView gets from
// android.widget.VideoView.
package net.protyposis.android.mediaplayer;

public class MediaPlayer {

    public interface OnPreparedListener {
        void onPrepared(MediaPlayer mp);
    }

    public interface OnCompletionListener {
        void onCompletion(MediaPlayer mp);
    }

    final android.media.MediaPlayer player;

    MediaPlayer(android.media.MediaPlayer player) {
        this.player = player;
    }

    public void start() {
        player.start();
    }

    public int getDuration() {
        return player.getDuration();
    }

    public void seekTo(int msec) {
        player.seekTo(msec);
    }
}
