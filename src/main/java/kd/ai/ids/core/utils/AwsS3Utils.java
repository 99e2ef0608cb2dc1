/*
 * Reads the whole resource at a URL into a UTF-8 string, rethrowing IO failures as
 * UncheckedIOException.
 */
package kd.ai.ids.core.utils;

import java.net.URI;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.IOUtils;
import org.apache.commons.io.function.Uncheck;

/**
 * 文件读取
 */
public class AwsS3Utils {

    public static String readS3File(String url) {
        return Uncheck.get(() -> IOUtils.toString(URI.create(url), StandardCharsets.UTF_8));
    }
}
