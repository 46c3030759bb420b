/*
 * Looks up service providers through an OSGi service registered under IServiceProviderLoader,
 * using the bundle context that SoapActivator supplies. Both lookups follow the same steps: find
 * the loader's service reference, get the service, ask it for one provider instance or class,
 * release the service, then wrap the answer in a list of at most one element.
 */
package org.glassfish.hk2.osgiresourcelocator;

import de.volkswagen.odis.IServiceProviderLoader;
import de.volkswagen.odis.vaudas.infoservices.soap.libraries.SoapActivator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

/**
 * Replacement for {@link java.util.ServiceLoader}.
 */
public final class ServiceLoader {

    private ServiceLoader() {
    }

    /**
     * Replacement for {@link java.util.ServiceLoader#load(java.lang.Class)}
     *
     * @param <T> service type.
     * @param cls Class of the requested service.
     * @return Iterable.
     */
    public static <T> Iterable<? extends T> lookupProviderInstances(Class<T> cls) {
        BundleContext bundleContext = SoapActivator.getContext();
        ServiceReference<IServiceProviderLoader> serviceReference =
                bundleContext.getServiceReference(IServiceProviderLoader.class);
        // Stays null when no loader service is registered, so the method then returns null rather
        // than an empty list.
        List<T> foundServices = null;

        if (serviceReference != null) {
            IServiceProviderLoader serviceProviderLoaderService = bundleContext.getService(serviceReference);
            Object foundService = serviceProviderLoaderService.getServiceProvider(cls);
            // Releases the service right after the single query, balancing the getService call;
            // the provider object obtained is still kept.
            bundleContext.ungetService(serviceReference);

            if (foundService == null) {
                // No provider for cls yields an immutable empty list.
                foundServices = Collections.emptyList();
            } else {
                foundServices = new ArrayList<T>();
                foundServices.add((T) foundService);
            }
        }

        return foundServices;
    }

    /**
     * Replacement for {@link java.util.ServiceLoader#load(java.lang.Class)}
     *
     * @param <T> service type.
     * @param cls Class of the requested service.
     * @return Iterable.
     */
    public static <T> Iterable<Class<T>> lookupProviderClasses(Class<T> cls) {
        BundleContext bundleContext = SoapActivator.getContext();
        ServiceReference<IServiceProviderLoader> serviceReference =
                bundleContext.getServiceReference(IServiceProviderLoader.class);
        // As in lookupProviderInstances, null is returned when the loader service is absent.
        List<Class<T>> foundServices = null;

        if (serviceReference != null) {
            IServiceProviderLoader serviceProviderLoaderService =
                    bundleContext.getService(serviceReference);
            // Asks for the provider's class rather than an instance, leaving instantiation to the
            // caller.
            Class<T> serviceProviderClass = serviceProviderLoaderService.getServiceProviderClass(cls);
            bundleContext.ungetService(serviceReference);

            if (serviceProviderClass == null) {
                foundServices = Collections.emptyList();
            } else {
                foundServices = new ArrayList<Class<T>>();
                foundServices.add(serviceProviderClass);
            }
        }

        return foundServices;
    }
}
