/*
 * Bill status codes; AUDITED maps to the stored code "C" through getId.
 */
package kd.ai.ids.core.enumtype;

/**
 * 单据状态
 */
public enum BillStatusEnum {

    AUDITED("C");

    private final String id;

    BillStatusEnum(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
