package configurators.monitorgui.gui;

/**
 * What the panels call on the window that holds them.
 */
interface MainThing
{
	/**
	 * Asks the monitor to send a test mail with the current e-mail settings.
	 */
	void testMail();
}
