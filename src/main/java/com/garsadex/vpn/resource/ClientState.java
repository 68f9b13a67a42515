/*
 * Provides one lazily created shared instance, built under the class lock, whose queries give
 * fixed answers: online and logged in are always true, and every option lookup returns null.
 */
package com.garsadex.vpn.resource;

public class ClientState
{
	public static String FLAG_ON = "1";
	public static String FLAG_OFF = "0";
	private static ClientState instance = null;
	public static ClientState getInstance()
	{
		synchronized (ClientState.class)
		{
			if (instance == null)
			{
				instance = new ClientState();
			}
		}
		return instance;
	}

	private ClientState()
	{
	}

	public Object getOption(int category, String name)
	{
		if (name == null)
		{
			return null;
		}
		
		return null;
	}

	public boolean isOnline()
	{
		return true;
	}
	
	public boolean isLoggedIn()
	{
		return true;
	}
}
