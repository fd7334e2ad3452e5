/*
 * Lists request outcomes, each as a numeric status and a message template. The certificate
 * failures and the general connection failures each have a server status code, a local exception
 * code and a bad-content code.
 */
package result;

public enum ResultCode {
    SUCCESS(0, "Success"),

    CERTIFICATE_POST_SERVER_FAILED(1001, "Certificate server connection exception (http status code: {%s})"),
    CERTIFICATE_POST_SERVER_LOCAL_EXCEPTION(1002, "Certificate local connection exception (exception message: {%s})"),
    CERTIFICATE_POST_SERVER_GET_WRONG_CONTENT(1003, "Certificate data error"),

    POST_SERVER_FAILED(1004, "Connection exception (http status code: {%s})"),
    POST_SERVER_LOCAL_EXCEPTION(1005, "Local connection exception (exception message: {%s})"),
    SERVER_GET_WRONG_CONTENT(1006, "Response data error"),


    UNKNOWN_ERROR(915, "Unknown error");

    private int status;
    private String message;

    ResultCode(int status, String message) {
        this.status = status;
        this.message = message;
    }

    public String getMsg() {
        return this.message;
    }

    public int getStatus() {
        return status;
    }

    //Parameterized message
    public String getMsg(String message) {
        // Fills the template's %s. For example, POST_SERVER_FAILED.getMsg("500") gives "Connection
        // exception (http status code: {500})". Templates without %s come back unchanged, because
        // String.format ignores extra arguments.
        return String.format(this.message, message);
    }
}
