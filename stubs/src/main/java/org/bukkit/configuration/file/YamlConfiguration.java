/*
 * Stand-in for the Bukkit server: a configuration read from a YAML file.
 */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.logging.Level;

import org.bukkit.Bukkit;

public class YamlConfiguration extends FileConfiguration
{
	/** The file's values, or an empty configuration when the file is missing or unreadable. */
	public static YamlConfiguration loadConfiguration(File file)
	{
		YamlConfiguration config = new YamlConfiguration();
		if(file.exists())
		{
			try(InputStream in = Files.newInputStream(file.toPath()))
			{
				config.load(in);
			}
			catch(IOException e)
			{
				Bukkit.getServer().getLogger().log(Level.SEVERE, "No se pudo leer " + file, e);
			}
		}
		return config;
	}
}
