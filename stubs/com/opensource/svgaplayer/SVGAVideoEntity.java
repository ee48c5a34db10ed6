/* Stand-in for the SVGAPlayer animation library (not served by any registry): a decoded animation. Nothing is decoded here: it only
 * records where the data came from and how many bytes were read. */
package com.opensource.svgaplayer;

/**
 * An animation read by SVGAParser.
 */
public class SVGAVideoEntity {
    private final String source;
    private final int byteCount;

    SVGAVideoEntity(String source, int byteCount) {
        this.source = source;
        this.byteCount = byteCount;
    }

    public String getSource() {
        return source;
    }

    public int getByteCount() {
        return byteCount;
    }
}
