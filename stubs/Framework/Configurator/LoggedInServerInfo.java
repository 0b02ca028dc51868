// Stand-in for the management console's record of the server a user is logged in to; the
// configurators only hand it on.
package Framework.Configurator;

public class LoggedInServerInfo {
}
