/*
 * Serializable value object for one configuration entry: a key and value plus type, priority, tag,
 * count and the active and enabled flags, each reached through a plain getter and setter with no
 * validation.
 */
package cn.uc.gamesdk.common;

import java.io.Serializable;

public class ConfigBean implements Serializable {
    //序列化ID
    private static final long serialVersionUID = 9057136975457918997L;

    /**
     * Mode values offered alongside the bean; the bean itself never reads them, and type accepts
     * any int.
     */
    public static final int MODE_SINGLE = 1;
    public static final int MODE_MULTI = 2;

    //优先级
    private int priority = 1;
    /**
     * 配置项的key
     */
    private String key;
    /**
     * 配置项的信息
     */
    private String value;
    /**
     * 类型
     */
    private int type;
    /**
     * 是否生效
     */
    private boolean active;
    /**
     * 标签
     */
    private String tag;
    /**
     * 次数
     */
    private int count;
    /**
     * 是否启用
     */
    private boolean enabled;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Priority starts at 1 for a new bean, whereas count and type start at 0 and both flags start
     * at false.
     */
    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
