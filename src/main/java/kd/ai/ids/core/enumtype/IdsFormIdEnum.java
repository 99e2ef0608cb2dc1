/*
 * Form ids whose string form is the constant name in lower case, giving ids_gpe_attachment.
 */
package kd.ai.ids.core.enumtype;

/**
 * 表单标识
 */
public enum IdsFormIdEnum {

    IDS_GPE_ATTACHMENT;

    public String getId() {
        return name().toLowerCase();
    }
}
