// 平台请求上下文替身：每个线程一个
package kd.bos.context;

public class RequestContext {

    public static final ThreadLocal<RequestContext> CURRENT = new ThreadLocal<>();
    private final long currUserId;

    public RequestContext(long currUserId) {
        this.currUserId = currUserId;
    }

    public static RequestContext get() {
        return CURRENT.get();
    }

    public long getCurrUserId() {
        return currUserId;
    }

    /**
     * Fixed here, unlike the platform's per-request tenant.
     */
    public String getTenantId() {
        return "tenant";
    }

    public String getAccountId() {
        return "account";
    }
}
