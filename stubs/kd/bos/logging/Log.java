// 平台日志替身：即 slf4j Logger
package kd.bos.logging;

import org.slf4j.Logger;

public interface Log extends Logger {
}
