/*
 * Builds a fresh settings object on each call from the gpe.server.url key; the test sets that
 * property to its local GPE server's address.
 */
package kd.ai.ids.core.service;

import java.util.ResourceBundle;

import kd.ai.ids.core.response.parameter.IdsParameter;

/**
 * 应用参数服务：同名系统属性优先于 ids.properties
 */
public class IdsParameterServiceImpl implements IIdsParameterService {

    private static final String KEY_GPE_SERVER_URL = "gpe.server.url";

    @Override
    public IdsParameter getIdsParameter(long orgId) {
        // The bundle is read before the property is checked, so a missing ids bundle or key throws
        // MissingResourceException even when the property is set.
        String url = ResourceBundle.getBundle("ids").getString(KEY_GPE_SERVER_URL);
        return new IdsParameter(System.getProperty(KEY_GPE_SERVER_URL, url));
    }
}
