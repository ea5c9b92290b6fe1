/*
 * Stand-in for the Bukkit server: players, the console, commands, events and a ticking scheduler,
 * enough to run one plugin. Started as a program, it loads the plugin jar named first and reads
 * typed lines (see type), ticking 20 times a second; tests drive the same object by its calls.
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class Server
{
	final List<Player> players = new ArrayList<>();
	private final ConsoleCommandSender console = new ConsoleCommandSender();
	private final PluginManager pluginManager = new PluginManager();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final List<BukkitRunnable> tasks = new ArrayList<>();
	private final Logger logger = Logger.getLogger("Server");

	public Server()
	{
		Bukkit.server = this;
	}

	/** The online player of that name in any case, else the first whose name starts with it. */
	public Player getPlayer(String name)
	{
		for(Player player : players)
			if(player.getName().equalsIgnoreCase(name))
				return player;
		for(Player player : players)
			if(player.getName().toLowerCase().startsWith(name.toLowerCase()))
				return player;
		return null;
	}

	public ConsoleCommandSender getConsoleSender()
	{
		return console;
	}

	public PluginManager getPluginManager()
	{
		return pluginManager;
	}

	public Logger getLogger()
	{
		return logger;
	}

	public String getBukkitVersion()
	{
		return "stand-in-1.0";
	}

	/** Loads the plugin whose plugin.yml loader finds, with its data folder in pluginsFolder, and enables it. */
	public JavaPlugin load(ClassLoader loader, File pluginsFolder) throws Exception
	{
		JavaPlugin plugin = JavaPlugin.load(this, loader, pluginsFolder);
		plugins.add(plugin);
		plugin.setEnabled(true);
		return plugin;
	}

	public Player join(String name, boolean op, String... nodes)
	{
		Player player = new Player(name, op, Set.of(nodes));
		players.add(player);
		pluginManager.callEvent(new PlayerJoinEvent(player));
		return player;
	}

	public void quit(Player player)
	{
		pluginManager.callEvent(new PlayerQuitEvent(player));
		players.remove(player);
	}

	/** A player's line: a command when it starts with a slash, else chat for every online player. */
	public void chat(Player player, String text)
	{
		if(text.startsWith("/"))
		{
			pluginManager.callEvent(new PlayerCommandPreprocessEvent(player, text));
			dispatch(player, text.substring(1));
			return;
		}
		AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, text);
		pluginManager.callEvent(event);
		if(!event.isCancelled())
			for(Player other : players)
				other.sendMessage("<" + player.getName() + "> " + text);
	}

	/** Runs "name words" as the command of that name or alias in an enabled plugin. */
	public void dispatch(CommandSender sender, String line)
	{
		String[] words = line.trim().split(" +");
		PluginCommand command = null;
		for(JavaPlugin plugin : plugins)
			for(PluginCommand each : plugin.getCommands())
				if(plugin.isEnabled() && each.matches(words[0]))
					command = each;
		if(command == null)
		{
			sender.sendMessage("Comando desconocido: /" + words[0]);
			return;
		}
		try
		{
			if(!command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length)))
				sender.sendMessage(command.getUsage().replace("<command>", words[0]));
		}
		catch(RuntimeException e)
		{
			logger.log(Level.SEVERE, "Error al ejecutar /" + line, e);
			sender.sendMessage("Ha ocurrido un error interno al ejecutar el comando.");
		}
	}

	public void schedule(BukkitRunnable task)
	{
		tasks.add(task);
	}

	public void tick(int ticks)
	{
		for(int i = 0; i < ticks; i++)
			for(BukkitRunnable task : new ArrayList<>(tasks))
				if(!task.tick())
					tasks.remove(task);
	}

	public void stop()
	{
		for(JavaPlugin plugin : plugins)
			pluginManager.disablePlugin(plugin);
	}

	/** One typed line: "join NAME [op] [node ...]", "quit NAME", "NAME: text" or "/command words". */
	public void type(String line)
	{
		String[] words = line.trim().split(" +");
		int colon = line.indexOf(':');
		if(line.startsWith("/"))
			dispatch(console, line.substring(1));
		else if(words[0].equals("join") && words.length > 1)
		{
			boolean op = words.length > 2 && words[2].equals("op");
			join(words[1], op, Arrays.copyOfRange(words, op ? 3 : 2, words.length));
		}
		else if(words[0].equals("quit") && words.length > 1 && getPlayer(words[1]) != null)
			quit(getPlayer(words[1]));
		else if(colon > 0 && getPlayer(line.substring(0, colon).trim()) != null)
			chat(getPlayer(line.substring(0, colon).trim()), line.substring(colon + 1).trim());
		else if(!line.isBlank())
			System.out.println("Línea no entendida: " + line);
	}

	/** java -jar <this jar> <plugin jar>, then typed lines; "wait SECONDS" keeps ticking, "stop" ends. */
	public static void main(String[] args) throws Exception
	{
		Server server = new Server();
		server.load(new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, Server.class.getClassLoader()), new File("plugins"));
		ScheduledExecutorService ticker = Executors.newSingleThreadScheduledExecutor();
		ticker.scheduleAtFixedRate(() -> {
			synchronized(server)
			{
				server.tick(1);
			}
		}, 50, 50, TimeUnit.MILLISECONDS);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for(String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine())
		{
			if(line.startsWith("wait "))
				Thread.sleep((long) (Double.parseDouble(line.substring(5).trim()) * 1000));
			else
				synchronized(server)
				{
					server.type(line);
				}
		}
		synchronized(server)
		{
			server.stop();
		}
		System.exit(0);
	}
}
