/* Stand-in for the ByteDance effect SDK and its sample helper classes (not served by any registry): one composer (beauty) node. */
package com.bytedance.labcv.demo.model;

/**
 * An effect node: id, node (the effect package), key (the setting inside it or a filter name) and
 * intensity value. A bean, so it round-trips through JSON.
 */
public class ComposerNode {

    private int id;
    private String node;
    private String key;
    private float value;

    public ComposerNode() {
    }

    public ComposerNode(int id, String node, String key) {
        this.id = id;
        this.node = node;
        this.key = key;
    }

    public ComposerNode(int id, String node, String key, float value) {
        this(id, node, key);
        this.value = value;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNode() {
        return node;
    }

    public void setNode(String node) {
        this.node = node;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }
}
