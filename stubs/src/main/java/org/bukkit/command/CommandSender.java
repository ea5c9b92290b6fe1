/*
 * Stand-in for the Bukkit server: who can run commands and get messages. Each message is kept in
 * received and printed as "[tag] text", colour codes stripped.
 */
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public abstract class CommandSender
{
	public final List<String> received = new ArrayList<>();
	private final String name;
	private final String tag;

	protected CommandSender(String name, String tag)
	{
		this.name = name;
		this.tag = tag;
	}

	public String getName()
	{
		return name;
	}

	public abstract boolean hasPermission(String node);

	public void sendMessage(String message)
	{
		String text = message.replaceAll("§.", "");
		received.add(text);
		System.out.println("[" + tag + "] " + text);
	}
}
