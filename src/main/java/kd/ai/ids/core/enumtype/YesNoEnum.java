/*
 * Yes/no flag whose stored text is read with getKeyStr; YES stands as "1".
 */
package kd.ai.ids.core.enumtype;

/**
 * 是否
 */
public enum YesNoEnum {

    YES("1");

    private final String keyStr;

    YesNoEnum(String keyStr) {
        this.keyStr = keyStr;
    }

    public String getKeyStr() {
        return keyStr;
    }
}
