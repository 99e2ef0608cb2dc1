// 平台多语言资源替身
package kd.bos.dataentity.resource;

public class ResManager {

    /**
     * Returns the text as passed; the platform looks the key up for the current language.
     */
    public static String loadKDString(String text, String key, String project, Object... args) {
        return text;
    }
}
