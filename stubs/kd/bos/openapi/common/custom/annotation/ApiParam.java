// 平台 OpenAPI 注解替身
package kd.bos.openapi.common.custom.annotation;

public @interface ApiParam {

    String value();

    boolean required();
}
