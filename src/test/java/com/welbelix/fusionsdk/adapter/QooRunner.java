package com.welbelix.fusionsdk.adapter;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.util.Properties;

/**
 * Runs the program with the config asset that names the qoo channel: the resources packaged with
 * src/qoo/assets (resources-qoo.ap_). Its sandbox is its own, so the fusion SDK's singletons
 * start empty even when the mike channel ran before in the same JVM.
 */
public class QooRunner extends RobolectricTestRunner {

    public QooRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    /**
     * Every other build property is kept; only the resource package is swapped.
     */
    @Override
    protected Properties getBuildSystemApiProperties() {
        Properties properties = new Properties();
        properties.putAll(super.getBuildSystemApiProperties());
        // The default path must contain "resources.ap_", otherwise the replace changes nothing and
        // the default package stays in use.
        properties.setProperty("android_resource_apk", properties.getProperty("android_resource_apk").replace("resources.ap_", "resources-qoo.ap_"));
        return properties;
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // The runner class is left to the outer loader, so the sandbox does not acquire and reload
        // QooRunner itself.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method)).doNotAcquireClass(QooRunner.class).build();
    }
}
