package configurators.monitorgui.gui;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.Properties;

/**
 * Retrieves internationalized strings for the GUI.
 */
public class Internationalization
{

	private static Properties prop = null;

	private static Object theHelper = null;
	private static Method getPathMethod = null;
	/**
	 * Retrieves an internationalized string that corresponds to key from the
	 * GUI's resource file. The resource file stores pairs of resource keys and
	 * the values that they are to be interpreted as. This method retrieves the
	 * value stored in the resource handle that corresponds to input key.
	 *
	 * @param key The resource key identifier which stores the corresponding
	 *            string value in the resource file.
	 *
	 * @return The string value corresponding to input key. Null if resource is
	 *         not found.
	 *
	 */
	public static String translate(String key)
	{

		// Loaded once on the first call and cached. If both files fail, this call returns "", but
		// prop stays an empty non-null Properties, so every later call returns null.
		if(prop == null)
		{
			prop = new Properties();
			Locale defaultLocale = Locale.getDefault();
			// A directory from the helper takes precedence. Otherwise ./Languages/<language>/ is
			// used, with the country appended for Chinese; for example, locale zh_CN gives
			// ./Languages/zh-CN/. The check compares only the language, so zh_TW gives zh-TW.
			String dirName = getPath("Resource");
			System.out.println("From getPath - " + dirName);
			if (dirName==null)
			{
				dirName = "." + File.separator + "Languages" +
					      File.separator + defaultLocale.getLanguage() ;
				if(defaultLocale.getLanguage().equals( Locale.SIMPLIFIED_CHINESE.getLanguage()))
					dirName = dirName+"-"+defaultLocale.getCountry();
				dirName = dirName+File.separator;

			 }
			else {
				dirName = dirName + File.separator;
			}

			System.out.println(dirName+"monitorgui.ini");
			try (FileInputStream in = new FileInputStream(dirName + "monitorgui.ini"))
			{
				 prop.load(in);
			}catch(Exception ex)
			 {
				// fall back to the English resources
				dirName ="."+File.separator+"Languages"+
					      File.separator+"en"+File.separator;
				try (FileInputStream in = new FileInputStream(dirName + "monitorgui.ini"))
				{
					 prop.load(in);
				}
				catch(Exception ex2)
				{
					return "";
				}
			 }
		}
		// A key missing from the file gives null.
		return prop.getProperty(key);
	}

	/**
	 * Picks the first directly implemented interface whose name ends in
	 * "InternationalizationInterface" and that declares getPath(String). Superclass interfaces are
	 * not searched. This must run before the first translate() call to affect the resource
	 * directory, since that result is cached.
	 */
	public static void loadInternationalizationMethod(Object helper)
	{
		if(helper != null)
		{
			Class helperClass = helper.getClass();
			Class[] theInterfaces = helperClass.getInterfaces();
			for(int i=0; i<theInterfaces.length; ++i)
			{
				String interfaceName = theInterfaces[i].getName();

				if(interfaceName.endsWith("InternationalizationInterface"))
				{
					Class[] args = new Class[1];
					args[0] = String.class;
					try
					{
						Method theMethod = theInterfaces[i].getMethod("getPath", args);
						theHelper = helper;
						getPathMethod = theMethod;

						return;
					}
					catch(Exception ex){}
				}
			}
			System.out.println("Interface not found");
		}


	}

	/**
	 * Returns null when no helper is registered or the call throws.
	 */
	public static String getPath(String pathType)
	{
		if(getPathMethod != null)
		{
			Object[] arguments = new Object[1];
			arguments[0] = pathType;
			try
			{
				return (String) getPathMethod.invoke(theHelper, arguments);
			}catch(Exception ex)
			{
				return null;
			}
		}
		return null;
	}
}
