/*
 * Declares a string config flag for an experiment id, with an empty default.
 */
package unnamed;

public abstract class PanExperiments {
    public static final ConfigFlag experimentIdKey =
            ConfigFlag.ofString("gads:pan:experiment_id", "");
}
