/*
 * Stand-in for the Bukkit server: an online player, with an op flag, permission nodes and flight.
 */
package org.bukkit.entity;

import java.util.Set;

import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.command.CommandSender;

public class Player extends CommandSender
{
	private final boolean op;
	private final Set<String> nodes;
	private boolean allowFlight;
	private boolean flying;
	private float flySpeed = 0.1F;

	public Player(String name, boolean op, Set<String> nodes)
	{
		super(name, "to " + name);
		this.op = op;
		this.nodes = nodes;
	}

	/**
	 * Always the plain name; in Bukkit the display name can be changed with setDisplayName, which
	 * is absent here.
	 */
	public String getDisplayName()
	{
		return getName();
	}

	public boolean isOp()
	{
		return op;
	}

	@Override
	public boolean hasPermission(String node)
	{
		return op || nodes.contains(node);
	}

	public boolean getAllowFlight()
	{
		return allowFlight;
	}

	public void setAllowFlight(boolean allowFlight)
	{
		this.allowFlight = allowFlight;
	}

	public void setFlying(boolean flying)
	{
		this.flying = flying;
	}

	public void setFlySpeed(float flySpeed)
	{
		this.flySpeed = flySpeed;
	}

	public Spigot spigot()
	{
		return new Spigot();
	}

	/** Chat components arrive as their text followed by their click action's value. */
	public class Spigot
	{
		public void sendMessage(BaseComponent... components)
		{
			StringBuilder text = new StringBuilder();
			for(BaseComponent component : components)
			{
				text.append(component.toLegacyText());
				// Click values are appended as visible text, unlike Spigot.
				if(component.getClickEvent() != null)
					text.append(component.getClickEvent().getValue());
			}
			Player.this.sendMessage(text.toString());
		}
	}
}
