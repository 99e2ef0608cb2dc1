// 平台编码规则服务替身：编码按实体顺序编号
package kd.bos.servicehelper.coderule;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import kd.bos.coderule.api.CodeRuleInfo;
import kd.bos.dataentity.entity.DynamicObject;

public class CodeRuleServiceHelper {

    private static final Map<String, AtomicLong> SEQS = new ConcurrentHashMap<>();

    public static CodeRuleInfo getCodeRule(String entityNum, DynamicObject bill, String orgId) {
        return new CodeRuleInfo();
    }

    /**
     * Ignores the rule: a six-digit per-entity counter, not the configured format.
     */
    public static String getNumber(CodeRuleInfo rule, DynamicObject bill) {
        AtomicLong seq = SEQS.computeIfAbsent(bill.getDataEntityType().getName(), entityNum -> new AtomicLong());
        return String.format("%06d", seq.incrementAndGet());
    }
}
