/*
 * Stand-in for the Bukkit server: the colours and formats the plugin uses, written as § and a code.
 */
package org.bukkit;

public enum ChatColor
{
	AQUA('b'), GREEN('a'), RED('c'), DARK_PURPLE('5'), YELLOW('e'), BOLD('l'), STRIKETHROUGH('m'), UNDERLINE('n'), RESET('r');

	private final char code;

	ChatColor(char code)
	{
		this.code = code;
	}

	@Override
	public String toString()
	{
		return "§" + code;
	}

	/** Turns each altChar that comes before a colour or format code into §. */
	public static String translateAlternateColorCodes(char altChar, String text)
	{
		return text.replaceAll(java.util.regex.Pattern.quote(String.valueOf(altChar)) + "(?=[0-9a-fk-orA-FK-OR])", "§");
	}
}
