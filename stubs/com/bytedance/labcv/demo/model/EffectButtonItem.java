/* Stand-in for the ByteDance effect SDK and its sample helper classes (not served by any registry): one effect button. */
package com.bytedance.labcv.demo.model;

/**
 * A button of the beauty panel: icon and title resource ids, and the node it controls.
 */
public class EffectButtonItem {

    private final int icon;
    private final int title;
    private final ComposerNode node;

    public EffectButtonItem(int icon, int title, ComposerNode node) {
        this.icon = icon;
        this.title = title;
        this.node = node;
    }

    public int getIcon() {
        return icon;
    }

    public int getTitle() {
        return title;
    }

    public ComposerNode getNode() {
        return node;
    }
}
