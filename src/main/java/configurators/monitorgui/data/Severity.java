package configurators.monitorgui.data;

/**
 * One alert severity out of a fixed table. The name is the key the GUI translates, and the value
 * is the key ConfigData files Globals under.
 */
public class Severity
{
	private static final String[] names = {"informational", "warning", "minor", "major", "critical"};

	/**
	 * Values run from 1 for "informational" to 5 for "critical". Anything else throws
	 * IllegalArgumentException.
	 */
	public Severity(int v)
	{
		if (v < 1 || v > names.length)
			throw new IllegalArgumentException("Unknown severity value " + v);
		value = v;
	}
	public Severity(String name)
	{
		for (int i=0; i<names.length; i++)
		{
			if (names[i].equals(name))
			{
				value = i + 1;
				return;
			}
		}
		throw new IllegalArgumentException("Unknown severity " + name);
	}
	public String getName()
	{
		return names[value - 1];
	}
	public int getValue()
	{
		return value;
	}
	private int value;
}
