// Stand-in for the LINE SDK's com.linecorp.linesdk.api.LineEnvConfig (the LINE SDK is not served
// here): only what the app uses, the address of LINE's login page, for app.line.LineSdkEnvConfig.
package com.linecorp.linesdk.api;

public class LineEnvConfig {
    /** LINE's login page, where a member authorises the shop's channel. */
    public String getWebLoginPageUrl() {
        return "https://access.line.me/oauth2/v2.1/authorize";
    }
}
