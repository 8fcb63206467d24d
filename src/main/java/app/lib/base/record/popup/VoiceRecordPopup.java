/*
 * Full-screen transparent popup window that shows voice-recording feedback through a status icon,
 * a volume icon, a status text and a time text from one inflated layout. Each show method switches
 * which views are visible and sets their image or text for one state: swipe up to cancel, release
 * to cancel, too short, or elapsed time. setVolumeLevel picks one of six volume images. Because
 * the window is not touchable, touch events go to the window behind it, even though it is
 * focusable.
 */
package app.lib.base.record.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renviren.btjyv.R;

public class VoiceRecordPopup extends PopupWindow {
    public View contentView;
    public ImageView volumeIcon;
    public ImageView statusIcon;
    public TextView statusText;
    public TextView timeText;

    public VoiceRecordPopup(Context context) {
        super(context);
        // Inflated without a parent, so the layout root's own size parameters are dropped; the
        // window size is set explicitly below.
        contentView = LayoutInflater.from(context).inflate(R.layout.community_pop_record_voice, null);
        setContentView(contentView);

        statusText = contentView.findViewById(R.id.tv_rc_status);
        statusIcon = contentView.findViewById(R.id.iv_rc_status);
        volumeIcon = contentView.findViewById(R.id.iv_rc_volume);
        timeText = contentView.findViewById(R.id.tv_rc_time);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(false);
        setTouchable(false);

        // Fully transparent background, so only the layout's own views show over the screen.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    public void showReleaseToCancel() {
        statusIcon.setVisibility(View.VISIBLE);
        volumeIcon.setVisibility(View.GONE);
        statusIcon.setImageResource(R.mipmap.community_record_volume_cancel);

        statusText.setVisibility(View.VISIBLE);
        statusText.setText(R.string.community_chat_list_loosen_cancel_send);

        timeText.setVisibility(View.GONE);
    }

    /**
     * statusText and timeText visibility are left untouched, so they keep whatever the previous
     * state set; after showDuration the time text stays visible here.
     */
    public void showTooShort() {
        statusIcon.setVisibility(View.VISIBLE);
        volumeIcon.setVisibility(View.GONE);
        statusIcon.setImageResource(R.mipmap.community_record_volume_warning);

        statusText.setText(R.string.community_chat_list_rec_voice_short);
    }

    public void showSwipeUpToCancel() {
        statusIcon.setVisibility(View.VISIBLE);
        volumeIcon.setVisibility(View.VISIBLE);
        statusIcon.setImageResource(R.mipmap.community_record_volume_microphone);

        statusText.setVisibility(View.VISIBLE);
        statusText.setText(R.string.community_chat_list_remove_above_cancel_send);

        timeText.setVisibility(View.GONE);
    }

    public void showDuration(int milliseconds) {
        statusIcon.setVisibility(View.GONE);
        volumeIcon.setVisibility(View.GONE);

        statusText.setVisibility(View.VISIBLE);
        statusText.setText(R.string.community_chat_list_remove_above_cancel_send);

        // Prints the raw integer with no unit conversion; for example, 3500 is shown as "3500".
        timeText.setText(String.format("%s", milliseconds));
        timeText.setVisibility(View.VISIBLE);

    }

    /**
     * Integer division by 5 selects the image: levels 0–9 give image 01, 10–14 give 02, and so on
     * up to 25–29 for 05, while 30 and above fall to the default 06. Levels -4 to -1 also give 01,
     * and -5 or below give 06.
     */
    public void setVolumeLevel(int level) {
        switch (level / 5) {
            case 0:
                volumeIcon.setImageResource(R.mipmap.community_record_volume_01);
                break;
            case 1:
                volumeIcon.setImageResource(R.mipmap.community_record_volume_01);
                break;
            case 2:
                volumeIcon.setImageResource(R.mipmap.community_record_volume_02);
                break;
            case 3:
                volumeIcon.setImageResource(R.mipmap.community_record_volume_03);
                break;
            case 4:
                volumeIcon.setImageResource(R.mipmap.community_record_volume_04);
                break;
            case 5:
                volumeIcon.setImageResource(R.mipmap.community_record_volume_05);
                break;
            case 6:
                volumeIcon.setImageResource(R.mipmap.community_record_volume_06);
                break;
            default:
                volumeIcon.setImageResource(R.mipmap.community_record_volume_06);
                break;
        }
    }
}
