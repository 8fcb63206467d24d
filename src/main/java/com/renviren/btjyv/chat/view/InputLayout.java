/*
 * A chat input bar that combines a text field, an emoji panel, a voice-record button, a send
 * button and four action buttons. inputMode records whether text, voice, emoji or none is active.
 * The emoji and voice toggles in onClick move between these modes and show or hide the edit field,
 * the audio button, the send button and the moreLayout container that hosts a FaceFragment. The
 * TextWatcher methods track typing: they keep hasInput current for the send button and re-render
 * emoji codes as images. setInputLayoutListener supplies inputListener, which receives sent
 * messages and area notices, and setChatInfo wires the click handlers.
 */
package com.renviren.btjyv.chat.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.renviren.btjyv.R;
import com.tencent.qcloud.tim.uikit.component.face.Emoji;
import com.tencent.qcloud.tim.uikit.component.face.FaceFragment;
import com.tencent.qcloud.tim.uikit.component.face.FaceManager;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import app.chat.callback.ChatEventListener;
import app.chat.callback.InputAreaListener;

public class InputLayout extends FrameLayout implements View.OnClickListener,TextWatcher{

    /**
     * Plain action buttons; their clicks go straight to ChatEventListener callbacks bound in
     * bindListeners.
     */
    public TextView  giftButton,videoButton,voiceButton,photoButton;
    public ImageView  emojiButton,voiceSwitch;
    public TIMMentionEditText inputEdit;
    public Button sendButton;
    public FrameLayout moreLayout;
    public AudioButton audioButton;
    public String lastText;

    public InputAreaListener inputListener;
    /**
     * Holds one of the MODE_ constants. As an int field it starts at 0, which is MODE_TEXT.
     */
    public int inputMode;
    public static final int MODE_NONE = -1;
    public static final int MODE_TEXT = 0;
    public static final int MODE_VOICE = 1;
    public static final int MODE_EMOJI = 2;
    public ChatInfo chatInfo ;
    /**
     * Last seen line count of the edit field; a change triggers onInputAreaClick so the listener
     * can react to the field growing or shrinking.
     */
    public int lineCount;
    /**
     * True only while the trimmed text is non-empty; the send button sends nothing otherwise.
     */
    public boolean hasInput;


    public FragmentManager fragmentManager;

    public FaceFragment faceFragment;

    public InputLayout(@NonNull Context context) {
        super(context);
        initViews();
    }

