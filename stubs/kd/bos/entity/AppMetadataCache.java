// 平台应用元数据替身
package kd.bos.entity;

public class AppMetadataCache {

    public static AppInfo getAppInfo(String number) {
        // Here the app id is just the number passed in.
        return new AppInfo(number);
    }

    public record AppInfo(String appId) {

        public String getAppId() {
            return appId;
        }
    }
}
