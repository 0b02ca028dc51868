package configurators.monitorgui.net;

/**
 * Carries one message to the monitor and brings back its answer.
 */
public interface Communicator {
    String send(String message);
}
