/*
 * Stand-in for the Bukkit server: a player typed a command; the message is the whole line with its
 * slash, and the event comes before the command runs.
 */
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerCommandPreprocessEvent extends PlayerEvent
{
	private final String message;

	public PlayerCommandPreprocessEvent(Player player, String message)
	{
		super(player);
		this.message = message;
	}

	public String getMessage()
	{
		return message;
	}
}
