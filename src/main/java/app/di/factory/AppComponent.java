/*
 * Declares the read side of the global configuration: each getter returns a value supplied
 * elsewhere. The @Nullable ones may return null when nothing was set, so every consuming factory
 * must tolerate that. Only getCacheFile, getExecutorService, getExtras and serviceConfig carry no
 * nullable marking.
 */
package app.di.factory;

import android.app.Application;

import com.welsalix.fly.http.GlobalHttpHandler;
import com.welsalix.fly.http.imageloader.BaseImageLoaderStrategy;
import com.welsalix.fly.integration.Integration;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutorService;

import androidx.annotation.Nullable;
import app.cache.CacheMap;
import app.serviceconfig.ServiceConfig;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;

/**
 * The global configuration the factories of this package read (the module instance they are
 * created with); GlobalConfigModule is the implementation.
 */
public interface AppComponent {

    File getCacheFile();

    ExecutorService getExecutorService();

    /**
     * Returns a CacheEntry that creates caches, not a cache itself; ConfigModule.provideCache
     * calls its create() to get each CacheMap.
     */
    CacheMap.CacheEntry<String, Object> getExtras(Application application);

    @Nullable
    GlobalConfigModule.Builder getGlobalConfig();

    @Nullable
    GlobalHttpHandler getGlobalHttpHandler();

    @Nullable
    BaseImageLoaderStrategy<?> getImageLoaderStrategy();

    @Nullable
    Integration.Config getIntegrationConfig();

    @Nullable
    List<Interceptor> getInterceptors();

    @Nullable
    NetworkModule.ClientConfig clientConfig();

    @Nullable
    HttpUrl httpUrl();

    ServiceConfig serviceConfig();

    @Nullable
    NetworkModule.ApiConfig apiConfig();
}
