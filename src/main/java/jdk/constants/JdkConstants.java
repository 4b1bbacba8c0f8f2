/*
 * Deprecated, uninstantiable holder grouping seventeen empty nested annotation types; none
 * declares a retention policy, so they default to class retention and are not visible through
 * reflection at runtime.
 */
package jdk.constants;

@Deprecated
public final class JdkConstants {

    private JdkConstants() {
        // Throwing here blocks instantiation even through reflection that bypasses the private
        // modifier.
        throw new AssertionError("JdkConstants should not be instantiated");
    }

    public @interface ConstantGroup1 {
    }


    public @interface ConstantGroup2 {
    }


    public @interface ConstantGroup3 {
    }


    public @interface ConstantGroup4 {
    }


    public @interface ConstantGroup5 {
    }

    public @interface ConstantGroup6 {
    }

    public @interface ConstantGroup7 {
    }

    public @interface ConstantGroup8 {
    }

    public @interface ConstantGroup9 {
    }

    public @interface ConstantGroup10 {
    }

    public @interface ConstantGroup11 {
    }

    public @interface ConstantGroup12 {
    }

    public @interface ConstantGroup13 {
    }

    public @interface ConstantGroup14 {
    }

    public @interface ConstantGroup15 {
    }

    public @interface ConstantGroup16 {
    }

    public @interface ConstantGroup17 {
    }
}
