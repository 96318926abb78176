/*
 * Describes one banner placement: its size type and its vertical and horizontal alignment, with an
 * enum for each; the fields are private and only toString reads them.
 */
package fi.braretec.framework.ads;

public class BannerConfig {
    
    public static enum VAlign{
        TOP,
        MIDDLE,
        BOTTOM
    };
    
    public static enum HAlign{
        RIGHT,
        CENTER,
        LEFT
    };
    
    public static enum Type{
        BANNER,
        BANNER_LARGE,
        BANNER_SMALL,
        BANNER_SQUARE,
        BANNER_WIDE};
    
    private String placement;
    private Type type;
    private VAlign verticalAlign;
    private HAlign horizontalAlign;

    @Override
    public String toString() {
            return "BannerConfig: place[" + verticalAlign + "," + horizontalAlign + "] type:" + type + " placement:" + placement;
    }
}
