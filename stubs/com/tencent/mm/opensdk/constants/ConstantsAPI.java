// Stand-in for com.tencent.mm.opensdk.constants.ConstantsAPI (WeChat Open SDK): the command type of a pay response.
package com.tencent.mm.opensdk.constants;

public final class ConstantsAPI {
    public static final int COMMAND_PAY_BY_WX = 5;

    private ConstantsAPI() {
    }
}
