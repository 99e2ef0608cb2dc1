/*
 * GPE error codes, each carrying its text code; FAIL carries "1001".
 */
package kd.ai.ids.core.enumtype.gpe;

/**
 * 错误码
 */
public enum ErrorCodeEnum {

    FAIL("1001");

    private final String id;

    ErrorCodeEnum(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
