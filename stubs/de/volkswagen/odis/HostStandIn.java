// Stand-in for the host application: it starts the framework and registers the loader service.
package de.volkswagen.odis;

import de.volkswagen.odis.vaudas.infoservices.soap.libraries.SoapActivator;

import java.util.List;
import java.util.Map;
import java.util.ServiceLoader.Provider;

import org.apache.felix.framework.Felix;
import org.glassfish.hk2.osgiresourcelocator.ServiceLoader;

/**
 * Loader service that finds providers through java.util.ServiceLoader.
 */
public class HostStandIn implements IServiceProviderLoader {

    @Override
    public Object getServiceProvider(Class<?> cls) {
        return java.util.ServiceLoader.load(cls).findFirst().orElse(null);
    }

    @Override
    public <T> Class<T> getServiceProviderClass(Class<T> cls) {
        return (Class<T>) java.util.ServiceLoader.load(cls).stream().findFirst().map(Provider::type).orElse(null);
    }

    /**
     * Starts a framework that runs SoapActivator, with a loader service if asked.
     */
    public static Felix start(boolean registerLoader) throws Exception {
        Felix felix = new Felix(Map.of("felix.systembundle.activators", List.of(new SoapActivator()),
                "org.osgi.framework.storage", "target/felix-cache"));
        felix.start();
        if (registerLoader) {
            felix.getBundleContext().registerService(IServiceProviderLoader.class, new HostStandIn(), null);
        }
        return felix;
    }

    /**
     * Prints what both lookups return for each service type named in args.
     */
    public static void main(String[] args) throws Exception {
        Felix felix = start(true);
        for (String name : args) {
            Class<?> type = Class.forName(name);
            System.out.println(name + ": " + ServiceLoader.lookupProviderInstances(type) + " "
                    + ServiceLoader.lookupProviderClasses(type));
        }
        felix.stop();
        felix.waitForStop(0);
    }
}
