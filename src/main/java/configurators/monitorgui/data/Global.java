/*
 * Per-severity default: a severity plus an ordered list of Action objects, with adding, removal by
 * name and lookup by name or index.
 */
package configurators.monitorgui.data;

import java.util.ArrayList;

public  class Global
{
	/**
	 * The copy gets a new list holding the same Action objects.
	 */
	public Object clone() 
	{
		Global g = new Global(this.theSeverity);
		int count=theActions.size();
		for (int i=0; i < count; i++) 
		{
			Action a=(Action)theActions.get(i);			
			g.addAction(a);
		}
		return g;
	}
	public Global (Severity s)
	{
		theSeverity=s;	
	}
	public Action getAction(int i) 
	{
		return (Action)theActions.get(i);
	}
	public int getActionsCount()
	{
		return theActions.size();	
	}	
	public void addAction(Action a)
	{
		theActions.add(a);	
	}
	/**
	 * Removes only the first action with that name.
	 */
	public void removeAction(String name)
	{
		int count = theActions.size();
		for (int i=0;  i<count; i++)
		{
			Action a = ((Action)theActions.get(i));
			String actionName = a.getName();

			if (actionName.equals(name)) 
				{
					theActions.remove(i);
					return;
				}
		}
	}
	/**
	 * Each stored action's name must be non-null, since equals is called on it.
	 */
	public boolean hasAction(String name)
	{
		boolean ret = false;
		int count = theActions.size();
		for (int i=0;  i<count; i++)
		{
			
			Action a =  ((Action)theActions.get(i));
			String actionName = a.getName();
			
			if (actionName.equals(name)) ret=true;
		}
		return ret;		
	}
	
	public Severity getSeverity()
	{
		return theSeverity;	
	}
	private ArrayList theActions = new ArrayList();
	private Severity theSeverity;

}
