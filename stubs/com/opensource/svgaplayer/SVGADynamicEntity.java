/* Stand-in for the SVGAPlayer animation library (not served by any registry): images put into named slots of an animation. They
 * are only kept, never drawn. */
package com.opensource.svgaplayer;

import java.util.HashMap;
import java.util.Map;

/**
 * Replacement images for slots of an animation, by slot key.
 */
public class SVGADynamicEntity {
    private final Map<String, String> dynamicImageUrls = new HashMap<>();

    public void setDynamicImage(String url, String forKey) {
        dynamicImageUrls.put(forKey, url);
    }

    public Map<String, String> getDynamicImageUrls() {
        return dynamicImageUrls;
    }
}
