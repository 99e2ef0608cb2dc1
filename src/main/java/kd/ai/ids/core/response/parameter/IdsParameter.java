/*
 * Immutable settings holder carrying the GPE server base URL, set once in the constructor.
 */
package kd.ai.ids.core.response.parameter;

/**
 * 应用参数
 */
public class IdsParameter {

    private final String gpeServerUrl;

    public IdsParameter(String gpeServerUrl) {
        this.gpeServerUrl = gpeServerUrl;
    }

    public String getGpeServerUrl() {
        return gpeServerUrl;
    }
}