    public InputLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public InputLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * The edit-field and toggle listeners are always set, but the four action buttons get handlers
     * only when a listener is given.
     */
    private void bindListeners(ChatEventListener listener) {
        emojiButton.setOnClickListener(this);
        voiceSwitch.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        inputEdit.addTextChangedListener(this);
        // Opens the keyboard on any touch and returns false so the field still handles the touch
        // itself, for example to place the cursor.
        inputEdit.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                showSoftKeyboard();
                return false;
            }
        });
        inputEdit.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                return false;
            }
        });
        inputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return false;
            }
        });
        if (listener==null){
            return;
        }
       // Wiring as written: the gift button calls onTakePhoto, the video button onInputFocus, the
       // voice button onCallClick and the photo button onOpenAlbum.
       giftButton.setOnClickListener(view -> {
           listener.onTakePhoto();
       });
        videoButton.setOnClickListener(view -> {
            listener.onInputFocus();
        });

        voiceButton.setOnClickListener(view -> {
            listener.onCallClick();
        });
        photoButton.setOnClickListener(view -> {
            listener.onOpenAlbum();
        });
    }

    private void initViews() {
        // Inflates the layout into this FrameLayout; each id looked up below must exist in that
        // layout, or findViewById returns null.
        inflate(getContext(), R.layout.layout_chat_input, this);
        giftButton = findViewById(R.id.layout_gift);
        videoButton = findViewById(R.id.layout_video);
        voiceButton = findViewById(R.id.layout_voice);
        photoButton = findViewById(R.id.layout_photo);
        emojiButton = findViewById(R.id.iv_emoji);
        inputEdit = findViewById(R.id.chat_message_input);
        moreLayout = findViewById(R.id.layout_more);
        voiceSwitch = findViewById(R.id.voice_input_switch);
        audioButton = findViewById(R.id.chat_voice_input);
        sendButton= findViewById(R.id.send_btn);

    }


    private void showFacePanel() {

        // Created lazily; the cast requires the view's context to be a FragmentActivity.
        if (fragmentManager==null){
            fragmentManager = ((FragmentActivity)getContext()).getSupportFragmentManager();
        }
        // One FaceFragment is kept and reused for every opening of the panel.
        if (faceFragment==null){
            faceFragment = new FaceFragment();
        }
        // hideInputPanel sets moreLayout to GONE and leaves emoji mode, so both are set again
        // after this call.
        hideInputPanel();
        moreLayout.setVisibility(VISIBLE);
        inputMode = MODE_EMOJI;
        inputEdit.requestFocus();
        faceFragment.setListener(new FaceFragment.OnEmojiClickListener() {
            @Override
            public void onCustomFaceClick(int groupIndex, Emoji emoji) {
                // A custom face is sent at once as its own message rather than inserted into the
                // text; inputListener is called here without a null check.
                inputListener.sendMessage(MessageInfoUtil.buildCustomFaceMessage(groupIndex, emoji.getFilter()), false);
            }

            @Override
            public void onEmojiClick(Emoji emoji) {
                // Inserts the emoji code at the cursor, then re-renders the whole text so the code
                // shows as an image.
                int index = inputEdit.getSelectionStart();
                Editable editable = inputEdit.getText();
                editable.insert(index, emoji.getFilter());
                FaceManager.handlerEmojiText(inputEdit, editable.toString(), true);
            }

            @Override
            public void onEmojiDelete() {
                int index = inputEdit.getSelectionStart();
                Editable editable = inputEdit.getText();
                // Nothing lies before the cursor, so there is nothing to delete.
                if (index <=0) return;
                boolean flag = false;
                // Deletes a whole emoji code when the cursor sits right after one. Example: in
                // "hi[smile]" with the cursor at 9, the scan finds '[' at 2 and deletes 2 to 9 if
                // FaceManager knows "[smile]". Otherwise one character is deleted.
                if ( editable.charAt( index - 1 ) == ']' ) {
                    for (int j = index - 2; j >= 0; --j) {
                        if (editable.charAt(j) == '[') {
                            String string = editable.subSequence(j, index).toString();
                            if (FaceManager.isFaceChar(string)) {
                                editable.delete(j, index);
                                flag = true;
                            }
                            // Stops at the nearest '[' whether or not it starts a known face, so
                            // an unknown bracket falls back to a single-character delete.
                            break;
                        }
                    }
                }
                if (!flag) {
                    editable.delete(index - 1, index);
                }
            }
        });
        // Puts the face panel into the moreLayout container; commitAllowingStateLoss does not
        // throw if the activity state has already been saved.
        fragmentManager.beginTransaction().replace(R.id.layout_more, faceFragment).commitAllowingStateLoss();
        if (inputListener != null) {
            // Notifies the listener 100 ms later rather than in the same call.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    inputListener.onInputAreaClick();
                }
            }, 100);
        }
    }


    @Override
    public void afterTextChanged(Editable s) {
        // Trimming makes whitespace-only text count as no input. Empty text clears hasInput but
        // leaves the send button's visibility as it is.
        String input = s.toString().trim();
        if (TextUtils.isEmpty(input)) {
            hasInput =false;
        } else {
            hasInput =true;
            sendButton.setVisibility(VISIBLE);
            // Fires only when the line count changes, for example from 1 to 2 lines as text wraps.
            if (inputEdit.getLineCount()!= lineCount) {
                lineCount = inputEdit.getLineCount();
                if (this.inputListener != null) {
                    inputListener.onInputAreaClick();
                }
            }
            // lastText is the snapshot taken in beforeTextChanged; emoji rendering runs only when
            // the text really differs from it.
            if(!TextUtils.equals(lastText,inputEdit.getText().toString())) {
                FaceManager.handlerEmojiText(inputEdit, inputEdit.getText().toString(), true);
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {


    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        lastText = s.toString();
    }

    public void hideInputPanel() {
        InputMethodManager inputMethodManager = (InputMethodManager) (getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
        // Hides the keyboard through the field's window token, then drops focus and closes the
        // panel container.
        inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
        inputEdit.clearFocus();
        moreLayout.setVisibility(GONE);
        // Only emoji mode falls back to text; voice and none are kept, which changeToVoice relies
        // on when it calls this in voice mode.
        inputMode = inputMode == MODE_EMOJI ? MODE_TEXT : inputMode;
    }

    public void setChatInfo(ChatInfo chatInfo, ChatEventListener listener){
        this.chatInfo = chatInfo;
        bindListeners(listener);


    }


    /**
     * Always restores the audio icon and closes the panel before raising the keyboard, then
     * notifies inputListener after 200 ms.
     */
    public void showSoftKeyboard() {
        moreLayout.setVisibility(GONE);
        voiceSwitch.setImageResource(R.drawable.action_audio_selector);
        inputEdit.requestFocus();
        ((InputMethodManager) (getContext().getSystemService(Context.INPUT_METHOD_SERVICE))).showSoftInput(inputEdit, 0);
        if (inputListener != null) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    inputListener.onInputAreaClick();
                }
            }, 200);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_emoji:
                // Leaving voice mode for emoji restores the text views first; the mode is set to
                // NONE so changeToEmoji takes its opening branch.
                if (inputMode == MODE_VOICE) {
                    inputMode = MODE_NONE;
                    voiceSwitch.setImageResource(R.drawable.action_audio_selector);
                    audioButton.setVisibility(GONE);
                    inputEdit.setVisibility(VISIBLE);

                }
                changeToEmoji();
                break;
            case R.id.voice_input_switch:
                changeToVoice();
                break;
            case R.id.send_btn:
                // Sends the trimmed text. Clearing the field then runs afterTextChanged with empty
                // text, which resets hasInput to false.
                if (hasInput){
                    if (inputListener != null) {
                        inputListener.sendMessage(MessageInfoUtil.buildTextMessage(inputEdit.getText().toString().trim()), false);
                    }
                    inputEdit.setText("");
                }
                break;
        }
    }

    private void changeToEmoji() {
        // A second emoji tap closes the panel into MODE_NONE without opening the keyboard.
        if (inputMode == MODE_EMOJI) {
            inputMode = MODE_NONE;
            moreLayout.setVisibility(GONE);
            inputEdit.setVisibility(VISIBLE);
        } else {
            // The mode is set here and again inside showFacePanel, because hideInputPanel in
            // between turns emoji mode into text.
            inputMode = MODE_EMOJI;
            showFacePanel();
        }
    }

    private void changeToVoice() {
        // Transitions: emoji goes to voice and closes the panel, text or none goes to voice, and
        // voice goes back to text.
        if (inputMode == MODE_EMOJI) {
            inputMode = MODE_VOICE;
            moreLayout.setVisibility(GONE);
        } else if (inputMode == MODE_TEXT || inputMode == MODE_NONE) {
            inputMode = MODE_VOICE;
        } else {
            inputMode = MODE_TEXT;
        }
        if (inputMode == MODE_VOICE) {
            voiceSwitch.setImageResource(R.drawable.action_textinput_selector);
            audioButton.setVisibility(VISIBLE);
            inputEdit.setVisibility(GONE);

            sendButton.setVisibility(GONE);
            emojiButton.setVisibility(GONE);
            hideInputPanel();
        } else {
            voiceSwitch.setImageResource(R.drawable.action_audio_selector);
            audioButton.setVisibility(GONE);
            inputEdit.setVisibility(VISIBLE);
            showSoftKeyboard();

            sendButton.setVisibility(VISIBLE);
            emojiButton.setVisibility(View.VISIBLE);
        }
    }

    public void setInputLayoutListener(InputAreaListener listener) {
        inputListener = listener;
        // The audio button receives the same listener, so voice recordings reach the same receiver
        // as typed messages.
        audioButton.setInputLayoutListener(listener);
    }


    /**
     * Empties the edit field and opens the keyboard on it (the text-chat entry of notice rows).
     */
    public void clearInput() {
        inputEdit.setText("");
        showSoftKeyboard();
    }

}
