/*
 * Supplies a value from a ComputedValues source chosen by kind: 0 returns first, 1 returns second,
 * and any other value calls create() on every get.
 */
package unnamed;

public final class FieldSupplier implements unnamed.ValueSupplier {
    public final int kind;
    public final ComputedValues source;

    public FieldSupplier(ComputedValues source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                return source.first;
            case 1:
                return source.second;
            default:
                return source.create();
        }
    }
}
