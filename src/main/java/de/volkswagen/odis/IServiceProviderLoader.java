package de.volkswagen.odis;

/**
 * OSGi service type that finds the provider of a service type.
 */
public interface IServiceProviderLoader {

    Object getServiceProvider(Class<?> cls);

    <T> Class<T> getServiceProviderClass(Class<T> cls);
}
