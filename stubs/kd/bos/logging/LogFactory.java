// 平台日志工厂替身：交给 slf4j
package kd.bos.logging;

import java.lang.reflect.Proxy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LogFactory {

    public static Log getLog(Class<?> type) {
        Logger logger = LoggerFactory.getLogger(type);
        return (Log) Proxy.newProxyInstance(Log.class.getClassLoader(), new Class<?>[]{Log.class},
                (proxy, method, args) -> method.invoke(logger, args));
    }
}
