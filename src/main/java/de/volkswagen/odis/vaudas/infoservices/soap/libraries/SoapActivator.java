package de.volkswagen.odis.vaudas.infoservices.soap.libraries;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * Activator of the bundle: keeps its bundle context.
 */
public class SoapActivator implements BundleActivator {

    private static BundleContext context;

    /**
     * Returns the bundle context, or null when the bundle is not started.
     */
    public static BundleContext getContext() {
        return context;
    }

    @Override
    public void start(BundleContext bundleContext) {
        context = bundleContext;
    }

    @Override
    public void stop(BundleContext bundleContext) {
        context = null;
    }
}
