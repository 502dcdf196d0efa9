/*
 * Returns the text form of the first IPv4 address that is not loopback, walking interfaces and
 * their addresses in enumeration order. Any exception is printed and gives null, just as finding
 * none does.
 */
package com.obretro.video.library.utils;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

public class GetClientIP
{
	/**
	 * 获取本机的 IPv4 地址(非回环), 没有时返回 null
	 */
	public static String getclientIp(Context context)
	{
		try
		{
			Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
			// getNetworkInterfaces may return null when the machine has no interfaces, hence the
			// null check.
			while (interfaces != null && interfaces.hasMoreElements())
			{
				Enumeration<InetAddress> addresses = interfaces.nextElement().getInetAddresses();
				while (addresses.hasMoreElements())
				{
					InetAddress address = addresses.nextElement();
					// IPv6 addresses are passed over, and the first match ends the whole walk.
					if (!address.isLoopbackAddress() && address instanceof Inet4Address)
					{
						return address.getHostAddress();
					}
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}
}
