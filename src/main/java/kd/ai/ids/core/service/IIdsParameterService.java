/*
 * Looks up the app settings that apply to an organization id.
 */
package kd.ai.ids.core.service;

import kd.ai.ids.core.response.parameter.IdsParameter;

/**
 * 应用参数服务
 */
public interface IIdsParameterService {

    IdsParameter getIdsParameter(long orgId);
}
