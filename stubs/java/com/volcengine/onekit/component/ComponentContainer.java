// Stand-in for Volcengine OneKit (com.volcengine.onekit, not served here): a registry of services
// by their type.
package com.volcengine.onekit.component;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ComponentContainer {

    private final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    /**
     * Replaces any service registered under the same type.
     */
    public <T> void set(T service, Class<T> type) {
        services.put(type, service);
    }

    public <T> T get(Class<T> type) {
        return type.cast(services.get(type));
    }
}
