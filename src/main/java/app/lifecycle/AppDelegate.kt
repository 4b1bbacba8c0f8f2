/*
 * Drives app start-up and shutdown by passing Application callbacks on to AppLifecycle instances
 * that ConfigModule implementations register. The constructor obtains the modules and lets each
 * one add to the shared lifecycles list. onCreate then builds the AppComponent from the modules'
 * configuration, caches the modules and registers component callbacks, and only after that
 * forwards onCreate. onTerminate removes the registration, forwards the call and nulls all state,
 * so later forwarded calls do nothing and getAppComponent throws.
 */
package app.lifecycle

import android.app.Application
import android.content.ComponentCallbacks2
import android.content.Context
import android.content.res.Configuration
import app.di.AppComponent
import app.di.AppComponentBuilder
import app.di.cache.CacheKeyFactory
import app.di.config.AppConfig
import com.welsalix.fly.base.IAppDelegate
import com.welsalix.fly.integration.ConfigModule
import com.welsalix.fly.integration.ManifestParser

/**
 * 管理 [AppLifecycle] 中的生命周期方法
 */
class AppDelegate(context: Context) : IAppDelegate, AppLifecycle {
    private var application: Application? = null
    private var appComponent: AppComponent? = null
    /**
     * Filled by the modules during construction. It is null after onTerminate, which turns every
     * forwarding method into a no-op.
     */
    private var lifecycles: MutableList<AppLifecycle>? = ArrayList()
    private var modules: List<ConfigModule>? = null
    private var componentCallbacks: ComponentCallbacks2? = null

    /**
     * This runs in the constructor, so the lifecycles already exist when attachBaseContext
     * arrives, which Android calls before onCreate.
     */
    init {
        // 解析出 [ConfigModule] 的实现类
        modules = ManifestParser(context).parse()
        modules!!.forEach {
            // 调用每个 [ConfigModule] 实现类的 [injectAppLifecycle] 方法
            it.injectAppLifecycle(context, lifecycles!!)
        }
    }

    override fun onCreate(application: Application) {
        this.application = application
        // The component is built and injected before any lifecycle receives onCreate.
        appComponent = AppComponentBuilder.builder()
            .context(application)
            .appConfig(buildAppConfig(application, modules))
            .build()
        appComponent?.inject(this)
        // Modules are cached once and then dropped, so a second onCreate builds AppConfig with no
        // module config.
        modules?.let {
            // 将 [ConfigModule] 的实现类存入缓存
            appComponent?.cache()?.put(
                CacheKeyFactory.create(ConfigModule::class.java.name),
                it
            )
            modules = null
        }

        appComponent?.let {
            componentCallbacks = AppComponentCallbacks(
                application = application,
                appComponent = it
            ).apply {
                // Registered here and removed in onTerminate. A second onCreate without an
                // onTerminate in between would register another instance.
                application.registerComponentCallbacks(this)
            }
        }

        lifecycles?.forEach {
            it.onCreate(application)
        }
    }

    override fun onTerminate(application: Application) {
        componentCallbacks?.let {
            application.unregisterComponentCallbacks(it)
        }
        lifecycles?.forEach {
            it.onTerminate(application)
        }
        // With these references dropped, a later onCreate finds no lifecycles and no modules.
        this.application = null
        this.appComponent = null
        this.lifecycles = null
        this.componentCallbacks = null
    }

    override fun getAppComponent(): AppComponent {
        // This throws before onCreate or after onTerminate. The message names the Application
        // subclass, or Application when none is set.
        val clazz = (application?.javaClass ?: Application::class.java).name
        return appComponent
            ?: throw IllegalStateException(
                "${AppComponent::class.java.name} == null, first call " +
                    "${AppDelegate::class.java.name}#onCreate(Application) in $clazz#onCreate()"
            )
    }

    /**
     * 执行 [ConfigModule] 实现类的 [ConfigModule.configAppComponent] 方法后生成 [AppConfig]
     */
    private fun buildAppConfig(
        context: Context,
        modules: List<ConfigModule>?
    ): AppConfig {
        // All modules write into the same builder in list order, and build is called once after
        // the last of them.
        return AppConfig.builder().apply {
            // 执行每个 [ConfigModule] 实现类的 [ConfigModule.configAppComponent] 方法
            modules?.forEach {
                it.configAppComponent(context, this)
            }
        }.build()
    }

    override fun attachBaseContext(context: Context) {
        lifecycles?.forEach {
            it.attachBaseContext(context)
        }
    }

    override fun onConfigurationChanged(configuration: Configuration) {
        lifecycles?.forEach {
            it.onConfigurationChanged(configuration)
        }
    }

    override fun onLowMemory() {
        lifecycles?.forEach {
            it.onLowMemory()
        }
    }

    /**
     * The trim level is passed unchanged to each lifecycle, in the order they were added.
     */
    override fun onTrimMemory(level: Int) {
        lifecycles?.forEach {
            it.onTrimMemory(level)
        }
    }

    class AppComponentCallbacks(
        private val application: Application,
        private val appComponent: AppComponent
    ) : ComponentCallbacks2 {
        override fun onConfigurationChanged(newConfig: Configuration) {}

        override fun onLowMemory() {}

        override fun onTrimMemory(level: Int) {}
    }
}
