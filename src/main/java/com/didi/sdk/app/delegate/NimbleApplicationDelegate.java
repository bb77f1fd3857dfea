/*
 * Application delegate that boots the framework. On create it initialises DRouter, loads native
 * libraries, and then, only if an AppFrameDataGenerator can be loaded, exposes its constants
 * through ConstantHolder and launches Swarm with itself as the framework listener. When Swarm
 * reports STARTED, initIncubators runs between an optional LoadModuleListener's before and after
 * hooks. It sorts the Incubator providers by their @ServiceProvider priority and loads each one by
 * alias through NimbleLoader. The static application field is set in attachBaseContext and read
 * later by frameworkEvent, so attachBaseContext must run first.
 */
package com.didi.sdk.app.delegate;

import android.app.Application;
import android.content.res.Configuration;
import android.os.AsyncTask;

import com.didi.commoninterfacelib.ServiceProviderManager;
import com.didi.drouter.api.DRouter;
import com.didi.sdk.app.NimbleApplication;
import com.didi.sdk.app.swarm.Activator;
import com.didi.sdk.data.DataLoadUtil;
import com.didi.sdk.data.Incubator;
import com.didi.sdk.data.NimbleLoader;
import com.didi.sdk.dependency.ConstantHolder;
import com.didi.sdk.dependency.ConstantListener;
import com.didi.sdk.logging.Logger;
import com.didi.sdk.logging.LoggerFactory;
import com.didi.sdk.nation.AppFrameDataGenerator;
import com.didi.sdk.security.SecurityUtil;
import com.didi.sdk.util.ApplicationCompat;
import com.didi.sdk.util.DiDiLaunching;
import com.didi.sdk.util.SystemUtil;
import com.didichuxing.foundation.spi.ServiceLoader;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;
import com.didichuxing.swarm.launcher.SwarmLauncher;
import com.getkeepsafe.relinker.ReLinker;
import com.getkeepsafe.relinker.ReLinkerInstance;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.osgi.framework.FrameworkEvent;
import org.osgi.framework.FrameworkListener;

/**
 * Application节点
 */
public class NimbleApplicationDelegate extends ApplicationDelegate implements FrameworkListener {

    /**
     * This is static even though attachBaseContext assigns it through this, so every instance
     * shares it; getApplication returns null until the first assignment.
     */
    private static Application application;
    private static final String TAG ="NimbleApplicationDelegate";
    /**
     * Loaded in this order by loadNativeLibraries, each together with its native dependencies.
     */
    private static final String libraryNames[] = new String[]{ "conceal", "didiwsg","signkey"};
    private Logger logger = LoggerFactory.getLogger(TAG);
    @Override
    public void attachBaseContext(Application context) {
        try{
            // Writes the context into NimbleApplication's static field "c"; because the field is
            // static, the object passed to set is ignored.
            Field field = NimbleApplication.class.getDeclaredField("c");
            field.setAccessible(true);
            field.set(NimbleApplication.class,context);
        }catch (Exception e){
            // A reflection failure is only printed, and the context is still stored below.
            e.printStackTrace();
        }
        this.application = context;
    }

    @Override
    public void frameworkEvent(FrameworkEvent event) {
        // Event types other than STARTED and ERROR are ignored.
        switch (event.getType()) {
            case FrameworkEvent.STARTED:
                logger.info("Swarm framework started");
                LoadModuleListener moduleListener = ServiceLoader.load(LoadModuleListener.class).get();
                // Both hooks are skipped when no LoadModuleListener is provided, and incubators
                // still load.
                if (null != moduleListener) {
                    moduleListener.beforeModuleLoad(application);
                }
                initIncubators(application);
                if (null != moduleListener) {
                    moduleListener.afterModuleLoad(application);
                }

                break;

            case FrameworkEvent.ERROR:
                logger.info("Swarm framework error");
                break;
        }
    }

