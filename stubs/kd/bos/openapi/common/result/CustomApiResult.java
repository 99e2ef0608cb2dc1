// 平台 OpenAPI 结果替身
package kd.bos.openapi.common.result;

public class CustomApiResult<T> {

    private final boolean status;
    private final String errorCode;
    private final String message;
    private final T data;

    private CustomApiResult(boolean status, String errorCode, String message, T data) {
        this.status = status;
        this.errorCode = errorCode;
        this.message = message;
        this.data = data;
    }

    public static <T> CustomApiResult<T> success(T data) {
        return new CustomApiResult<>(true, "0", null, data);
    }

    public static <T> CustomApiResult<T> fail(String errorCode, String message) {
        return new CustomApiResult<>(false, errorCode, message, null);
    }
}
