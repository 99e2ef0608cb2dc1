/*
 * Reply to a log-add request, echoing the request id together with a creation time kept as text.
 */
package kd.ai.ids.core.entity.model.gpe;

/**
 * 日志结果
 */
public class LogDTO {

    private String requestId;
    private String createTime;

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
