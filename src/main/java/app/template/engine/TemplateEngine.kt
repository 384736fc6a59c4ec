/*
 * Sets up the template engine's pluggable providers and binds item views to template nodes. init
 * loads a fixed config class by name and reads class names from its JSON configs. It builds each
 * provider through createInstance and then initializes some of them. The data source, app, views
 * and light views providers are required and throw when absent, while the rest only log an error.
 * bindItemView2 turns one item's template ids, data and optional context settings into an
 * AlveniaNode and registers it with the AlveNia singleton, and a single eager instance is shared
 * through the companion object.
 */
package app.template.engine

import android.view.View
import app.template.engine.adapter.api.ContextParams
import app.template.engine.adapter.provider.AnimationExecutor
import app.template.engine.adapter.provider.DataSourceProvider
import app.template.engine.adapter.provider.DesignToken
import app.template.engine.adapter.provider.DrawableFactory
import app.template.engine.adapter.provider.LightViewsProvider
import app.template.engine.adapter.provider.ResourceProvider
import app.template.engine.adapter.provider.TemplateProvider
import app.template.engine.adapter.provider.ViewsProvider
import app.template.engine.impl.AccsImpl
import app.template.engine.impl.Features
import app.template.engine.impl.NetImpl
import app.template.engine.impl.ProviderConfig
import app.alvenia.util.DesignScale
import app.alvenia.util.AlveNiaLogger
import app.visly.stretch.Size
import com.alibaba.fastjson.JSONObject
import com.youku.gaiax.LoadType

/**
 * 模板引擎
 **/
class TemplateEngine : TemplateProvider {

    /**
     * Setters are private, so each provider field is written only by its initX method and stays
     * null until init finds and builds the named class.
     */
    var appProvider: ResourceProvider? = null
        private set
    var dataSourceProvider: DataSourceProvider? = null
        private set
    var viewsProvider: ViewsProvider? = null
        private set
    var lightViewsProvider: LightViewsProvider? = null
        private set
    var designToken: DesignToken? = null
        private set
    var features: Features? = null
        private set
    private var accsImpl: AccsImpl? = null
    private var netImpl: NetImpl? = null
    var preLoadImpl: DrawableFactory? = null
        private set
    var animationExecutor: AnimationExecutor? = null
        private set

    fun init() {
        if (AlveNiaLogger.isEnabled()) {
            AlveNiaLogger.debug("[GaiaX][Env]", "环境设置准备初始化")
        }
        // If the config class cannot be built, no initX method runs and no required-provider check
        // throws, and on a first call the initialize calls below find only null fields.
        val config = createInstance<ProviderConfig>("com.youku.alvenia.provider.Config")
        if (config != null) {
            // Order matters: the required providers are built first, and the first one missing
            // throws, which skips every later initX and all initialize calls.
            val configs = config.getConfigs()
            // 数据源的提供者(必填)
            initDataSource(configs)
            // App的提供者(必填)
            initApp(configs)
            // View的提供者(必填)
            initViews(configs)
            // Light View的提供者(必填)
            initLightViews(configs)
            // 设计系统
            initDesignToken(configs)
            // 预加载实现
            initPreLoad(configs)
            // Accs实现
            initAccs(configs)
            // 网络实现
            initNet(configs)
            // 功能实现
            initFeatures(configs)
            // 动画处理
            initAnimation(configs)
        }
        // 初始化提供者
        dataSourceProvider?.initialize()
        // Together with the data source call above, these five are the only providers given an
        // initialize call here; the views, light views, Accs, net and animation instances get
        // none.
        designToken?.initialize()
        appProvider?.initialize()
        features?.initialize()
        preLoadImpl?.initialize()
        if (AlveNiaLogger.isEnabled()) {
            AlveNiaLogger.debug("[GaiaX][Env]", "环境设置已初始化")
        }
    }

