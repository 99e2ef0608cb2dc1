// 平台权限服务替身：授权取自系统属性 permission.grants（用户:应用:实体:权限项，逗号分隔）
package kd.bos.servicehelper.permission;

public class PermissionServiceHelper {

    /**
     * Grants come from a system property here.
     */
    public static boolean checkPermission(long userId, String appId, String entityNum, String permItemId) {
        String grant = String.join(":", String.valueOf(userId), appId, entityNum, permItemId);
        return ("," + System.getProperty("permission.grants") + ",").contains("," + grant + ",");
    }
}
