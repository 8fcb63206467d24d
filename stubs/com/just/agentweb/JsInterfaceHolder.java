// Stand-in for com.just.agentweb.JsInterfaceHolder (AgentWeb): puts Java objects into the page as JavaScript objects.
package com.just.agentweb;

public interface JsInterfaceHolder {
    JsInterfaceHolder addJavaObject(String name, Object object);
}
