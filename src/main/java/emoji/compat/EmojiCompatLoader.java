/*
 * Plays several roles, chosen by loaderType. As a loader factory, it builds resource-backed data
 * loaders and opens or closes raw resources, either as AssetFileDescriptor (type 1) or as
 * InputStream (other types). As an emoji metadata loader, load starts font lookup on a private
 * single-thread executor and hands the work to TaskRunnable kind 0. buildRuntime builds a
 * RuntimeComponent by chaining providers around the stored context. buildRuntime needs a context
 * from one of the context-taking constructors and throws without one.
 */
package emoji.compat;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;

import backend.BackendRegistryFactory;
import backend.ContextBoundFactory;
import clock.ClockModule;
import inject.CachedProvider;
import inject.InstanceProvider;
import loaders.ContextLoader;
import loaders.DataLoader;
import loaders.LoaderFactory;
import loaders.LoaderRegistry;
import loaders.RawResourceOpener;
import loaders.ResourceLoader;
import provider.ValueProvider;
import scheduling.CompositeFactory;
import scheduling.SimpleFactory;
import store.StoreModule;
import transport.ComponentFactory;
import transport.ExecutorModule;
import transport.RuntimeComponent;
import upload.UploaderFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class EmojiCompatLoader implements ViewModelNotification, LoaderFactory, RawResourceOpener
{
    /**
     * Every switch reads this value. Type 1 means AssetFileDescriptor data. Types 2 and 3 build
     * ResourceLoaders. Types 0 and 5, and any other value, take the InputStream and ContextLoader
     * defaults.
     */
    public int loaderType;
    public Context context;

    public EmojiCompatLoader()
    {
        this.loaderType = 5;
    }

    /**
     * The variant is ignored, so this gives the same state as the no-arg constructor: loaderType 5
     * and no context.
     */
    public EmojiCompatLoader(int variant)
    {
        this();
    }

    public EmojiCompatLoader(Context applicationContext)
    {
        this.loaderType = 0;
        // Stores the application context rather than the caller's context, so the loader outlives
        // no shorter-lived component.
        this.context = applicationContext.getApplicationContext();
    }

    public EmojiCompatLoader(Context context, int loaderType) {
        this.loaderType = loaderType;
        this.context = context;
    }

    @Override
    public Class dataClass()
    {
        // Must agree with open and close: type 1 hands out AssetFileDescriptor, and every other
        // type hands out InputStream.
        switch (loaderType) {
            case 1: return AssetFileDescriptor.class;
        }
        return InputStream.class;
    }

    @Override
    public DataLoader build(LoaderRegistry multiFactory)
    {
        switch (loaderType) {
            case 1: return new ResourceLoader(context, this);
            case 2: return new ResourceLoader(context, this);
            // Type 3 does not open resources itself. It delegates to the registry's loader for
            // Integer keys that yields InputStream.
            case 3: return new ResourceLoader(context, multiFactory.create(Integer.class, InputStream.class));
        }
        // Fallback for types 0 and 5 and any unlisted type.
        return new ContextLoader(context, 1);
    }

    @Override
    public void close(Object data) throws IOException
    {
        // Casts data by the same type rule as dataClass. Passing the other kind of object throws
        // ClassCastException.
        switch (loaderType) {
            case 1: ((AssetFileDescriptor) data).close();
                return;
        }
        ((InputStream) data).close();
    }

    @Override
    public Object open(Resources resources, int resId, Resources.Theme theme)
    {
        // Type 1 opens a file descriptor, which close later closes as an AssetFileDescriptor. All
        // other types get a plain stream.
        switch (loaderType) {
            case 1: return resources.openRawResourceFd(resId);
        }
        return resources.openRawResource(resId);
    }

    /**
     * Loads the emoji metadata asynchronously on a dedicated single-thread executor.
     *
     * @param callback callback to be called when loading is finished
     */
    @Override
    public void load(androidx.appcompat.app.a_2 callback) {
        final NamedThreadFactory threadFactory = new NamedThreadFactory("EmojiCompatInitializer", 0);
        // Core size 0, at most 1 thread, a 15-second keep-alive and an unbounded deque. At most
        // one worker runs, extra tasks queue, and an idle worker exits after 15 seconds.
        final ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 15, TimeUnit.SECONDS,
                new LinkedBlockingDeque(), threadFactory);
        executor.allowCoreThreadTimeOut(true);
        // On failure, kind 0 reports to the callback and shuts this executor down itself. On
        // success, ShutdownCallback shuts it down once loading reports back.
        executor.execute(new TaskRunnable(this, callback, executor, 0));
    }

    /**
     * Wires up the runtime component's providers; the context must have been set.
     */
    public RuntimeComponent buildRuntime()
    {
        final Context context = this.context;
        if (context == null) {
            throw new IllegalStateException(Context.class.getCanonicalName() + " must be set");
        }
        RuntimeComponent component = new RuntimeComponent();
        component.executorProvider = CachedProvider.of(ExecutorModule.factory);
        InstanceProvider contextInstance = new InstanceProvider(context);
        component.contextFactory = contextInstance;
        kotlinx.coroutines.channels.j_2 eventClock = ClockModule.eventClock;
        kotlinx.coroutines.channels.j_2 uptimeClock = ClockModule.uptimeClock;
        // The event clock and uptime clock are shared by this creation context, the event store
        // factory, the scheduler config and the final runtime factory.
        ContextBoundFactory creationContext = new ContextBoundFactory(contextInstance, eventClock, uptimeClock, 0);
        component.backendRegistryProvider = CachedProvider.of(new BackendRegistryFactory(contextInstance, creationContext));
        InstanceProvider storeContext = component.contextFactory;
        kotlinx.coroutines.channels.j_2 storeName = StoreModule.nameFactory;
        kotlinx.coroutines.channels.j_2 storeVersion = StoreModule.versionFactory;
        ContextBoundFactory schemaFactory = new ContextBoundFactory(storeContext, storeName, storeVersion, 1);
        SimpleFactory contextDependent = new SimpleFactory(storeContext, 1);
        kotlinx.coroutines.channels.j_2 storeConfig = StoreModule.configFactory;
        // The one eventStore provider is passed into the work scheduler, scheduler, uploader and
        // initializer, several times in some constructors.
        ValueProvider eventStore = CachedProvider.of(new ComponentFactory(eventClock, uptimeClock, storeConfig, schemaFactory, contextDependent, 2));
        component.eventStoreProvider = eventStore;
        SimpleFactory schedulerConfig = new SimpleFactory(eventClock, 0);
        InstanceProvider schedulerContext = component.contextFactory;
        CompositeFactory workScheduler = new CompositeFactory(schedulerContext, eventStore, schedulerConfig, uptimeClock, 0);
        ValueProvider executor = component.executorProvider;
        ValueProvider backendRegistry = component.backendRegistryProvider;
        ComponentFactory scheduler = new ComponentFactory(executor, backendRegistry, workScheduler, eventStore, eventStore, 1);
        UploaderFactory uploader = new UploaderFactory(schedulerContext, backendRegistry, eventStore, workScheduler, executor, eventStore, eventStore);
        CompositeFactory initializer = new CompositeFactory(executor, eventStore, workScheduler, eventStore, 1);
        // Built last because it takes the scheduler, uploader and initializer, which depend on
        // every provider assembled above.
        component.runtimeProvider = CachedProvider.of(new ComponentFactory(eventClock, uptimeClock, scheduler, uploader, initializer, 0));
        return component;
    }
}
