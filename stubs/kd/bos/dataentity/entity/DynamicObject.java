// 平台动态实体替身：字段存在内存里
package kd.bos.dataentity.entity;

import java.util.LinkedHashMap;
import java.util.Map;

public class DynamicObject {

    private final EntityType type;
    private final Map<String, Object> values = new LinkedHashMap<>();

    public DynamicObject(String entityNum) {
        this.type = new EntityType(entityNum);
    }

    public void set(String name, Object value) {
        values.put(name, value);
    }

    public Object get(String name) {
        return values.get(name);
    }

    public Object getPkValue() {
        return get("id");
    }

    public EntityType getDataEntityType() {
        return type;
    }

    public EntityType getDynamicObjectType() {
        return type;
    }

    @Override
    public String toString() {
        return type.getName() + values;
    }

    public record EntityType(String name) {

        public String getName() {
            return name;
        }
    }
}