    private void initIncubators(Application app) {

        List<ServiceProvider> providerList = new ArrayList<>();
        // Each incubator's class must carry @ServiceProvider, because the comparator and the load
        // loop read priority and alias from the annotation.
        Iterator<Incubator> iterator= ServiceProviderManager.getInstance().getServiceProviders(Incubator.class);
        while (iterator.hasNext()){
            Incubator incubator =iterator.next();
            Class<?> clazz = incubator.getClass();
            ServiceProvider serviceProvider=  clazz.getAnnotation(ServiceProvider.class);
            providerList.add(serviceProvider);
        }
        //根据优先级，做排序
        Collections.sort(providerList, new Comparator<ServiceProvider>() {
            @Override
            public int compare(ServiceProvider o1, ServiceProvider o2) {
                if(o1.priority() > o2.priority()) {
                    return -1;
                } else if(o1.priority() < o2.priority()) {
                    return 1;
                }
                return 0;
            }
        });
        logger.info("listIncubatorProvider size:"+providerList.size());
        for(ServiceProvider prover:providerList){
            logger.info("init incubator="+prover.alias()+"  priority:"+prover.priority());
            // NimbleLoader receives only the alias, not the incubator instance taken from the
            // iterator.
            NimbleLoader.getInstance().load(prover.alias(),app);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig, Application app) {
        super.onConfigurationChanged(newConfig, app);
    }

    @Override
    public void onCreate(Application app) {
        this.logger.info(TAG + " onCreate");

        AsyncTask.class.toString(); // referenced only for its class-loading side effect

        String processName = ApplicationCompat.getProcessName();
        DiDiLaunching.getInstance().recordStart(processName,TAG,"DRouter");
        // DRouter is set up before native libraries and the Swarm launch, so anything those steps
        // do through DRouter finds it ready.
        DRouter.init(app);
        DiDiLaunching.getInstance().recordEnd(processName,TAG,"DRouter");

        DiDiLaunching.getInstance().recordStart(processName,TAG,"initUtils");
        loadNativeLibraries(app);
        DiDiLaunching.getInstance().recordEnd(processName,TAG,"initUtils");

        // 初始化数据生成类
        DiDiLaunching.getInstance().recordStart(processName,TAG,"AppFrameDataGenerator");
        // When this returns null, Swarm is never launched, so frameworkEvent never runs from here
        // and no incubators are loaded.
        final AppFrameDataGenerator generator = DataLoadUtil.loadInstance(AppFrameDataGenerator.class);
        DiDiLaunching.getInstance().recordEnd(processName,TAG,"AppFrameDataGenerator");
        if (generator != null) {
            this.logger.debug(  "init app AppFrameDataGenerator");
            ConstantHolder.getInstance().setListener(new ConstantListener() {
                @Override
                public String[] getConstants() {
                    // The generator is asked each time constants are requested; nothing is cached.
                    return generator.getConstants();
                }
            });
            DiDiLaunching.getInstance().recordStart(processName,TAG,"SwarmLauncher");
            // Passing this as the listener is what routes Swarm's STARTED and ERROR events to
            // frameworkEvent.
            SwarmLauncher.getInstance().launch(app, new Activator(), Activator.LAUNCH_CONFIG, this);
            DiDiLaunching.getInstance().recordEnd(processName,TAG,"SwarmLauncher");
        } else {
            this.logger.error( "init app frame fail,must extends AppFrameDataGenerator class and return value");
        }
    }

    @Override
    public void onLowMemory(Application application) {
        super.onLowMemory(application);
    }

    @Override
    public void onTrimMemory(Application application, int i) {
        super.onTrimMemory(application, i);
    }

    public static Application getApplication() {
        return application;
    }

    /**========================= private ===============================**/


    private void loadNativeLibraries(Application app) {
        /**
         * Reliable way to load library.
         */
        ReLinkerInstance reLinkerInstance = ReLinker.log(new ReLinker.Logger() {
            @Override
            public void log(String message) {
                // Routes ReLinker's progress messages into this class's logger.
                logger.info("relinker: " + message);
            }
        });
        // An exception while loading any library stops the loop and also skips the SecurityUtil
        // and SystemUtil initialisation after it.
        for (String library : libraryNames) {
            reLinkerInstance.recursively().loadLibrary(app, library);
        }
        SecurityUtil.init(app);
        SystemUtil.init(app);
    }

}
