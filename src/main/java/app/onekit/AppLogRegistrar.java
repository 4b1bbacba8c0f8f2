/*
 * Cannot be instantiated; only the nested empty AppHost interface is usable.
 */
package app.onekit;

/**
 * Registers the analytics components in a OneKit container.
 */
public final class AppLogRegistrar {

    private AppLogRegistrar() {
    }

    /**
     * The app that hosts the container.
     */
    public interface AppHost {
    }
}
