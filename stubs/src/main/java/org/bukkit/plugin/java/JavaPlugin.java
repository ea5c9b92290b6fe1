/*
 * Stand-in for the Bukkit server: a plugin loaded from its plugin.yml, with its data folder, its
 * config.yml (the bundled one as defaults) and its commands. By default it runs its own commands.
 */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin implements Plugin, CommandExecutor
{
	private Server server;
	private String name;
	private ClassLoader loader;
	private File dataFolder;
	private final Map<String, PluginCommand> commands = new LinkedHashMap<>();
	private FileConfiguration config;
	private boolean enabled;

	/**
	 * Builds the main class that plugin.yml names through loader, with its data folder in
	 * pluginsFolder, and runs onLoad.
	 */
	@SuppressWarnings("unchecked")
	public static JavaPlugin load(Server server, ClassLoader loader, File pluginsFolder) throws Exception
	{
		Map<String, Object> description;
		try(InputStream in = loader.getResourceAsStream("plugin.yml"))
		{
			description = new Yaml().load(in);
		}
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main"), true, loader).getDeclaredConstructor().newInstance();
		plugin.server = server;
		plugin.loader = loader;
		plugin.name = (String) description.get("name");
		plugin.dataFolder = new File(pluginsFolder, plugin.name);
		Map<String, Map<String, Object>> commands = (Map<String, Map<String, Object>>) description.get("commands");
		commands.forEach((command, entry) -> plugin.commands.put(command, new PluginCommand(command, (String) entry.get("usage"), (List<String>) entry.getOrDefault("aliases", List.of()), plugin)));
		plugin.onLoad();
		return plugin;
	}

	public Server getServer()
	{
		return server;
	}

	public File getDataFolder()
	{
		return dataFolder;
	}

	public Logger getLogger()
	{
		// Unlike Bukkit, whose plugin logger prefixes each record with the plugin name, this stub
		// returns the plain logger of that name.
		return Logger.getLogger(name);
	}

	/** A file bundled with the plugin, or null. */
	public InputStream getResource(String file)
	{
		return loader.getResourceAsStream(file);
	}

	public PluginCommand getCommand(String command)
	{
		// Unlike Bukkit, which lower-cases the name and asks the server's command map, this stub
		// looks up the exact plugin.yml key.
		return commands.get(command);
	}

	public Collection<PluginCommand> getCommands()
	{
		return commands.values();
	}

	public FileConfiguration getConfig()
	{
		if(config == null)
			reloadConfig();
		return config;
	}

	public void reloadConfig()
	{
		config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
		YamlConfiguration defaults = new YamlConfiguration();
		try(InputStream in = getResource("config.yml"))
		{
			if(in != null)
				defaults.load(in);
		}
		catch(IOException e)
		{
			getLogger().log(Level.SEVERE, "No se pudo leer el config.yml incluido", e);
		}
		config.setDefaults(defaults);
	}

	public void saveConfig()
	{
		try
		{
			getConfig().save(new File(dataFolder, "config.yml"));
		}
		catch(IOException e)
		{
			getLogger().log(Level.SEVERE, "No se pudo guardar config.yml", e);
		}
	}

	/** Writes the bundled config.yml only when the data folder has none. */
	public void saveDefaultConfig()
	{
		File file = new File(dataFolder, "config.yml");
		if(file.exists())
			return;
		try(InputStream in = getResource("config.yml"))
		{
			dataFolder.mkdirs();
			Files.copy(in, file.toPath());
		}
		catch(IOException e)
		{
			getLogger().log(Level.SEVERE, "No se pudo guardar config.yml", e);
		}
	}

	@Override
	public boolean isEnabled()
	{
		return enabled;
	}

	@Override
	public void setEnabled(boolean enabled)
	{
		if(this.enabled == enabled)
			return;
		this.enabled = enabled;
		if(enabled)
			onEnable();
		else
			onDisable();
	}

	public void onLoad()
	{
	}

	public void onEnable()
	{
	}

	public void onDisable()
	{
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		return false;
	}
}