    /**
     * Builds an instance of the named class through its no-argument constructor, loading and
     * statically initializing it with this class's loader. A null name, a missing class or any
     * Exception from construction yields null after printing the stack trace. An Error, such as
     * one from the class's static initializer, is not caught here.
     */
    fun <T> createInstance(className: String?): T? {
        if (className != null) {
            try {
                val cls = Class.forName(className, true, this::class.java.classLoader)
                try {
                    val o = cls.newInstance()
                    return o as T
                } catch (ie: IllegalAccessException) {
                    ie.printStackTrace()
                    return null
                } catch (ie: InstantiationException) {
                    ie.printStackTrace()
                    return null
                } catch (e: Exception) {
                    e.printStackTrace()
                    return null
                }

            } catch (cle: ClassNotFoundException) {
                cle.printStackTrace()
                return null
            }

        } else {
            return null
        }

    }

    /**
     * Like every initX below, a key that is absent or holds a non-string leaves the field
     * untouched, and the null check tests the field, so a value from an earlier init still passes;
     * optional providers like this one only log when missing.
     */
    fun initAnimation(configs: JSONObject) {
        val name = configs.get("CONFIG_MODULE_ANIMATION_KEY") as? String
        if (name != null) {
            animationExecutor = createInstance<AnimationExecutor>(name)
        }
        if (animationExecutor == null) {
            AlveNiaLogger.error("[GaiaX][Env]", "AnimationExecutor is null")
        }
    }

    /**
     * Required: throws IllegalArgumentException when no instance exists after lookup, e.g. when
     * the key names a class without an accessible no-argument constructor.
     */
    fun initApp(configs: JSONObject) {
        val name = configs.get("CONFIG_MODULE_APP_KEY") as? String
        if (name != null) {
            appProvider = createInstance<ResourceProvider>(name)
        }
        if (appProvider == null) {
            throw IllegalArgumentException("必须实现App的提供者(Provider)")
        }
    }

    fun initDesignToken(configs: JSONObject) {
        val name = configs.get("CONFIG_MODULE_DESIGN_TOKEN_KEY") as? String
        if (name != null) {
            designToken = createInstance<DesignToken>(name)
        }
        if (designToken == null) {
            AlveNiaLogger.error("[GaiaX][Env]", "DesignToken is null")
        }
    }

    fun initFeatures(configs: JSONObject) {
        val name = configs.get("CONFIG_MODULE_FEATURES_CLASS_KEY") as? String
        if (name != null) {
            features = createInstance<Features>(name)
        }
        if (features == null) {
            AlveNiaLogger.error("[GaiaX][Env]", "FeaturesImpl is null")
        }
    }

    fun initLightViews(configs: JSONObject) {
        val name = configs.get("CONFIG_MODULE_LIGHT_VIEWS_KEY") as? String
        if (name != null) {
            lightViewsProvider = createInstance<LightViewsProvider>(name)
        }
        if (lightViewsProvider == null) {
            throw IllegalArgumentException("必须实现Light Views的提供者(Provider)")
        }
    }

    fun initNet(configs: JSONObject) {
        val name = configs.get("CONFIG_MODULE_NET_KEY") as? String
        if (name != null) {
            netImpl = createInstance<NetImpl>(name)
        }
        if (netImpl == null) {
            AlveNiaLogger.error("[GaiaX][Env]", "NetImpl is null")
        }
    }

    fun initPreLoad(configs: JSONObject) {
        val name = configs.get("CONFIG_MODULE_PRE_LOAD_KEY") as? String
        if (name != null) {
            preLoadImpl = createInstance<DrawableFactory>(name)
        }
        if (preLoadImpl == null) {
            AlveNiaLogger.error("[GaiaX][Env]", "PreLoadImpl is null")
        }
    }

    fun initDataSource(configs: JSONObject) {
        val name = configs.get("CONFIG_MODULE_SOURCE_CLASS_KEY") as? String
        if (name != null) {
            dataSourceProvider = createInstance<DataSourceProvider>(name)
        }
        if (dataSourceProvider == null) {
            throw IllegalArgumentException("必须实现Data的提供者(Provider)")
        }
    }

