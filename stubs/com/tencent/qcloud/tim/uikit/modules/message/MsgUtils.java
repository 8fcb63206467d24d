// Stand-in for the customised TUIKit (com.tencent.qcloud.tim.uikit.modules.message.MsgUtils): custom-message type codes by row kind, taken from the codes the app's row providers handle.
package com.tencent.qcloud.tim.uikit.modules.message;

public class MsgUtils {
    /** Plain system texts: the notices whose preview is fixed text (1 verification reminder, 2 matchmaker, 4 verification invite). */
    public static final String[] textType = {"1", "2", "4"};
    /** One line with a tap action (SingleLineProvider). */
    public static final String[] singLineHasClick = {"5", "106", "108", "110", "112", "116", "117", "119", "120", "121", "123"};
    /** Two lines with a tap action (VerifyInviteProvider). */
    public static final String[] twoLineHasClick = {"12"};
    /** Intimacy level-up tips (SweetLayoutProvider). */
    public static final String[] sweetTip = {"144", "145", "146"};
}
