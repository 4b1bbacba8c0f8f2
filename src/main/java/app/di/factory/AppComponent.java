package app.di.factory;

import android.app.Application;

import com.welsalix.fly.http.GlobalHttpHandler;
import com.welsalix.fly.http.imageloader.BaseImageLoaderStrategy;
import com.welsalix.fly.integration.Integration;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutorService;

import annotations.Nullable2;
import app.cache.CacheMap;
import app.nullness.NullableReturn;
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

    CacheMap.CacheEntry<String, Object> getExtras(Application application);

    @Nullable2
    GlobalConfigModule.Builder getGlobalConfig();

    @Nullable2
    GlobalHttpHandler getGlobalHttpHandler();

    @Nullable2
    BaseImageLoaderStrategy<?> getImageLoaderStrategy();

    @Nullable2
    Integration.Config getIntegrationConfig();

    @Nullable2
    List<Interceptor> getInterceptors();

    @NullableReturn
    NetworkModule.ClientConfig clientConfig();

    @NullableReturn
    HttpUrl httpUrl();

    ServiceConfig serviceConfig();

    @NullableReturn
    NetworkModule.ApiConfig apiConfig();
}
