/*
 * Decides once, at class load, whether the manufacturer and model match the listed device
 * constants.
 */
package unnamed;

public abstract class FireTvDetector {
    public static final boolean isAmazonFireTv = "Amazon".equals(BuildInfo.MANUFACTURER)
            && ("AFTM".equals(BuildInfo.MODEL) || "AFTB".equals(BuildInfo.MODEL));
}
