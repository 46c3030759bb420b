/*
 * Checks the two provider lookups of ServiceLoader in a Felix framework started by
 * HostStandIn.start, whose flag decides whether an IServiceProviderLoader service gets registered.
 * Each test starts its own framework into the felix field, and the @After method stops it.
 */
package org.glassfish.hk2.osgiresourcelocator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import de.volkswagen.odis.HostStandIn;

import java.util.List;

import org.apache.felix.framework.Felix;
import org.junit.After;
import org.junit.Test;
import org.osgi.framework.launch.FrameworkFactory;

/**
 * Runs both lookups in a framework started through the host stand-in.
 */
public class ServiceLoaderTest {

    private Felix felix;

    @After
    public void stopFramework() throws Exception {
        felix.stop();
        // Waits with no time limit until the framework has stopped, so the next test's framework
        // does not start on the same storage directory while this one is still stopping.
        felix.waitForStop(0);
    }

    @Test
    public void findsInstance() throws Exception {
        felix = HostStandIn.start(true);
        List<?> instances = (List<?>) ServiceLoader.lookupProviderInstances(FrameworkFactory.class);
        assertEquals(1, instances.size());
        // The one instance found should be Felix's own FrameworkFactory implementation.
        assertEquals(org.apache.felix.framework.FrameworkFactory.class, instances.get(0).getClass());
    }

    @Test
    public void findsClass() throws Exception {
        felix = HostStandIn.start(true);
        assertEquals(List.of(org.apache.felix.framework.FrameworkFactory.class),
                ServiceLoader.lookupProviderClasses(FrameworkFactory.class));
    }

    @Test
    public void emptyWithoutProvider() throws Exception {
        felix = HostStandIn.start(true);
        // Runnable has no provider, so both lookups are expected to give empty lists rather than
        // null.
        assertEquals(List.of(), ServiceLoader.lookupProviderInstances(Runnable.class));
        assertEquals(List.of(), ServiceLoader.lookupProviderClasses(Runnable.class));
    }

    @Test
    public void nullWithoutLoaderService() throws Exception {
        // Passing false registers no loader service, and the lookups are then expected to return
        // null instead of an empty list.
        felix = HostStandIn.start(false);
        assertNull(ServiceLoader.lookupProviderInstances(Runnable.class));
        assertNull(ServiceLoader.lookupProviderClasses(Runnable.class));
    }
}
