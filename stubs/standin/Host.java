// Example of the management console's part, and no more: it loads one configurator plug-in with a
// translation helper, hands it one component helper that carries packets to the monitor stand-in,
// invokes it on a frame of its own and shuts it down.
//   java standin.Host configurators.MonitorConfigurator
package standin;

import Framework.Configurator.ComponentAccessHelper;
import Framework.Configurator.ComponentDescriptor;
import Framework.Configurator.ConfiguratorInterface;
import Framework.Configurator.LoggedInServerInfo;

import Services.NetworkDataPacket;

import java.awt.Frame;

import javax.swing.JFrame;

public class Host {
    /**
     * The console's translation helper as a plug-in finds it: by this name's ending.
     */
    public interface InternationalizationInterface {
        String getPath(String pathType);
    }

    /**
     * This console gives no folder of its own, so the plug-in reads its Languages folder.
     */
    static class Translations implements InternationalizationInterface {
        public String getPath(String pathType) {
            return null;
        }
    }

    public static void main(String[] args) throws Exception {
        JFrame frame = new JFrame("Management Console");
        frame.setSize(400, 300);
        frame.setVisible(true);
        run(args[0], new Monitor(), frame);
        frame.dispose();
    }

    /**
     * Returns what invoke returned.
     */
    public static int run(String className, final Monitor monitor, Frame frame) throws Exception {
        ConfiguratorInterface plugin = (ConfiguratorInterface) Class.forName(className)
            .getConstructor(Object.class).newInstance(new Translations());
        ComponentDescriptor descriptor = plugin.getComponentList()[0];
        System.out.println(plugin.getConfiguratorInfo() + ": " + descriptor);

        ComponentAccessHelper helper = new ComponentAccessHelper(descriptor) {
            public void processCommand(NetworkDataPacket packet) {
                packet.setDataBuffer(monitor.answer(new String(packet.getDataBuffer())).getBytes());
            }
        };
        int result = plugin.invoke(new LoggedInServerInfo(), new ComponentAccessHelper[] {helper}, frame);
        System.out.println("invoke returned " + result);
        System.out.println("shutdown returned " + plugin.shutdown());
        return result;
    }
}
