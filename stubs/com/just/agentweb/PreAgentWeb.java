// Stand-in for com.just.agentweb.PreAgentWeb (AgentWeb): a built AgentWeb before its first page is loaded; the
// page comes from the app's backend setting's host when that is on, as in the X5 web view stand-in.
package com.just.agentweb;

public class PreAgentWeb {
    private final AgentWeb agentWeb;

    PreAgentWeb(AgentWeb agentWeb) {
        this.agentWeb = agentWeb;
    }

    public PreAgentWeb ready() {
        return this;
    }

    public AgentWeb go(String url) {
        agentWeb.getWebView().loadUrl(com.renviren.btjyv.net.RetrofitUtils.resolveUrl(url));
        return agentWeb;
    }
}
