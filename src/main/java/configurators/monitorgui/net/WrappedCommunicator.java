/*
 * Sends a message as a NetworkDataPacket through the component helper and returns the packet's
 * data buffer as text.
 */
package configurators.monitorgui.net;

import Framework.Configurator.ComponentAccessHelper;

import Services.NetworkDataPacket;

public class WrappedCommunicator implements Communicator{

  private ComponentAccessHelper helper;
	
  public WrappedCommunicator(ComponentAccessHelper helper) {
    this.helper = helper;
  }
  
  public String send(String message) {
    try {
      byte[] toSend = message.getBytes();
      NetworkDataPacket ndp = new NetworkDataPacket(toSend);
      helper.processCommand(ndp);
      return new String(ndp.getDataBuffer());
    } catch (Exception e) {
      // Any failure yields an empty string rather than null.
      return "";
    }
  }
}
