// 平台编码规则替身
package kd.bos.coderule.api;

public class CodeRuleInfo {
}
