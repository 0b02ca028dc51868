// Stand-in for the management console's access to one component: it knows the component's
// descriptor and carries a packet to the component and its answer back. The console (here the
// example in standin/) says how.
package Framework.Configurator;

import Services.NetworkDataPacket;

public abstract class ComponentAccessHelper {
    private ComponentDescriptor descriptor;

    public ComponentAccessHelper(ComponentDescriptor descriptor) {
        this.descriptor = descriptor;
    }

    public ComponentDescriptor getComponentDescriptor() {
        return descriptor;
    }

    /**
     * Sends the packet's data to the component and puts its answer into the packet.
     */
    public abstract void processCommand(NetworkDataPacket packet);
}
