// Stand-in for the LINE SDK's com.linecorp.linesdk.api.LineEnvConfig (the LINE SDK is not served
// here): only what the app uses, a base class that app.line.LineSdkEnvConfig extends.
package com.linecorp.linesdk.api;

public class LineEnvConfig {
}
