// 平台组织服务替身
package kd.bos.servicehelper.org;

public class OrgUnitServiceHelper {

    /**
     * Fixed value here, not looked up from the organization tree.
     */
    public static long getRootOrgId() {
        return 1L;
    }
}
