/*
 * Sets the music stream's volume to the seek bar's progress on every change, including changes not
 * made by the user, so the bar's range must match the stream's volume steps; flag 0 shows no
 * system volume UI.
 */
package app.listener;

import android.media.AudioManager;
import android.widget.SeekBar;

import com.dorberen.loveromanticvideostatus.activity.VideoViewActivity;

public class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final VideoViewActivity activity;

    public VolumeSeekListener(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }


}
