// Stand-in for the management console's plug-in interface, which the console itself provides.
package Framework.Configurator;

import KernelExceptions.VKInvalidOperationException;
import KernelExceptions.VKNotRespondingException;
import KernelExceptions.VKOperationFailedException;

import java.awt.Container;

public interface ConfiguratorInterface {
    ComponentDescriptor[] getComponentList();

    ConfiguratorInfo getConfiguratorInfo();

    int invoke(LoggedInServerInfo server, ComponentAccessHelper[] helpers, Container parent)
        throws VKNotRespondingException, VKInvalidOperationException, VKOperationFailedException;

    int shutdown();
}