    fun initAccs(configs: JSONObject) {
        val name = configs.get("CONFIG_MODULE_ACCS_KEY") as? String
        if (name != null) {
            accsImpl = createInstance<AccsImpl>(name)
        }
        if (accsImpl == null) {
            AlveNiaLogger.error("[GaiaX][Env]", "AccsImpl is null")
        }
    }

    fun initViews(configs: JSONObject) {
        val name = configs.get("CONFIG_MODULE_VIEWS_KEY") as? String
        if (name != null) {
            viewsProvider = createInstance<ViewsProvider>(name)
        }
        if (viewsProvider == null) {
            throw IllegalArgumentException("必须实现Views的提供者(Provider)")
        }
    }

    /**
     * Builds and registers the node for one item. Example: a viewPort width of 375f gives width
     * 375f, and a null width falls back to DesignScale's default. The load type comes from params,
     * then its default, then ASYNC_NORMAL.
     */
    override fun bindItemView2(
        itemView: View,
        viewType: Int,
        position: Int,
        templateBiz: String,
        templateId: String,
        itemData: JSONObject,
        contextParams: ContextParams,
        viewPort: Size<Float>
    ) {
        // contextParams that are not a AlveniaNode become null, and then every optional setting
        // below is skipped.
        val params = contextParams as? AlveNia.AlveniaNode
        // Despite its name, builder holds the built AlveniaNode; the fields set after build() are
        // assigned on that node.
        val builder = AlveNia.AlveniaNode.AlveniaNodeBuilder()
            .setTemplateId(templateId)
            .setTemplateBiz(templateBiz)
            .setView(itemView)
            .setData(itemData)
            .setLoadType(params?.loadType() ?: params?.defaultLoadType() ?: LoadType.ASYNC_NORMAL)
            //默认设计稿尺寸宽度
            .setWidth(viewPort.width?.toFloat() ?: DesignScale.getDefaultWidth())
            .build()
        //在 itemView上的位置
        builder.position = position
        params?.callback()?.let {
            //config callback
            builder.callback = it
        }
        params?.handler()?.let {
            //config handler
            builder.handler = it
        }
        // The view listener from params is wrapped in ItemLifecycleBinder rather than stored
        // directly.
        params?.viewListener()?.let {
            //config viewListener
            builder.viewListener = ItemLifecycleBinder(it)
        }
        // The click and event wrappers capture this node and position, so the listener from params
        // receives them in place of the values passed at dispatch time; nodeAction is wrapped the
        // same way with ItemStateBinder.
        params?.itemClickListener()?.let {
            //config itemClickListener
            builder.itemClickListener =
                ItemClickBinder(it, builder, position)
        }
        params?.itemEventListener()?.let {
            builder.itemEventListener =
                ItemEventBinder(it, builder, position)
        }
        params?.viewBinder()?.let {
            //config viewBinder
            builder.viewBinder = it
        }
        params?.event()?.let {
            //config event
            builder.event = it
        }
        params?.visitor()?.let {
            //config visitor
            builder.visitor = it
        }
        params?.decorator()?.let {
            //config Decorator
            builder.decorator = it
        }
        params?.nodeAction()?.let {
            builder.nodeAction = ItemStateBinder(it, builder, position)
        }
        params?.extras()?.let {
            //config Extras
            builder.extras = it
        }
        // Registration comes last so the node handed to AlveNia already carries every setting
        // above.
        AlveNia.getInstance().register(builder)
        if (AlveNiaLogger.isEnabled()) {
            AlveNiaLogger.debug(
                "[GaiaX][Env]",
                "bindItemView() called with: id = [$templateId] position=[$position]"
            )
        }
    }

    companion object {

        /**
         * Created eagerly with the class; the constructor stays public, so this is the shared
         * instance rather than the only possible one.
         */
        private val instance = TemplateEngine()

        fun getInstance(): TemplateEngine {
            return instance
        }

    }
}
