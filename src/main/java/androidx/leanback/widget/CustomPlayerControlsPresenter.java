/*
 * Formats playback times as hh:mm:ss and writes them into the control bar's current and total time
 * labels, with a live mode driven by liveOffset and liveText. Both setters call the base class
 * first and then overwrite the label text.
 */
package androidx.leanback.widget;

import android.widget.TextView;

import java.util.Locale;

import ru.devcm.livetv.R;

public class CustomPlayerControlsPresenter extends PlaybackControlsPresenter {
    public long liveOffset = -1;     // >=0: current time view shows liveText instead of the position
    public String liveText = "";

    public CustomPlayerControlsPresenter(int layoutId) {
        super(layoutId);
    }

    /**
     * Integer division turns milliseconds into seconds, minutes and hours: 90,061,000 ms gives 25
     * h, 1 min and 1 s, shown as 01:01:01. 24 is subtracted only once, so 48 h or more still shows
     * hours of 24 or above.
     */
    public final String formatTime(long currentMillis) {
        currentMillis /= 1000;

        long seconds = currentMillis % 60;
        currentMillis /= 60;
        long minutes = currentMillis % 60;
        long hours = currentMillis / 60;
        if (hours >= 24) {
            hours -= 24;
        }

        String time = String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
        return time;
    }

    @Override
    public void setCurrentTimeLong(PlaybackControlsPresenter.ViewHolder holder, long position) {
        super.setCurrentTimeLong(holder, position);
        TextView currentTimeView = (TextView) holder.view.findViewById(R.id.current_time);
        // A total time of -1 blanks the current time label; otherwise the label shows the
        // formatted position, or liveText while liveOffset is 0 or more.
        if (getTotalTimeLong(holder) == -1)
            currentTimeView.setText("");
        else if (liveOffset < 0)
            currentTimeView.setText(formatTime(position));
        else
            currentTimeView.setText(liveText);
    }

    @Override
    public void setTotalTimeLong(PlaybackControlsPresenter.ViewHolder holder, long totalTime) {
        super.setTotalTimeLong(holder, totalTime);
        ((TextView) holder.view.findViewById(R.id.total_time)).setText(formatTime(liveOffset < 0 ? totalTime : totalTime + liveOffset));
    }
}
