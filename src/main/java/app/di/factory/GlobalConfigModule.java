/*
 * Implements AppComponent by reading straight from the Builder it was built with, so every getter
 * returns the Builder's current field and the module holds no copies. The Builder is filled
 * through chained setters and passed to the private constructor by build(). getGlobalConfig hands
 * that same Builder back out, so setters called on it later change what the getters return. Only
 * two values have defaults: the executor, chosen once and cached, and extras, which falls back to
 * a maker of CacheMap(100).
 */
package app.di.factory;

import android.app.Application;

import com.welsalix.fly.http.GlobalHttpHandler;
import com.welsalix.fly.http.imageloader.BaseImageLoaderStrategy;
import com.welsalix.fly.integration.Integration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.cache.CacheMap;
import app.serviceconfig.ServiceConfig;
import dagger.Module;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;

/**
 * The global configuration module: values set on its Builder, read through AppComponent by the
 * factories. Unset values read as null, except the executor (one cached pool per module) and the
 * extras cache (100 entries).
 */
@Module
public final class GlobalConfigModule implements AppComponent {

    /**
     * Shared, not copied, with anyone holding getGlobalConfig(), so the module and the Builder
     * always stay in step.
     */
    private final Builder builder;
    /**
     * Null until the first getExecutorService call, and accessed only under the instance lock.
     */
    private ExecutorService executorService;

    private GlobalConfigModule(Builder builder) {
        this.builder = builder;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public File getCacheFile() {
        return builder.cacheFile;
    }

    @Override
    public synchronized ExecutorService getExecutorService() {
        // Synchronized, so concurrent first calls agree on one executor. If none was set, one
        // cached thread pool is created and kept for the module's life. An executor set on the
        // Builder after this first call is ignored.
        if (executorService == null) {
            executorService = builder.executorService != null ? builder.executorService : Executors.newCachedThreadPool();
        }
        return executorService;
    }

    @Override
    public CacheMap.CacheEntry<String, Object> getExtras(Application application) {
        if (builder.extras != null) {
            return builder.extras;
        }
        // Without extras, every call returns a new CacheEntry, and each create() on it returns a
        // new CacheMap(100), so no two callers share a cache.
        return new CacheMap.CacheEntry<String, Object>() {
            @Override
            public CacheMap<String, Object> create() {
                return new CacheMap<>(100);
            }
        };
    }

    @Override
    public Builder getGlobalConfig() {
        return builder;
    }

    @Override
    public GlobalHttpHandler getGlobalHttpHandler() {
        return builder.globalHttpHandler;
    }

    @Override
    public BaseImageLoaderStrategy<?> getImageLoaderStrategy() {
        return builder.imageLoaderStrategy;
    }

    @Override
    public Integration.Config getIntegrationConfig() {
        return builder.integrationConfig;
    }

    @Override
    public List<Interceptor> getInterceptors() {
        // Returns the Builder's own list rather than a copy, or null if addInterceptor was never
        // called.
        return builder.interceptors;
    }

    @Override
    public NetworkModule.ClientConfig clientConfig() {
        return builder.clientConfig;
    }

    @Override
    public HttpUrl httpUrl() {
        return builder.baseUrl;
    }

    @Override
    public ServiceConfig serviceConfig() {
        return builder.serviceConfig;
    }

    @Override
    public NetworkModule.ApiConfig apiConfig() {
        return builder.apiConfig;
    }

    public static final class Builder {
        private HttpUrl baseUrl;
        private BaseImageLoaderStrategy<?> imageLoaderStrategy;
        private GlobalHttpHandler globalHttpHandler;
        private List<Interceptor> interceptors;
        private File cacheFile;
        private ExecutorService executorService;
        private CacheMap.CacheEntry<String, Object> extras;
        private Integration.Config integrationConfig;
        private NetworkModule.ClientConfig clientConfig;
        private NetworkModule.ApiConfig apiConfig;
        private ServiceConfig serviceConfig;

        private Builder() {
        }

        /**
         * A url OkHttp cannot parse throws IllegalArgumentException.
         */
        public Builder baseurl(String baseUrl) {
            // Parsed right away, so a bad url fails on this call rather than when Retrofit is
            // built; the parsed HttpUrl is what httpUrl() returns.
            this.baseUrl = HttpUrl.get(baseUrl);
            return this;
        }

        public Builder imageLoaderStrategy(BaseImageLoaderStrategy<?> imageLoaderStrategy) {
            this.imageLoaderStrategy = imageLoaderStrategy;
            return this;
        }

        public Builder globalHttpHandler(GlobalHttpHandler handler) {
            this.globalHttpHandler = handler;
            return this;
        }

        public Builder addInterceptor(Interceptor interceptor) {
            // The list is created on the first add, so interceptors stays null rather than empty
            // when none are added. The list keeps the order of the add calls.
            if (interceptors == null) {
                interceptors = new ArrayList<>();
            }
            interceptors.add(interceptor);
            return this;
        }

        public Builder cacheFile(File cacheFile) {
            this.cacheFile = cacheFile;
            return this;
        }

        public Builder executorService(ExecutorService executorService) {
            this.executorService = executorService;
            return this;
        }

        public Builder extras(CacheMap.CacheEntry<String, Object> extras) {
            this.extras = extras;
            return this;
        }

        public Builder integrationConfig(Integration.Config integrationConfig) {
            this.integrationConfig = integrationConfig;
            return this;
        }

        /**
         * Stores the ClientConfig that clientConfig() later returns; a second call replaces the
         * first.
         */
        public Builder okhttpConfiguration(NetworkModule.ClientConfig clientConfig) {
            this.clientConfig = clientConfig;
            return this;
        }

        /**
         * Stores the ApiConfig that apiConfig() returns, replacing any earlier one.
         */
        public Builder retrofitConfiguration(NetworkModule.ApiConfig apiConfig) {
            this.apiConfig = apiConfig;
            return this;
        }

        public Builder serviceConfig(ServiceConfig serviceConfig) {
            this.serviceConfig = serviceConfig;
            return this;
        }

        /**
         * Each build() wraps this same Builder, so two modules built from one Builder share its
         * fields but each creates its own default executor.
         */
        public GlobalConfigModule build() {
            return new GlobalConfigModule(this);
        }
    }
}
