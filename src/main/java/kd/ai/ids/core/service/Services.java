/*
 * Returns the first ServiceLoader provider of a type, throwing NoSuchElementException when none is
 * registered.
 */
package kd.ai.ids.core.service;

import java.util.ServiceLoader;

/**
 * 服务查找
 */
public class Services {

    public static <T> T get(Class<T> type) {
        return ServiceLoader.load(type).findFirst().orElseThrow();
    }
}
