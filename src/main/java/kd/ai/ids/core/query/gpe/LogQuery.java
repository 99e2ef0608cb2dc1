/*
 * Request body for adding a log line: level, request id and message text, exposed through getters
 * only.
 */
package kd.ai.ids.core.query.gpe;

/**
 * 日志请求
 */
public class LogQuery {

    private String level;
    private String requestId;
    private String msg;

    public String getLevel() {
        return level;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getMsg() {
        return msg;
    }
}
